/*
 * Drives the nutrition-course list against the test server's carousel data. Tapping a course opens
 * its page and raises its view count, which the row shows once the server has counted it; tapping
 * the count opens the viewers page for that course with the token. The list pages by ten, and a
 * view-count request that fails after the list has loaded leaves the list on screen.
 */
package com.synoro.digitalgymnastic.mvp.activity.nutricourselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.android.EventAdapter.EventBus;
import com.squareup.otto.Subscribe;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The nutrition-course list, a course's page and view count, its viewers page, paging by 10. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNutriCourseListTest extends AppTestSupport {

    /**
     * Always reads from the row at adapter position 0, so each test works with the first course.
     */
    private TextView rowText(RecyclerView list, int id) {
        return (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void tapOpensTheCourseCountsTheViewAndTheCountOpensTheViewers() {
        ActivityNutriCourseList a = start(ActivityNutriCourseList.class, new Intent());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
        assertEquals("营养课程", text(a, R.id.title));
        // Four courses are seeded, so the first page holds all of them.
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        assertEquals("健身、塑性、六块腹肌", rowText(list, R.id.detail).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertTrue(page.getStringExtra("load_url").endsWith("gym-web/app/promotion/carousel_4.html"));
        // Course 4's count on the server becomes 13 after the tap, and the row shows the same
        // number.
        waitFor(() -> "13".equals(rowText(list, R.id.viewCount).getText().toString()));
        assertEquals(13, server.data().find(server.data().carousels, "id", 4).get("viewCounts").getAsInt());
        rowText(list, R.id.viewCount).performClick();
        page = shadowOf(a).getNextStartedActivity();
        // The viewers page is addressed by the course's id as carouselId, followed by the seeded
        // token.
        assertTrue(page.getStringExtra("load_url").endsWith("gym-api/square/kanPersonCarousel?carouselId=4&token=seed-token-88"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Eight copies added to the 4 seeded courses give 12: a first page of 10, and a second
        // with the other 2.
        for (int i = 0; i < 8; i++) {
            JsonObject c = server.data().carousels.get(0).deepCopy();
            c.addProperty("id", 100 + i);
            server.data().carousels.add(c);
        }
        RecyclerView list = (RecyclerView) start(ActivityNutriCourseList.class, new Intent()).findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        swipeToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedViewCountKeepsTheLoadedList() {
        ActivityNutriCourseList a = start(ActivityNutriCourseList.class, new Intent());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        List<BaseEvent<?, ?>> failed = new ArrayList<>();
        // This subscriber collects only the failure events, so the test can wait until the
        // view-count request has failed.
        EventBus.getInstance().register(new Object() {
            @Subscribe
            public void onEvent(BaseEvent<?, ?> e) {
                if (EventId.EVENT_ID_FAILED.equals(e.getCurrAction())) failed.add(e);
            }
        });
        // The list has already loaded, so only the view-count request made by the tap below fails.
        server.stop();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> !failed.isEmpty());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_net).getVisibility());
    }
}
