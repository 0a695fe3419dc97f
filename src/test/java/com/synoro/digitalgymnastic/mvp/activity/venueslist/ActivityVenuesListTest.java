package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.server.GymServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 52: the venue list, its no-venue header, and opening a venue's page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVenuesListTest {
    private GymServer server;
    private Application app;
    private ActivityController<ActivityVenuesList> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(app);
    }

    @After
    public void tearDown() {
        controller.close();
        server.stop();
    }

    private RecyclerView start(int items) {
        controller = Robolectric.buildActivity(ActivityVenuesList.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.list);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == items && list.getChildCount() == items);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberSeesTheirVenueAndOpensItsPage() {
        RecyclerView list = start(1);
        assertEquals("场馆列表", ((TextView) controller.get().findViewById(R.id.title)).getText().toString());
        assertEquals("星河健身(望京店)", text(list, 0, R.id.name));
        list.getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWebViewToHtml.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "gym-web/venue/1.html", page.getStringExtra("load_url"));
        assertTrue(page.getBooleanExtra("display_title", false));
        assertEquals(501L, HikoDigitalgyApplication.gym_custId);
    }

    @Test
    public void withoutAVenueAllVenuesShowBelowTheHeader() {
        server.data().members.clear();
        RecyclerView list = start(4);
        assertEquals("您还没有加入场馆，为您推荐以下场馆", ((TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("悦动健身工作室", text(list, 3, R.id.name));
    }
}
