package com.synoro.digitalgymnastic.mvp.activity.nutricourselist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.server.GymServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 10: the nutrition-course list, a course's page and view count, its viewers page, paging by 10. */
@RunWith(RobolectricTestRunner.class)
public class ActivityNutriCourseListTest {
    private GymServer server;
    private ActivityController<ActivityNutriCourseList> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private TextView rowText(RecyclerView list, int id) {
        return (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void tapOpensTheCourseCountsTheViewAndTheCountOpensTheViewers() {
        controller = Robolectric.buildActivity(ActivityNutriCourseList.class).setup();
        ActivityNutriCourseList a = controller.get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.list);
        assertEquals("营养课程", ((TextView) a.findViewById(R.id.title)).getText().toString());
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        assertEquals("健身、塑性、六块腹肌", rowText(list, R.id.detail).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertTrue(page.getStringExtra("load_url").endsWith("gym-web/app/promotion/carousel_4.html"));
        AppTestSupport.waitFor(() -> "13".equals(rowText(list, R.id.viewCount).getText().toString()));
        assertEquals(13, server.data().find(server.data().carousels, "id", 4).get("viewCounts").getAsInt());
        rowText(list, R.id.viewCount).performClick();
        page = shadowOf(a).getNextStartedActivity();
        assertTrue(page.getStringExtra("load_url").endsWith("gym-api/square/kanPersonCarousel?carouselId=4&token=seed-token-88"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        for (int i = 0; i < 8; i++) {
            JsonObject c = server.data().carousels.get(0).deepCopy();
            c.addProperty("id", 100 + i);
            server.data().carousels.add(c);
        }
        controller = Robolectric.buildActivity(ActivityNutriCourseList.class).setup();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        AppTestSupport.swipeToEnd(list);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }
}
