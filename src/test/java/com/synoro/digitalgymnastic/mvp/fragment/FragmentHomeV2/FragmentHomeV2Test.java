/*
 * Tests the home tab inside MainActivity. start opens the activity and takes the view of
 * FragmentHomeV2.newInstance(), and the helpers read the banner pager, its dot row, the article
 * row and the next started intent from that view and activity. Tests tap banner pages and
 * articles, advance the main looper clock to check the banner's timed turning, and click each
 * entry to check the screen it opens. Other tests stop and restart the server to check that failed
 * requests show the last good replies, or built-in data when none were kept.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.ActivityWebViewToHtmlPrize;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.mvp.activity.drycargolist.ActivityDryCargoList;
import com.synoro.digitalgymnastic.mvp.activity.nutricourselist.ActivityNutriCourseList;
import com.synoro.digitalgymnastic.mvp.activity.videocourse.ActivityVideoCourse;
import com.synoro.digitalgymnastic.qr_support.ActivityStartQR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The home tab inside MainActivity: banners, article row, nutrition cover, the entries. */
@RunWith(RobolectricTestRunner.class)
public class FragmentHomeV2Test extends AppTestSupport {
    private ActivityController<MainActivity> controller;
    private View home;

    private void start() {
        controller = open(MainActivity.class, new Intent());
        // The view is read right after the activity opens, so the fragment must already have built
        // it.
        home = FragmentHomeV2.newInstance().getView();
    }

    private ViewPagerBanner banner() {
        return (ViewPagerBanner) home.findViewById(R.id.vp_home_banner);
    }

    private int dots() {
        return ((ViewGroup) home.findViewById(R.id.ll_dots)).getChildCount();
    }

    private RecyclerView dryRow() {
        return (RecyclerView) home.findViewById(R.id.rv_dry_cargo);
    }

    private String dryDetails(int i) {
        return text(dryRow().findViewHolderForAdapterPosition(i).itemView, R.id.tv_item_details);
    }

    private String text(int id) {
        return text(home, id);
    }

    private Intent next() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    /** Shows the banner page at pos without animation and taps it. */
    private Intent tapBannerPage(int pos) {
        ViewPagerBanner vp = banner();
        // Passing false skips the smooth scroll so the position is final, and waitFor(() -> true)
        // lets pending layout run before the children are read.
        vp.setCurrentItem(pos, false);
        waitFor(() -> true);
        for (int i = 0; i < vp.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too. Only the child whose left edge
            // equals the pager's scroll offset is on screen, so only it is tapped.
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
                vp.getChildAt(i).performClick();
            }
        }
        return next();
    }

    @Test
    public void bannersShowWithDotsAndATapOpensThePromotion() {
        start();
        waitFor(() -> dots() == 3);
        int first = banner().getCurrentItem();
        // The banner starts at item 30000.
        assertEquals(30000, first);
        Intent page = tapBannerPage(first + 3);
        assertEquals(ActivityWebViewToHtml.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("load_url").endsWith("gym-web/app/promotion/techfit_4.html"));
        // type 1 opens the prize page, with the token added for the app's own server
        page = tapBannerPage(first + 4);
        assertEquals(ActivityWebViewToHtmlPrize.class.getName(), page.getComponent().getClassName());
        // The prize page's URL ends with the token of the logged-in user "88".
        assertTrue(page.getStringExtra("load_url").endsWith("techfit_5.html?token=seed-token-88"));
    }

    @Test
    public void bannerTurnsEveryTwoSecondsExceptWhileHeld() {
        start();
        waitFor(() -> dots() == 3);
        // Two seconds of looper time turn the banner by one page, from 30000 to 30001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(30001, banner().getCurrentItem());
        long t = SystemClock.uptimeMillis();
        // While ACTION_DOWN is held, four seconds pass without a turn.
        banner().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(30001, banner().getCurrentItem());
        banner().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
        // The item is read after release instead of assumed, and exactly one turn is expected two
        // seconds later.
        int released = banner().getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(released + 1, banner().getCurrentItem());
    }

    @Test
    public void articleRowOpensAnArticleCountsItAndItsCountOpensTheViewers() {
        start();
        waitFor(() -> dryRow().getAdapter() != null && dryRow().getChildCount() > 0);
        assertEquals(5, dryRow().getAdapter().getItemCount());
        assertEquals("热身不充分是跑步受伤的主要原因", dryDetails(0));
        // Tapping an article opens it and counts the view, which then shows as 7 on the row.
        dryRow().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(next().getStringExtra("load_url").endsWith("gym-web/app/promotion/hosa_1.html"));
        waitFor(() -> "7".equals(text(dryRow().findViewHolderForAdapterPosition(0).itemView, R.id.tv_item_view_counts)));
        // Tapping the count opens the viewers page for healthId 9 with the user's token, in window
        // mode via open_window.
        dryRow().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_view_counts).performClick();
        Intent viewers = next();
        assertTrue(viewers.getStringExtra("load_url").endsWith("gym-api/square/kanPerson?healthId=9&token=seed-token-88"));
        assertTrue(viewers.getBooleanExtra("open_window", false));
    }

    @Test
    public void nutritionCoverShowsTheFirstCourseAndOpensIt() {
        start();
        waitFor(() -> text(R.id.tv_nutrition_course_title).length() > 0);
        assertEquals("生命不息,挥汗不止", text(R.id.tv_nutrition_course_title));
        home.findViewById(R.id.fl_nutrition_course).performClick();
        assertTrue(next().getStringExtra("load_url").endsWith("gym-web/app/promotion/carousel_4.html"));
        // Opening the cover raises carousel 4's viewCounts on the server to 13.
        waitFor(() -> server.data().find(server.data().carousels, "id", 4).get("viewCounts").getAsInt() == 13);
    }

    @Test
    public void entriesOpenTheScannerTheVideoCoursesAndTheLists() {
        start();
        // ids and screens are paired by index; each click's next started activity must be the
        // screen at the same index.
        int[] ids = {R.id.iv_right, R.id.fl_video_course, R.id.fl_video_course_more, R.id.fl_fit_dry_cargo_more, R.id.fl_nutrition_course_more};
        Class<?>[] screens = {ActivityStartQR.class, ActivityVideoCourse.class, ActivityVideoCourse.class,
                ActivityDryCargoList.class, ActivityNutriCourseList.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void countingAnArticleKeepsTheWholeRowForALaterFailedFetch() {
        start();
        waitFor(() -> dryRow().getAdapter() != null && dryRow().getChildCount() > 0);
        dryRow().findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "7".equals(text(dryRow().findViewHolderForAdapterPosition(0).itemView, R.id.tv_item_view_counts)));
        // After a view is counted, the row is kept whole, so a restart with the server down still
        // shows all five articles.
        close(controller);
        server.stop();
        start();
        waitFor(() -> dryRow().getAdapter() != null && dryRow().getChildCount() > 0);
        assertEquals(5, dryRow().getAdapter().getItemCount());
    }

    @Test
    public void failedRequestsReplayTheLastRepliesElseTheBuiltInData() throws Exception {
        // With no server and no earlier reply, the built-in data fills the row.
        server.stop();
        start();
        waitFor(() -> dots() == 3 && dryRow().getChildCount() > 0);
        assertEquals("日本料理的养生之道日本料理的养生之道日本料理的养生之道5", dryDetails(0));
        close(controller);
        // A run with the server up stores its replies.
        server = startServer();
        start();
        waitFor(() -> dryRow().getChildCount() > 0 && dryDetails(0).startsWith("热身"));
        close(controller);
        // Stopping the server again makes the row replay those stored replies instead of the
        // built-in data.
        server.stop();
        start();
        waitFor(() -> dots() == 3 && dryRow().getChildCount() > 0);
        assertEquals("热身不充分是跑步受伤的主要原因", dryDetails(0));
    }
}
