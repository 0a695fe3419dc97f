/*
 * Tests ActivityPlanRecord for customer 88. The screen pages through the customer's plans, and its
 * discover tab shows body tests and an update-test button. update() taps that button and one popup
 * choice, then checks that the popup closed. answer() runs the AlertDialog with the continue
 * question, presses a button or the back key, and returns the result code to the record screen.
 * The tests cover paging and the local cache, the two update routes, and continuing, dismissing or
 * starting the assessment over.
 */
package com.synoro.digitalgymnastic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.synoro.digitalgymnastic.ActivityBaseInfoShape;
import com.synoro.digitalgymnastic.ActivityFitnessTestArchives;
import com.synoro.digitalgymnastic.ActivityFitnessTestDetail;
import com.synoro.digitalgymnastic.ActivityWebView;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.db.BeanDB4PlanAndTest;
import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.view.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Plan and body-test history (ActivityPlanRecord) and its update-test popup. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPlanRecordTest extends AppTestSupport {
    /**
     * A fresh record screen is opened before every test.
     */
    private ActivityPlanRecord a;

    @Before
    public void openTheRecord() {
        a = start(ActivityPlanRecord.class, new Intent());
        // The adapter is set once the first page has arrived, so the tests wait for it.
        waitFor(() -> pager().getAdapter() != null);
    }

    private ViewPager pager() {
        return (ViewPager) a.findViewById(R.id.id_plan_list_viewpager);
    }

    private JsonObject customer() {
        // Customer 88 also names the local database and ends the body-test page URL.
        return server.data().find(server.data().customers, "id", 88);
    }

    /** Taps "update body test" and one of the popup's two choices. */
    private void update(int choice) {
        a.findViewById(R.id.id_update_body_test).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(choice).performClick();
        // Either choice must close the popup.
        assertFalse(popup.isShowing());
    }

    /** Shows the question as the dialog page does, presses a button (0: the back key) and hands its result back. */
    private int answer(Intent ask, int button) {
        ActivityController<AlertDialog> c = open(AlertDialog.class, ask);
        assertEquals("继续上次测评？", text(c.get(), R.id.tip));
        assertEquals("重新测评", text(c.get(), R.id.btn_cancel));
        // A button of 0 stands for the back key, which has no view to click.
        if (button == 0) c.get().onBackPressed();
        else c.get().findViewById(button).performClick();
        assertTrue(c.get().isFinishing());
        int result = shadowOf(c.get()).getResultCode();
        close(c);
        // The result is delivered under the asking intent, so the record screen acts on it.
        shadowOf(a).receiveResult(ask, result, null);
        return result;
    }

    @Test
    public void plansAndBodyTestsArePagedAndCached() {
        assertEquals(1, pager().getAdapter().getCount());
        View plan = pager().getChildAt(0);
        assertTrue(text(plan, R.id.textView14).endsWith("生成的计划"));
        plan.findViewById(R.id.id_img_bg).performClick();
        // The plan's id travels as the string "4".
        assertEquals("4", nextStarted().getStringExtra("planId"));
        // Loading the plans caches one row in that customer's database.
        assertEquals(1, DBManager.getIntance(a, "88").getAllObject(BeanDB4PlanAndTest.class, Selector.from(BeanDB4PlanAndTest.class)).size());

        a.findViewById(R.id.home_circle_rb_discover).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_update_body_test).getVisibility());
        waitFor(() -> pager().getChildCount() > 0);
        View test = pager().getChildAt(0);
        assertTrue(text(test, R.id.id_body_test_content).endsWith("的体测"));
        assertTrue(test.findViewById(R.id.id_plan_bg_bg).getHeight() > 0); // the row's views are its tap area
        test.findViewById(R.id.id_plan_bg_bg).performClick();
        Intent detail = nextStarted(ActivityFitnessTestDetail.class);
        // The body test row opens the detail screen for bodyId 55.
        assertEquals(55, detail.getLongExtra("bodyId", 0));
    }

    @Test
    public void updateGoesToTheGymPageOrTheFirstAssessmentStep() {
        a.findViewById(R.id.home_circle_rb_discover).performClick();
        update(R.id.btn_hand);
        Intent web = nextStarted(ActivityWebView.class);
        // The gym route opens the body-test page for this customer: the constant followed by 88.
        assertEquals(HttpConnectUtils.api_bodytest_page + "88", web.getStringExtra("url"));
        // no shape or test saved yet: the assessment starts with the shape page
        update(R.id.btn_tizhongcheng);
        waitForNextStarted();
        nextStarted(ActivityBaseInfoShape.class);
    }

    @Test
    public void earlierAssessmentCanBeContinuedOrStartedOver() {
        // A "test" property on the customer marks an earlier assessment, so the dialog asks
        // whether to continue.
        customer().addProperty("test", 1);
        a.findViewById(R.id.home_circle_rb_discover).performClick();
        update(R.id.btn_tizhongcheng);
        waitForNextStarted();
        Intent ask = nextStarted(AlertDialog.class);
        assertEquals(Activity.RESULT_OK, answer(ask, R.id.btn_ok));
        nextStarted(ActivityFitnessTestArchives.class);
        // Continuing keeps the earlier test on the server.
        assertTrue(customer().has("test"));

        // the back key closes the question: neither continued nor started over
        update(R.id.btn_tizhongcheng);
        waitForNextStarted();
        // The back key returns RESULT_FIRST_USER, and nothing is started after it.
        assertEquals(Activity.RESULT_FIRST_USER, answer(nextStarted(AlertDialog.class), 0));
        assertNull(shadowOf(app).peekNextStartedActivity());

        update(R.id.btn_tizhongcheng);
        waitForNextStarted();
        // The cancel button, "重新测评", starts over: it opens the shape page and has the server drop
        // the earlier test.
        assertEquals(Activity.RESULT_CANCELED, answer(nextStarted(), R.id.btn_cancel));
        nextStarted(ActivityBaseInfoShape.class);
        // The deletion reaches the server after the shape page starts, so the test waits for it.
        waitFor(() -> !customer().has("test"));
    }
}
