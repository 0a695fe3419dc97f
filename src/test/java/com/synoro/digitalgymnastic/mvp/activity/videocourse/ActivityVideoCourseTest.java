/*
 * Drives the video course screen under Robolectric against the server that AppTestSupport
 * provides. start opens the activity, and tab finds each pager page's list. Each test waits until
 * rows are both counted by the adapter and laid out before it reads them. The checks cover tab
 * contents and add-button labels, the plan record a tap writes on the server, and the intent that
 * opens training. They also cover how results returned from my courses or training change the
 * rows, and the error view shown when the server is stopped.
 */
package com.synoro.digitalgymnastic.mvp.activity.videocourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.mvp.activity.profilesource.ActivityProfileSource;
import com.synoro.digitalgymnastic.mvp.activity.train.ActivityTrain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The three course tabs, adding a course, opening it, and coming back from my courses. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoCourseTest extends AppTestSupport {
    private ActivityController<ActivityVideoCourse> controller;
    private ActivityVideoCourse a;

    private void start() {
        controller = open(ActivityVideoCourse.class, new Intent());
        a = controller.get();
    }

    /** The list of tab 0..2. */
    private RecyclerView tab(int i) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments, so this only finds pages the pager has already created.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.course_viewpager + ":" + i);
        return (RecyclerView) f.getView().findViewById(R.id.course_info_list);
    }

    private String text(RecyclerView list, int row, int id) {
        return text(list.findViewHolderForAdapterPosition(row).itemView, id);
    }

    /**
     * Both counts are needed: the adapter count can be right before layout, while
     * findViewHolderForAdapterPosition in text() needs the rows attached as children. For example,
     * shown(fat, 2) holds only once two items exist and two child views are laid out.
     */
    private boolean shown(RecyclerView list, int rows) {
        return list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
    }

    @Test
    public void tabsListTheirCoursesAndAddingOneMarksItAndOpeningOneStartsTraining() {
        start();
        assertEquals("视频课程", text(a, R.id.title));
        assertEquals("我的课程", text(a, R.id.tv_right));
        ViewGroup tabs = (ViewGroup) a.findViewById(R.id.viewpagertab);
        assertEquals("增肌", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView fat = tab(0);
        // The lists load asynchronously, so the test waits for two courses in tab 0 and one in tab
        // 1 before reading any row.
        waitFor(() -> shown(fat, 2) && shown(tab(1), 1));
        assertEquals("增肌入门", text(tab(1), 0, R.id.course_info_textview_name));
        assertEquals("30天燃脂计划", text(fat, 0, R.id.course_info_textview_name));
        assertEquals("已添加", text(fat, 0, R.id.course_info_textview_btn));
        assertEquals("添加课程", text(fat, 1, R.id.course_info_textview_btn));
        // Row 1 starts with the add label; tapping its button should add the course and flip the
        // label.
        fat.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.course_info_textview_btn).performClick();
        waitFor(() -> "已添加".equals(text(fat, 1, R.id.course_info_textview_btn)));
        // Finding planId 9 among user "88"'s plans in the server data proves the tap reached the
        // server, not just the label.
        assertNotNull(server.data().find(server.data().of(server.data().userPlans, "88"), "planId", 9));
        // Tapping row 0 itself, not its button, opens training for that course, started for a
        // result.
        fat.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult train = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActivityTrain.class.getName(), train.intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of matching.
        assertEquals(4L, train.intent.getLongExtra("planId", 0));
        assertEquals(ActivityVideoCourse.REQUEST_CODE_JUMPT_ACTIVITY_TRAIN, train.requestCode);
    }

    @Test
    public void coursesDeletedInMyCoursesOrAddedInTrainingUpdateTheRows() {
        start();
        RecyclerView fat = tab(0);
        waitFor(() -> shown(fat, 2));
        // The right title button opens my courses for a result.
        a.findViewById(R.id.ll_btn_right).performClick();
        ShadowActivity.IntentForResult mine = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActivityProfileSource.class.getName(), mine.intent.getComponent().getClassName());
        // A result carrying planIds {4} reports course 4 as removed. The test cycles pause and
        // resume after each result, then waits for row 0 to offer adding again.
        shadowOf(a).receiveResult(mine.intent, Activity.RESULT_OK, new Intent().putExtra("planIds", new long[]{4}));
        controller.pause().resume();
        waitFor(() -> "添加课程".equals(text(fat, 0, R.id.course_info_textview_btn)));
        // Row 1 opens training, and a result carrying planIds {9} from there should mark course 9
        // as added.
        fat.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("planIds", new long[]{9}));
        controller.pause().resume();
        waitFor(() -> "已添加".equals(text(fat, 1, R.id.course_info_textview_btn)));
    }

    @Test
    public void aFailedListShowsTheErrorState() {
        // Stopping the server before start makes the first list request fail.
        server.stop();
        start();
        // The list's grandparent holds the state views; a second child appears with the error
        // text, so a child count of 2 signals the failure is shown.
        ViewGroup state = (ViewGroup) tab(0).getParent().getParent();
        waitFor(() -> state.getChildCount() == 2);
        assertEquals("网络不给力，请稍后重试", ((TextView) state.getChildAt(1)).getText().toString());
    }
}
