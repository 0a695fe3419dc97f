/*
 * Tests the weekly history screen of a body metric against the test server. Each test starts the
 * screen, waits until the week's highest value appears, and then reads the other labels.
 * onWeekFiller moves between weeks by a signed step: 1 goes to the week before and -1 comes back.
 * Weeks past the first page need a second fetch, so those checks wait rather than read at once.
 * The tab clicks change the metric and its unit, and the failure tests point the app at a port
 * where nothing listens.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dorletix.enterprisedigital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** A metric's weekly history, its tabs (bound through literal ids) and the paging into older weeks. */
@RunWith(RobolectricTestRunner.class)
public class HistoryBodyActivityV14Test extends AppTestSupport {
    /**
     * Set by start(); the helpers below read it, so each test must call start() first.
     */
    private HistoryBodyActivityV14 a;

    private void start() {
        a = start(HistoryBodyActivityV14.class, new Intent());
    }

    private String text(int id) {
        return text(a, id);
    }

    /**
     * The value labels keep a trailing space, so the expected strings such as "70.9 " must keep it
     * too.
     */
    private void waitForHigh(String high) {
        waitFor(() -> high.equals(text(R.id.tv_high_week)));
    }

    @Test
    public void weightWeeksPageBackAndTheTabsSwitchTheMetric() {
        start();
        waitForHigh("70.9 ");
        assertEquals("体重", text(R.id.tv_title));
        assertEquals("70.2 ", text(R.id.tv_lower_week));
        assertEquals("kg", text(R.id.tv_high_unit));
        a.onWeekFiller(1); // the week before, already loaded with the first page
        assertEquals("71.2 ", text(R.id.tv_high_week));
        a.onWeekFiller(1); // past the loaded weeks: the second page is fetched
        waitForHigh("72.3 ");
        assertEquals("71.8 ", text(R.id.tv_lower_week));
        // Stepping back lands on a week that is already loaded, so the label is read at once
        // without waiting.
        a.onWeekFiller(-1);
        assertEquals("71.2 ", text(R.id.tv_high_week));

        a.findViewById(R.id.ll_tizhizhishu).performClick();
        waitForHigh("23.2 ");
        assertEquals("体质指数", text(R.id.tv_title));
        assertEquals("22.9 ", text(R.id.tv_lower_week));
        // The index tab has no unit, so the unit label must be emptied rather than left at "kg".
        assertEquals("", text(R.id.tv_high_unit));
        a.findViewById(R.id.ll_jichudaixielv).performClick();
        waitForHigh("1612.0 ");
        assertEquals("基础代谢率", text(R.id.tv_title));
        a.findViewById(R.id.ll_btn_left).performClick();
        assertEquals(true, a.isFinishing());
    }

    @Test
    public void aFailedOlderPageIsFetchedAgainOnTheNextSwipe() {
        start();
        waitForHigh("70.9 ");
        a.onWeekFiller(1);
        useServer("http://127.0.0.1:1/"); // the second page fails
        a.onWeekFiller(1);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failed swipe did not move the shown week, so this swipe asks for the second page
        // again and shows the same 72.3 week that a first try would have shown.
        useServer(server.baseUrl());
        a.onWeekFiller(1);
        waitForHigh("72.3 ");
        assertEquals("71.8 ", text(R.id.tv_lower_week));
    }

    @Test
    public void aFailedFirstPageShowsTheFailurePanel() {
        useServer("http://127.0.0.1:1/"); // nothing listens there
        start();
        waitFor(() -> a.findViewById(R.id.rl_group_failed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_group_week).getVisibility());
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The date label still shows yesterday as month.day with two digits each; for 3 May it
        // reads "05.03".
        assertEquals(String.format("%02d.%02d", yesterday.getMonthValue(), yesterday.getDayOfMonth()), text(R.id.tv_date2));
        // With no data, the value label shows the placeholder "- -" instead of a number.
        assertEquals("- -", text(R.id.tv_high_week));
    }
}
