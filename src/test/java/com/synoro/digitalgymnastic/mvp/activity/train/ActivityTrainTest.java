/*
 * Exercises the weekly training plan screen and the screens reached from it. The open helper
 * starts ActivityTrain through a controller and waits for either the day pager or an error text.
 * The page helper jumps to a day and waits for that fragment's view to exist. The tests edit the
 * customer-88 plans and the sport records in the server data to cover the day in progress, error
 * pages, adding a plan, video download and the train-along flow, including a failed save. They
 * also cover week details, moving to the next week, restarting a finished course and the rest day.
 * Each screen is closed before the next one is opened.
 */
package com.synoro.digitalgymnastic.mvp.activity.train;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.ActivityAllPlanOneDay;
import com.synoro.digitalgymnastic.ActivityPlanDetails;
import com.synoro.digitalgymnastic.ActivityProgressBarDownloadVideo;
import com.synoro.digitalgymnastic.ActivityTrainingPlan;
import com.synoro.digitalgymnastic.ActivityWebView;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.adapter.Adapter4PlanViewPager;
import com.synoro.digitalgymnastic.fragment.FragmentRestDay;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.utils.FileUtil;
import com.synoro.digitalgymnastic.view.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/** The week's training plan (ActivityTrain) and the screens it leads to, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrainTest extends AppTestSupport {
    /**
     * Controller of the last opened plan screen, kept so close(train) can end it before another
     * one is started.
     */
    private ActivityController<ActivityTrain> train;

    @Before
    public void mountTheStorage() {
        // Video paths are built under external storage, so it is marked mounted before each test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Opens the plan as a course row does and waits for the week to show. */
    private ActivityTrain open(long planId) {
        train = open(ActivityTrain.class, new Intent().putExtra("planId", planId));
        ActivityTrain a = train.get();
        // The wait ends on either outcome: the pager has an adapter, or the error text is
        // non-empty.
        waitFor(() -> pager(a) != null && (pager(a).getAdapter() != null || text(a, R.id.id_error_show_text).length() > 0));
        return a;
    }

    private static ViewPager pager(Activity a) {
        return (ViewPager) a.findViewById(R.id.id_plan_viewPager);
    }

    /** Shows day page i and returns its view. */
    private static View page(Activity a, int i) {
        pager(a).setCurrentItem(i, false);
        // Jumping to a page without smooth scroll does not create its fragment's view right away,
        // so the wait covers that.
        waitFor(() -> ((Adapter4PlanViewPager) pager(a).getAdapter()).getItem(i).getView() != null);
        return ((Adapter4PlanViewPager) pager(a).getAdapter()).getItem(i).getView();
    }

    private JsonObject userPlan(long planId) {
        // Scans customer 88's plans for the given planId, returning null while the plan is not yet
        // among that customer's courses.
        for (JsonObject up : server.data().of(server.data().userPlans, "88"))
            if (up.get("planId").getAsLong() == planId) return up;
        return null;
    }

    private static String videoDir() {
        return Environment.getExternalStorageDirectory() + "/数字健身/videos/";
    }

    @Test
    public void weekOpensOnTheDayInProgress() {
        ActivityTrain a = open(4);
        assertEquals("第一周", text(a, R.id.title));
        assertEquals(7, pager(a).getAdapter().getCount());
        // days 1-3 done, day 4 a rest day: day 5 is in progress
        assertEquals(4, pager(a).getCurrentItem());
        View day = page(a, 4);
        assertEquals("第五天", text(day, R.id.id_day_number));
        assertEquals("开始训练", text(day, R.id.id_button_training));
        // Index 3 is day four, the rest day, which gets its own fragment type.
        assertTrue(((Adapter4PlanViewPager) pager(a).getAdapter()).getItem(3) instanceof FragmentRestDay);
    }

    @Test
    public void noPlanAndFailedLoadShowErrorPages() {
        // Removing every plan of customer 88 leaves nothing to load, which gives the failed-course
        // error page.
        server.data().userPlans.removeIf(up -> up.get("custId").getAsLong() == 88);
        ActivityTrain a = open(0);
        assertEquals("获取课程失败", text(a, R.id.id_error_show_text));
        assertEquals("第X周", text(a, R.id.title));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_right).getVisibility());
        // The first screen is closed before the server stops, so the second open sees only the
        // connection failure.
        close(train);
        server.stop();
        ActivityTrain b = open(4);
        assertEquals("网络连接失败，请检查网络后重试", text(b, R.id.id_error_show_text));
    }

    @Test
    public void trainingAddsThePlanToMyCourses() {
        ActivityTrain a = open(9);
        page(a, 0).findViewById(R.id.id_button_training).performClick();
        waitFor(() -> userPlan(9) != null);
        // Back is pressed on each poll until the result code turns RESULT_OK; the result then
        // lists plan 9 as the only plan id.
        waitFor(() -> {
            a.onBackPressed();
            return shadowOf(a).getResultCode() == Activity.RESULT_OK;
        });
        assertArrayEquals(new long[]{9}, shadowOf(a).getResultIntent().getLongArrayExtra("planIds"));
    }

    @Test
    public void missingVideosAreDownloadedBeforeTraining() {
        ActivityTrain a = open(9);
        page(a, 0).findViewById(R.id.id_button_training).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // day 1 of plan 9: the three items' video sizes
        assertTrue(((TextView) dialog.findViewById(R.id.tip)).getText().toString().startsWith("今天训练视频大小"));
        // Tapping btn_cancel on this dialog is what queues the download screen.
        dialog.findViewById(R.id.btn_cancel).performClick();
        Intent download = nextStarted(ActivityProgressBarDownloadVideo.class);
        start(ActivityProgressBarDownloadVideo.class, download);
        waitFor(() -> {
            // Peeks without consuming, so the intent stays queued while the download screen is
            // still starting the training screen.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ActivityTrainingPlan.class.getName());
        });
        // Downloaded videos are stored under their name with a .mp4.nomedia suffix.
        assertTrue(new File(videoDir() + "jumping_jack.mp4.nomedia").isFile());
    }

    /** Starts day 5 of plan 4 with its four videos already downloaded. */
    private ActivityTrainingPlan trainDay5() throws Exception {
        // Empty files under the four video names count as downloaded, so the click goes straight
        // to the training screen with no download dialog.
        new File(videoDir()).mkdirs();
        for (String v : new String[]{"jumping_jack", "push_up", "squat", "mountain_climber"})
            new File(videoDir() + v + ".mp4.nomedia").createNewFile();
        ActivityTrain a = open(4);
        page(a, 4).findViewById(R.id.id_button_training).performClick();
        return start(ActivityTrainingPlan.class, nextStarted(ActivityTrainingPlan.class));
    }

    @Test
    public void trainingAlongSavesEachItem() throws Exception {
        ActivityTrainingPlan t = trainDay5();
        assertEquals("开合跳", text(t, R.id.title));
        assertEquals("1/4", text(t, R.id.tv_skip));
        t.findViewById(R.id.btn_start_plan).performClick();
        // The clock leaving 00:00:00 shows that the item's timer is running.
        waitFor(() -> !text(t, R.id.tv_time_plan).equals("00:00:00"));
        t.findViewById(R.id.btn_next_plan).performClick();
        // The skip confirmation is an AlertDialog activity; the test answers it with RESULT_OK
        // through receiveResult.
        Intent confirm = nextStarted(AlertDialog.class);
        assertEquals("确定跳过当前动作吗？", confirm.getStringExtra("msg"));
        shadowOf(t).receiveResult(confirm, Activity.RESULT_OK, null);
        // After the skip is confirmed, the counter moves to 2/4 and the skipped item is saved
        // under detailId 40501.
        assertEquals("2/4", text(t, R.id.tv_skip));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.data().sportRecords.stream().anyMatch(r -> r.get("detailId").getAsLong() == 40501));
        t.findViewById(R.id.tv_see_allPlan).performClick();
        ActivityAllPlanOneDay all = start(ActivityAllPlanOneDay.class, nextStarted());
        // The all-plan list shows the day's four items.
        assertEquals(4, ((ListView) all.findViewById(R.id.lv_allPlan)).getAdapter().getCount());
    }

    @Test
    public void pausingAnUnreadableVideoKeepsTheScreen() throws Exception {
        // the empty file holds no video, so reading a frame from it fails
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(FileUtil.getStoragePathIfMounted(app)
                + "/videos/jumping_jack.mp4.nomedia"), new IllegalArgumentException());
        // The exception is registered for that exact data-source path before the screen starts.
        ActivityTrainingPlan t = trainDay5();
        t.findViewById(R.id.btn_start_plan).performClick();
        t.findViewById(R.id.btn_stop_plan).performClick();
        // A visible continue button shows the pause completed and the screen stayed open.
        assertEquals(View.VISIBLE, t.findViewById(R.id.btn_continue_plan).getVisibility());
    }

    @Test
    public void aFinishThatFailsToSaveKeepsTheTimeForTheNextTap() throws Exception {
        ActivityTrainingPlan t = trainDay5();
        t.findViewById(R.id.btn_start_plan).performClick();
        waitFor(() -> !text(t, R.id.tv_time_plan).equals("00:00:00"));
        useServer("http://127.0.0.1:1/"); // nothing listens there
        t.findViewById(R.id.btn_completion_plan).performClick();
        waitFor(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // When the save fails, the screen stays open and the counted time is kept.
        assertFalse(t.isFinishing());
        useServer(server.baseUrl());
        t.findViewById(R.id.btn_completion_plan).performClick();
        waitFor(t::isFinishing);
        // A saved duration of at least 1000 shows that the time counted before the failed tap
        // carried over to the second one.
        assertTrue(server.data().sportRecords.stream()
                .anyMatch(r -> r.get("detailId").getAsLong() == 40501 && r.get("actionDuration").getAsLong() >= 1000));
    }

    @Test
    public void planDetailsShowFourWeeksAndOpenOne() {
        ActivityTrain a = open(4);
        // Opening the details finishes the plan screen.
        a.findViewById(R.id.tv_right).performClick();
        assertTrue(a.isFinishing());
        ActivityPlanDetails d = start(ActivityPlanDetails.class, nextStarted());
        ViewPager weeks = (ViewPager) d.findViewById(R.id.view_pager);
        // The view tagged pager2 is the third week's page; waiting for its title ensures the week
        // pages are filled.
        waitFor(() -> text(weeks.findViewWithTag("pager2"), R.id.tv_week).equals("第三周"));
        assertEquals(4, weeks.getAdapter().getCount());
        weeks.findViewWithTag("pager2").performClick();
        Intent week3 = nextStarted();
        // The week intent carries exactly FLAG_ACTIVITY_CLEAR_TASK and no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, week3.getFlags());
        close(train);
        ActivityTrain b = start(ActivityTrain.class, week3);
        waitFor(() -> text(b, R.id.title).equals("第三周"));
    }

    @Test
    public void nextBlockLoadsTheFollowingWeek() {
        ActivityTrain a = open(9);
        View day7 = page(a, 6);
        // Day seven of plan 9's first week offers the button that moves to the next week.
        assertEquals("进入下一周", text(day7, R.id.id_button_go_to_next_plan));
        day7.findViewById(R.id.id_button_go_to_next_plan).performClick();
        waitFor(() -> text(a, R.id.title).equals("第二周"));
    }

    @Test
    public void finishedCourseCanBeRestarted() {
        JsonArray all = new JsonArray();
        // Orders 1 to 28 cover four weeks of seven days, so the course counts as finished and the
        // screen opens on week four.
        for (int o = 1; o <= 28; o++) all.add(o);
        JsonObject up = new JsonObject();
        up.addProperty("custId", 88);
        up.addProperty("planId", 9);
        up.addProperty("userPlanId", 50);
        up.addProperty("createTime", "2026-11-01 08:00:00");
        up.add("done", all);
        server.data().userPlans.add(up);
        ActivityTrain a = open(9);
        assertEquals("第四周", text(a, R.id.title));
        View last = page(a, 6);
        assertEquals("训练结束", text(last, R.id.id_button_go_to_next_plan));
        last.findViewById(R.id.id_button_go_to_next_plan).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("恭喜你完成全部课程！", ((TextView) dialog.findViewById(R.id.tip)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        // Waits for the restart to queue its intent before reading it.
        waitForNextStarted();
        Intent again = nextStarted();
        assertEquals(9, again.getLongExtra("planId", 0));
        // Restarting empties the done list for plan 9, so the next open starts again at week one.
        assertEquals(0, userPlan(9).getAsJsonArray("done").size());
        // the new page takes the plan over from the finished one
        ActivityTrain b = open(9);
        assertTrue(a.isFinishing());
        assertEquals("第一周", text(b, R.id.title));
    }

    @Test
    public void restDayOpensItsPageAndIsShownAgainOnReturn() {
        ActivityTrain a = open(4);
        View rest = page(a, 3);
        assertEquals("休息日：适当拉伸，早点睡觉", text(rest, R.id.textView13));
        rest.findViewById(R.id.id_layout_reset_bg).performClick();
        Intent web = nextStarted();
        // The rest page URL is IP_WEB followed by the rest page path.
        assertEquals(HttpConnectUtils.IP_WEB + "app/page/rest.html", web.getStringExtra("url"));
        ActivityWebView w = start(ActivityWebView.class, web);
        assertEquals(web.getStringExtra("url"), shadowOf((android.webkit.WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
        close(train);
        // Reopening plan 4 lands on index 3 again, the rest day.
        assertEquals(3, pager(open(4)).getCurrentItem());
    }
}
