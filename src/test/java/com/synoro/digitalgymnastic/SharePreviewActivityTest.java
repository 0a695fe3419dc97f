package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SocialShareActivity;
import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.ActivitySleepRecord;
import com.synoro.digitalgymnastic.mvp.activity.sportsconsumption.ActivitySportsConsumption;
import com.synoro.digitalgymnastic.server.GymServer;
import com.synoro.digitalgymnastic.view.HomeBodyDataV14;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Jobs 59-60: a sleep, consumption or weight summary previewed, rendered to an image and handed to the share screen. */
@RunWith(RobolectricTestRunner.class)
public class SharePreviewActivityTest {
    private GymServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        server.stop();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps the screen's share button and opens the preview it starts. */
    private SharePreviewActivity preview(Activity from, int shareButton, int flag) {
        from.findViewById(shareButton).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(flag, intent.getBundleExtra(SharePreviewActivity.BUNDLE_NAME).getInt(SharePreviewActivity.DATA_FLAG));
        return start(SharePreviewActivity.class, intent);
    }

    @Test
    public void consumptionDayIsRenderedAndHandedToTheShareSheet() {
        ActivitySportsConsumption c = start(ActivitySportsConsumption.class, new Intent());
        AppTestSupport.waitFor(() -> text(c.findViewById(R.id.title)).equals("今天"));
        SharePreviewActivity p = preview(c, R.id.btn_share, 4);
        assertEquals("小明", text(p.findViewById(R.id.tv_head_username)));
        assertEquals("281", text(p.findViewById(R.id.layout_consumption_kcal).findViewById(R.id.txt1_value)));
        assertEquals(View.GONE, p.findViewById(R.id.ll_share_sleep_container).getVisibility());

        p.findViewById(R.id.button_share).performClick();
        AppTestSupport.waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
        Intent share = shadowOf(p).getNextStartedActivity();
        assertEquals(SocialShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(share.getStringExtra("filePath")).length() > 0);
    }

    @Test
    public void sleepWeekAndWeightPreviews() {
        ActivitySleepRecord s = start(ActivitySleepRecord.class, new Intent());
        AppTestSupport.waitFor(() -> text(s.findViewById(R.id.title)).equals("今天"));
        s.findViewById(R.id.sleep_rb_week).performClick();
        AppTestSupport.waitFor(() -> text(s.findViewById(R.id.title)).contains("-"));
        SharePreviewActivity p = preview(s, R.id.btn_share, 2);
        assertEquals(text(s.findViewById(R.id.tv_sleep_quality)), text(p.findViewById(R.id.tv_sleep_quality)));
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_sleep).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.ll_consumption).getVisibility());

        BodyCheckFragmentV14 b = start(BodyCheckFragmentV14.class, new Intent());
        AppTestSupport.waitFor(() -> text(b.findViewById(R.id.tv_title)).length() > 0);
        SharePreviewActivity w = preview(b, R.id.btn_share, 7);
        HomeBodyDataV14 data = (HomeBodyDataV14) w.getIntent().getBundleExtra(SharePreviewActivity.BUNDLE_NAME)
                .getSerializable(SharePreviewActivity.DATA_DETAILS);
        assertEquals("" + data.getScore(), text(w.findViewById(R.id.tv_head_weight_score)));
        assertEquals(View.VISIBLE, w.findViewById(R.id.ll_weight).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.ll_chart_container).getVisibility());
    }
}
