/*
 * Exercises the sports consumption screen with native graphics. Each test opens
 * ActivitySportsConsumption on demand, which lets the failure test stop the server first. The
 * tests read the calorie value and title while paging by day, crossing into the next page of days,
 * switching to the week and month views and drawing the chart. The click helper idles the main
 * looper after each tap so a chart flip can settle. A standalone HistogramViewNew is animated,
 * drawn and tapped with a single hourly entry.
 */
package com.synoro.digitalgymnastic.mvp.activity.sportsconsumption;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.dorletix.enterprisedigital.R;
import com.google.gson.Gson;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.view.HistogramViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalDate;

/** Consumption by day, week and month, paging back and forth, and the empty and first-failure tips. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitySportsConsumptionTest extends AppTestSupport {
    private ActivitySportsConsumption a;

    private void open() {
        // Opening is not done in a @Before, so a test can change the server first, as the
        // failed-load test does.
        a = start(ActivitySportsConsumption.class, new Intent());
    }

    private String text(int id) {
        return text(a, id);
    }

    /** Draws the chart as the screen shows it: its bars are nine-patches. */
    private void drawChart() {
        View chart = a.findViewById(R.id.viewFlipper);
        // The bitmap takes the flipper's laid-out size, so the chart must already have a nonzero
        // width and height.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private String calories() {
        // Calories are the first value of the layout4 block.
        return text(a.findViewById(R.id.layout4), R.id.txt1_value);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // Without the one-second idle, the next tap would land while the chart is still flipping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void daysWeeksAndMonthsPageBackAndForth() {
        open();
        waitFor(() -> text(R.id.title).equals("今天"));
        drawChart();
        assertEquals("281", calories());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_info_panel).getVisibility());
        click(R.id.btn_showpre);
        assertEquals("昨天", text(R.id.title));
        assertEquals("930", calories()); // walk, run and a venue session
        click(R.id.btn_shownext);
        assertEquals("今天", text(R.id.title));
        // On today there is no later day to go to, so the next button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btn_shownext).getVisibility());

        // back past the first page's oldest day loads page 2; a day without sport shows the empty tip
        for (int i = 0; i < 7; i++) click(R.id.btn_showpre);
        // Seven steps back from today reach minusDays(7), the first day the first page does not
        // hold.
        LocalDate day = LocalDate.now().minusDays(7);
        waitFor(() -> text(R.id.title).equals(day.getMonthValue() + "月" + day.getDayOfMonth() + "日"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_empty_tip).getVisibility());
        assertEquals(a.getString(R.string.tip_day_no_sport_data), text(R.id.tv_empty_tip));

        a.findViewById(R.id.sport_rb_week).performClick();
        // A dash in the title is enough to tell that the week range has loaded.
        waitFor(() -> text(R.id.title).contains("-"));
        drawChart();
        a.findViewById(R.id.sport_rb_month).performClick();
        LocalDate today = LocalDate.now();
        waitFor(() -> text(R.id.title).equals(today.getYear() + "年" + today.getMonthValue() + "月"));
        drawChart();
    }

    @Test
    public void anHourChartWithFewerThan24EntriesAnimatesDrawsAndTakesATap() {
        HistogramViewNew chart = new HistogramViewNew(app);
        // A single 08:00 entry of 90 calories against a totalLine of 300 stands in for the hourly
        // chart's full set of entries.
        chart.initData(new Gson().fromJson("{calories: 90, totalLine: 300, consumeDataList: [{sort: 1, startDate: '08:00', calories: 90}]}",
                BeanSportConsume.DataListBean.class), 1);
        chart.layout(0, 0, 720, 400);
        chart.start(2);
        // The animation is stepped once by hand at the current animation time, so its
        // transformation is applied before the draw.
        chart.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        chart.draw(new Canvas(Bitmap.createBitmap(720, 400, Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // The tap lands near the right edge, at x 690 of 720, where no bar exists; the test passes
        // when this does not throw.
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 690, 200, 0));
        chart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 690, 200, 0));
    }

    @Test
    public void aFailedFirstLoadShowsItsTip() {
        // Stopping the server before opening makes the very first request fail, which shows the
        // first-failure tip and hides the previous button.
        server.stop();
        open();
        waitFor(() -> a.findViewById(R.id.tv_first_time_failed).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.string_first_time_request_failed), text(R.id.tv_first_time_failed));
        assertEquals(View.GONE, a.findViewById(R.id.btn_showpre).getVisibility());
    }

    @Test
    public void aSecondTapWhileTheChartFlipsIsIgnored() {
        open();
        waitFor(() -> text(R.id.title).equals("今天"));
        // This click is not followed by an idle, so the next one lands while the flip is still
        // running; ending on yesterday with 930 calories shows the second tap was dropped instead
        // of moving back two days.
        a.findViewById(R.id.btn_showpre).performClick();
        click(R.id.btn_showpre);
        assertEquals("昨天", text(R.id.title));
        assertEquals("930", calories());
    }
}
