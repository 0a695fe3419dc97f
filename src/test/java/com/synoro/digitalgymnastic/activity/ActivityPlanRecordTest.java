package com.synoro.digitalgymnastic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.synoro.digitalgymnastic.ActivityBaseInfoShape;
import com.synoro.digitalgymnastic.ActivityFitnessTestArchives;
import com.synoro.digitalgymnastic.ActivityFitnessTestDetail;
import com.synoro.digitalgymnastic.ActivityPlanDetails;
import com.synoro.digitalgymnastic.ActivityWebView;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.db.BeanDB4PlanAndTest;
import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.server.GymServer;
import com.synoro.digitalgymnastic.view.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plan and body-test history (ActivityPlanRecord) and its update-test popup. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlanRecordTest {
    private GymServer server;
    private ActivityController<ActivityPlanRecord> controller;
    private ActivityPlanRecord a;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(ActivityPlanRecord.class).setup();
        a = controller.get();
        AppTestSupport.waitFor(() -> pager().getAdapter() != null);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private ViewPager pager() {
        return (ViewPager) a.findViewById(R.id.id_plan_list_viewpager);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarted(Class<?> type) {
        Intent i = nextStarted();
        assertEquals(type.getName(), i == null ? null : i.getComponent().getClassName());
    }

    private JsonObject customer() {
        return server.data().find(server.data().customers, "id", 88);
    }

    /** Taps "update body test" and one of the popup's two choices. */
    private void update(int choice) {
        a.findViewById(R.id.id_update_body_test).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        assertFalse(popup.isShowing());
    }

    /** Shows the question as the dialog page does, presses a button and hands its result back. */
    private int answer(Intent ask, int button) {
        ActivityController<AlertDialog> c = Robolectric.buildActivity(AlertDialog.class, ask).setup();
        assertEquals("继续上次测评？", ((TextView) c.get().findViewById(R.id.tip)).getText().toString());
        assertEquals("重新测评", ((TextView) c.get().findViewById(R.id.btn_cancel)).getText().toString());
        c.get().findViewById(button).performClick();
        assertTrue(c.get().isFinishing());
        int result = shadowOf(c.get()).getResultCode();
        c.pause().stop().destroy();
        shadowOf(a).receiveResult(ask, result, null);
        return result;
    }

    @Test
    public void plansAndBodyTestsArePagedAndCached() {
        assertEquals(1, pager().getAdapter().getCount());
        View plan = pager().getChildAt(0);
        assertTrue(((TextView) plan.findViewById(R.id.textView14)).getText().toString().endsWith("生成的计划"));
        plan.findViewById(R.id.id_img_bg).performClick();
        assertEquals("4", nextStarted().getStringExtra("planId"));
        assertEquals(1, DBManager.getIntance(a, "88").getAllObject(BeanDB4PlanAndTest.class, Selector.from(BeanDB4PlanAndTest.class)).size());

        a.findViewById(R.id.home_circle_rb_discover).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_update_body_test).getVisibility());
        AppTestSupport.waitFor(() -> pager().getChildCount() > 0);
        View test = pager().getChildAt(0);
        assertTrue(((TextView) test.findViewById(R.id.id_body_test_content)).getText().toString().endsWith("的体测"));
        test.findViewById(R.id.id_plan_bg_bg).performClick();
        Intent detail = nextStarted();
        assertEquals(ActivityFitnessTestDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(55, detail.getLongExtra("bodyId", 0));
    }

    @Test
    public void updateGoesToTheGymPageOrTheFirstAssessmentStep() {
        a.findViewById(R.id.home_circle_rb_discover).performClick();
        update(R.id.btn_hand);
        Intent web = nextStarted();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(HttpConnectUtils.api_bodytest_page + "88", web.getStringExtra("url"));
        // no shape or test saved yet: the assessment starts with the shape page
        update(R.id.btn_tizhongcheng);
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertStarted(ActivityBaseInfoShape.class);
    }

    @Test
    public void earlierAssessmentCanBeContinuedOrStartedOver() {
        customer().addProperty("test", 1);
        a.findViewById(R.id.home_circle_rb_discover).performClick();
        update(R.id.btn_tizhongcheng);
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent ask = nextStarted();
        assertEquals(AlertDialog.class.getName(), ask.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, answer(ask, R.id.btn_ok));
        assertStarted(ActivityFitnessTestArchives.class);
        assertTrue(customer().has("test"));

        update(R.id.btn_tizhongcheng);
        AppTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(Activity.RESULT_CANCELED, answer(nextStarted(), R.id.btn_cancel));
        assertStarted(ActivityBaseInfoShape.class);
        AppTestSupport.waitFor(() -> !customer().has("test"));
    }
}
