/*
 * Exercises the sleep record screen with native graphics so the chart can really be drawn. A
 * @Before starts ActivitySleepRecord, and each test waits for the title to show today before it
 * reads anything. The tests check the nightly total and quality, step back one day at a time with
 * the previous button, switch to the week and month views and draw the chart into a bitmap. The
 * server's advice strings are rewritten to cover an empty last section. A standalone
 * HomeSleepStateViewNew is laid out, drawn and tapped to cover a night with zero total time.
 */
package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorletix.enterprisedigital.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.SleepHealthDocumentsActicity;
import com.synoro.digitalgymnastic.view.HomeSleepStateViewNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalDate;

/** Sleep by day, week and month, a night without a record, and the sleep-quality explainer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitySleepRecordTest extends AppTestSupport {
    /**
     * Screen opened before each test; every helper reads from it.
     */
    private ActivitySleepRecord a;

    @Before
    public void openTheRecord() {
        a = start(ActivitySleepRecord.class, new Intent());
    }

    private String text(int id) {
        return text(a, id);
    }

    /** Draws the chart as the screen shows it: its bars are nine-patches. */
    private void drawChart() {
        View chart = a.findViewById(R.id.viewFlipper);
        // The bitmap takes the flipper's laid-out size, so the chart must already be measured,
        // because createBitmap throws on a zero width or height.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private String total() {
        View total = a.findViewById(R.id.layout1);
        // Joins the hour and minute values as h:mm; for example, 7 and 40 give 7:40.
        return text(total, R.id.txt1_value) + ":" + text(total, R.id.txt2_value);
    }

    @Test
    public void nightsWeeksAndMonthsAndTheExplainer() {
        waitFor(() -> text(R.id.title).equals("今天"));
        // 23:10 to 07:05 less 15 awake minutes, 165 of them deep: the best quality
        assertEquals("7:40", total());
        assertEquals(a.getResources().getStringArray(R.array.sleepQuality)[0], text(R.id.tv_sleep_quality));

        for (int i = 0; i < 4; i++) {
            a.findViewById(R.id.btn_showpre).performClick();
            // Idling the main looper for a second after each tap lets the day change settle before
            // the next tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        LocalDate day = LocalDate.now().minusDays(4);
        assertEquals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日", text(R.id.title));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_tip).getVisibility());
        // Four days back there is no record, so the empty tip appears with the no-sleep text.
        assertEquals(a.getString(R.string.tip_day_no_sleep_data), text(R.id.tv_empty_tip));

        a.findViewById(R.id.sleep_rb_week).performClick();
        LocalDate today = LocalDate.now(), from = today.minusDays(6);
        // The week title spans the last seven days including today, as month.day-month.day; with
        // today on the 10th the range starts on the 4th.
        waitFor(() -> text(R.id.title).equals(from.getMonthValue() + "." + from.getDayOfMonth()
                + "-" + today.getMonthValue() + "." + today.getDayOfMonth()));
        assertEquals("6:18", total()); // 37 h 50 min over six nights, per night
        drawChart();
        a.findViewById(R.id.sleep_rb_month).performClick();
        waitFor(() -> text(R.id.title).equals(today.getYear() + "年" + today.getMonthValue() + "月"));
        drawChart();

        a.findViewById(R.id.btn_healthy).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("睡眠质量", text(start(SleepHealthDocumentsActicity.class, next), R.id.title));
    }

    @Test
    public void adviceWithAnEmptyLastPartShowsItsTitle() {
        waitFor(() -> text(R.id.title).equals("今天"));
        JsonArray advice = server.data().texts.getAsJsonArray("sleepAdvice");
        // Each entry is rewritten as three title#content parts joined by ##, with nothing after
        // the last title, so the third title shows while its content stays empty.
        for (int i = 0; i < advice.size(); i++) advice.set(i, new JsonPrimitive("评价#充足##作息#早睡##饮食#"));
        a.findViewById(R.id.sleep_rb_week).performClick();
        waitFor(() -> text(R.id.title).contains("-"));
        assertEquals("饮食", text(R.id.tv_analysis_title3));
        assertEquals("", text(R.id.tv_analysis_content3));
    }

    @Test
    public void aTapOnANightWithoutSleepTimeIsIgnored() {
        // This test has no assertion: it passes when a night with totalTime 0 and a single
        // status-2 record can be laid out at 720x400, drawn and tapped in the middle without
        // throwing.
        HomeSleepStateViewNew night = new HomeSleepStateViewNew(a);
        night.initData(new Gson().fromJson("{beginTime: '01:00', endTime: '01:30', totalTime: 0,"
                + " consumeDataList: [{sort: 1, status: 2, beginTime: '01:00', endTime: '01:30'}]}", BeanDaySleepRecord.DataListBean.class));
        night.layout(0, 0, 720, 400);
        // Drawing before the tap gives the view the geometry that its touch handling reads.
        night.draw(new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        night.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 200, 0));
        night.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 360, 200, 0));
    }
}
