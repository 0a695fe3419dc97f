package com.synoro.digitalgymnastic.mvp.activity.drycargolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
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
import org.robolectric.shadows.ShadowToast;

/** Job 9: the fitness-article list, its view counts, the viewers page and paging by 10. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDryCargoListTest {
    private GymServer server;
    private ActivityController<ActivityDryCargoList> controller;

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

    private RecyclerView start() {
        controller = Robolectric.buildActivity(ActivityDryCargoList.class).setup();
        return (RecyclerView) controller.get().findViewById(R.id.list);
    }

    @Test
    public void tapOpensTheArticleCountsTheViewAndTheCountOpensTheViewers() {
        RecyclerView list = start();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("热身不充分是跑步受伤的主要原因", ((TextView) row.findViewById(R.id.detail)).getText().toString());
        row.performClick();
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ActivityWebViewToHtml.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("load_url").endsWith("gym-web/app/promotion/hosa_1.html"));
        JsonObject article = server.data().find(server.data().articles, "id", 9);
        AppTestSupport.waitFor(() -> "7".equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.viewCount)).getText().toString()));
        assertEquals(7, article.get("viewCounts").getAsInt());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewCount).performClick();
        page = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(page.getStringExtra("load_url").endsWith("gym-api/square/kanPerson?healthId=9&token=seed-token-88"));
        assertTrue(page.getBooleanExtra("open_window", false));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTenUntilAllAreShown() {
        for (int i = 0; i < 10; i++) {
            JsonObject a = server.data().articles.get(0).deepCopy();
            a.addProperty("id", 100 + i);
            a.addProperty("sortId", -i);
            server.data().articles.add(a);
        }
        RecyclerView list = start();
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        AppTestSupport.swipeToEnd(list);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 16);
        AppTestSupport.swipeToEnd(list);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(16, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedRequestShowsTheNoNetworkPage() {
        server.stop();
        RecyclerView list = start();
        View noNet = controller.get().findViewById(R.id.rl_no_net);
        AppTestSupport.waitFor(() -> noNet.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
