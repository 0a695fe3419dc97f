/*
 * Drives the body report screens under Robolectric and checks them end to end. Each test starts
 * Activity_Body_Report through the report helper, which waits until the score text is filled. The
 * tests then check the rendered fields and follow clicks into the detail, explanation and history
 * screens by starting the intent the previous screen queued. They edit the server's report data to
 * reach the offline, no-report, extra-tag and pull-to-refresh cases. Loads within a test depend on
 * one another, because a later offline load shows the report cached by an earlier one.
 */
package com.synoro.digitalgymnastic.mvp.activity.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.mvp.activity.report.detail.ActivityBodyReportDetail;
import com.synoro.digitalgymnastic.mvp.activity.report.detail.ActivityExplainDetail;
import com.synoro.digitalgymnastic.mvp.activity.report.list.ActivityBodyReportList;
import com.synoro.digitalgymnastic.view.pullToRefresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The latest gym report, its detail pages and explanations, the report history. */
@RunWith(RobolectricTestRunner.class)
public class BodyReportTest extends AppTestSupport {

    /**
     * Starts the report screen with the given intent and returns only once tv_score_value is
     * non-empty. A loaded score and the no-report dashes both count as non-empty, so callers can
     * assert straight away.
     */
    private Activity_Body_Report report(Intent intent) {
        Activity_Body_Report a = start(Activity_Body_Report.class, intent);
        waitFor(() -> text(a, R.id.tv_score_value).length() > 0);
        return a;
    }

    @Test
    public void latestReportItsDetailAndAnExplanation() {
        Activity_Body_Report a = report(new Intent());
        assertEquals("体适能测试报告", text(a, R.id.title));
        assertEquals("82", text(a, R.id.tv_score_value));
        assertEquals("星河健身(望京店)", text(a, R.id.tv_shop_address));
        assertEquals("27岁", text(a, R.id.tv_age_value));
        assertEquals("70.4kg", text(a, R.id.tv_weight_value));
        assertEquals("健康匀称型", text(a, R.id.tv_physical_type));
        assertEquals(View.GONE, a.findViewById(R.id.ll_physical_detail_tineng).getVisibility());
        assertEquals(false, a.findViewById(R.id.ratingBar2).isShown()); // the fitness rows sit in that hidden group
        // three short unqualified tags fit the first row
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.linearLayout1)).getChildCount());
        ListView shapes = a.findViewById(R.id.listView_physical);
        assertEquals(2, shapes.getAdapter().getCount());
        assertEquals("隐形肥胖型，建议增加有氧运动",
                text(shapes.getAdapter().getView(1, null, shapes), R.id.tv_body));

        a.findViewById(R.id.tv_go_to_detail).performClick();
        // Each hop between screens works the same way: take the intent the click queued and start
        // that activity by hand.
        Intent next = nextStarted(ActivityBodyReportDetail.class);
        ActivityBodyReportDetail d = start(ActivityBodyReportDetail.class, next);
        assertEquals("82", text(d, R.id.tv_score_value)); // from the report cached by the first screen
        // Reads the private field mStarLight by reflection to get the count of lit stars.
        assertEquals(8, (int) ReflectionHelpers.getField(d.findViewById(R.id.ratingBar1), "mStarLight")); // 24 of 30
        d.findViewById(R.id.img_question3).performClick();
        next = shadowOf(d).getNextStartedActivity();
        // The third question icon passes showNumber 3, and the explanation screen started from
        // that intent shows the body-shape title checked below.
        assertEquals(3, next.getIntExtra("showNumber", 0));
        ActivityExplainDetail e = start(ActivityExplainDetail.class, next);
        assertEquals("体型分析", text(e, R.id.title));
        assertTrue(text(e, R.id.tv_explain).contains("体脂百分比"));
    }

    @Test
    public void historyListOpensAnOlderFitnessReportAndRefreshesByPulling() {
        Activity_Body_Report a = report(new Intent());
        a.findViewById(R.id.tv_right).performClick();
        // Opening the history finishes the report screen, and the list is then started from the
        // intent it queued.
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        ActivityBodyReportList l = start(ActivityBodyReportList.class, next);
        ListView list = l.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        // Copies the first report under a new reportTimeId dated today, so the refresh has a third
        // report to find.
        JsonObject newer = server.data().reports.get(0).deepCopy();
        newer.addProperty("reportTimeId", 1002);
        newer.addProperty("date", java.time.LocalDate.now().toString());
        server.data().reports.add(newer);
        PullToRefreshLayout pull = l.findViewById(R.id.refresh_view);
        // The drag runs 300 dp down from y=50, converted to pixels by the density; at density 2
        // the finger ends at 50 + 600 = 650.
        float down = 50, up = down + 300 * l.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up are sent in that order with rising event times, which is the full
        // gesture the pull layout needs before it refreshes.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, down, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, up, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, up, 0));
        // The count reaching 3 shows that the release triggered a reload that picked up the added
        // report.
        waitFor(() -> list.getAdapter().getCount() == 3);

        list.performItemClick(null, 2, 2); // the oldest: a fitness test
        next = shadowOf(l).getNextStartedActivity();
        // The intent carries the oldest report's id and its user id, so the screen below loads
        // that report instead of the latest one.
        assertEquals(1000L, next.getLongExtra("reportTimeId", 0));
        assertEquals(501L, next.getLongExtra("userId", 0));
        Activity_Body_Report old = report(next);
        assertEquals("76", text(old, R.id.tv_score_value));
        // This older report is a fitness test, so the fitness group that stays hidden for the
        // latest report is visible here.
        assertEquals(View.VISIBLE, old.findViewById(R.id.ll_physical_detail_tineng).getVisibility());
        assertEquals("测量值：42", text(old, R.id.tv_reality2));
        assertEquals("8分", text(old, R.id.tv_score2)); // out of 10, drawn as lit stars
        assertEquals(8, (int) ReflectionHelpers.getField(old.findViewById(R.id.ratingBar2), "mStarLight"));
    }

    @Test
    public void offlineTheCachedReportIsShownAndWithoutATestDashes() {
        // This first load fills the cache that the unreachable-server load below falls back to.
        report(new Intent());
        useServer("http://127.0.0.1:1/"); // nothing listens there
        Activity_Body_Report offline = report(new Intent());
        assertEquals("82", text(offline, R.id.tv_score_value));

        // With the server address restored but every report removed, the screen shows dashes in
        // place of a score and hides the history and body-shape sections.
        useServer(server.baseUrl());
        server.data().reports.clear();
        Activity_Body_Report none = report(new Intent());
        assertEquals("- -", text(none, R.id.tv_score_value));
        assertEquals(View.GONE, none.findViewById(R.id.tv_right).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.ll_physical_home).getVisibility()); // no empty sections to tap
    }

    @Test
    public void anUnqualifiedItemOfScopeZeroShowsWithoutAnArrow() {
        // A fourth unqualified tag with scopeType 0 is appended to the first report, so the row
        // grows from 3 children to 4.
        JsonObject item = new JsonObject();
        item.addProperty("name", "骨骼肌");
        item.addProperty("scopeType", 0);
        server.data().reports.get(0).getAsJsonArray("unqualifiedList").add(item);
        LinearLayout row = report(new Intent()).findViewById(R.id.linearLayout1);
        assertEquals(4, row.getChildCount());
        // Index 2 of getCompoundDrawables is the right-hand drawable, so null means no arrow
        // follows the name.
        assertNull(((TextView) row.getChildAt(3)).getCompoundDrawables()[2]);
    }

    @Test
    public void aRefreshThatFindsNoReportEndsThePull() {
        // The list is opened directly and waited on until its adapter is set, so clearing the
        // reports affects only the refresh.
        ActivityBodyReportList l = start(ActivityBodyReportList.class, new Intent());
        waitFor(() -> ((ListView) l.findViewById(R.id.listView)).getAdapter() != null);
        server.data().reports.clear();
        PullToRefreshLayout pull = l.findViewById(R.id.refresh_view);
        float up = 50 + 300 * l.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, up, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, up, 0));
        assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility()); // 正在刷新...
        // The header is visible right after the release; waiting for it to become GONE shows the
        // pull ends even when the refresh finds no report.
        waitFor(() -> pull.getChildAt(0).getVisibility() == View.GONE);
    }
}
