/*
 * Drives the "my courses" list against the test server's plans for customer 88. A tapped row opens
 * its training plan, but while the row is swiped open a tap only closes it again. Deleting removes
 * the plan on the server and shows the empty panel, and going back returns the ids of the deleted
 * plans as the activity's result. A failed list shows the no-network panel, and a refused delete
 * keeps the list and shows a toast.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.mvp.activity.train.ActivityTrain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My courses: list, open, swipe and delete, and the deleted ids handed back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityProfileSourceTest extends AppTestSupport {

    @Test
    public void openingADeletingAndGoingBackReturnsTheDeletedCourse() {
        ActivityProfileSource a = start(ActivityProfileSource.class, new Intent());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rcv);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("30天燃脂计划", text(row, R.id.tv_source_name));
        row.findViewById(R.id.layout_content).performClick();
        Intent train = nextStarted(ActivityTrain.class);
        // The plan id reaches ActivityTrain as a long extra, here 4.
        assertEquals(4L, train.getLongExtra("planId", 0));
        // a swipe to the left opens the delete button; a tap on the row then only closes it
        long t = SystemClock.uptimeMillis();
        // The swipe goes through the RecyclerView, moving from x 300 to 100 in two steps over 600
        // ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 250, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 20, 0));
        // A positive horizontal scroll means the row has been slid open to show its delete button.
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.layout_content).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        row.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The server no longer has plan 4 among the plans of customer 88.
        assertNull(server.data().find(server.data().of(server.data().userPlans, "88"), "planId", 4));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_empty).getVisibility());
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Going back hands the deleted plan ids to the caller as the "planIds" long array, here
        // just 4.
        assertArrayEquals(new long[]{4}, shadowOf(a).getResultIntent().getLongArrayExtra("planIds"));
    }

    @Test
    public void aFailedListShowsTheNoNetworkPage() {
        server.stop();
        View noNet = start(ActivityProfileSource.class, new Intent()).findViewById(R.id.rl_no_net);
        waitFor(() -> noNet.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRefusedDeleteKeepsTheListAndAsksToRetry() {
        ActivityProfileSource a = start(ActivityProfileSource.class, new Intent());
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rcv);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
        // All plans of customer 88 are removed on the server so the delete request is refused; the
        // delete button is tapped without a swipe.
        server.data().userPlans.removeIf(up -> up.get("custId").getAsLong() == 88); // removed elsewhere meanwhile
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> "删除失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_net).getVisibility());
    }
}
