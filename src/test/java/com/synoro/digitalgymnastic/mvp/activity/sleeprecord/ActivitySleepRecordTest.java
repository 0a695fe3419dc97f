package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.SleepHealthDocumentsActicity;
import com.synoro.digitalgymnastic.server.GymServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;

/** Jobs 36-37: sleep by day, week and month, a night without a record, and the sleep-quality explainer. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySleepRecordTest {
    private GymServer server;
    private ActivityController<ActivitySleepRecord> controller;
    private ActivitySleepRecord a;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(ActivitySleepRecord.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivitySleepRecord.class)).setup();
        a = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String total() {
        View total = a.findViewById(R.id.layout1);
        return ((TextView) total.findViewById(R.id.txt1_value)).getText() + ":" + ((TextView) total.findViewById(R.id.txt2_value)).getText();
    }

    @Test
    public void nightsWeeksAndMonthsAndTheExplainer() {
        AppTestSupport.waitFor(() -> text(R.id.title).equals("今天"));
        // 23:10 to 07:05 less 15 awake minutes, 165 of them deep: the best quality
        assertEquals("7:40", total());
        assertEquals(a.getResources().getStringArray(R.array.sleepQuality)[0], text(R.id.tv_sleep_quality));

        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.btn_showpre).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        LocalDate day = LocalDate.now().minusDays(4);
        assertEquals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日", text(R.id.title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_tip).getVisibility());
        assertEquals(a.getString(R.string.tip_day_no_sleep_data), text(R.id.tv_empty_tip));

        a.findViewById(R.id.sleep_rb_week).performClick();
        LocalDate today = LocalDate.now(), from = today.minusDays(6);
        AppTestSupport.waitFor(() -> text(R.id.title).equals(from.getMonthValue() + "." + from.getDayOfMonth()
                + "-" + today.getMonthValue() + "." + today.getDayOfMonth()));
        a.findViewById(R.id.sleep_rb_month).performClick();
        AppTestSupport.waitFor(() -> text(R.id.title).equals(today.getYear() + "年" + today.getMonthValue() + "月"));

        a.findViewById(R.id.btn_healthy).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        ActivityController<SleepHealthDocumentsActicity> doc = Robolectric.buildActivity(SleepHealthDocumentsActicity.class, next).setup();
        assertEquals("睡眠质量", ((TextView) doc.get().findViewById(R.id.title)).getText().toString());
        doc.pause().stop().destroy();
    }
}
