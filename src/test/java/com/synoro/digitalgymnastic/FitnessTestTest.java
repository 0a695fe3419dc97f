package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.activity.ActivityRopeJumpCountDown;
import com.synoro.digitalgymnastic.server.GymServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 27-28: the test hub, a test page with its 3-2-1 count, the count dialog and the server's evaluation. */
@RunWith(RobolectricTestRunner.class)
public class FitnessTestTest {
    private GymServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(RuntimeEnvironment.getApplication());
        online();
    }

    /** A connected mobile network, so the screens' netStatus is set. */
    static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        server.stop();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        controllers.add(c);
        return c.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private JsonObject serverTest(int type) {
        JsonObject tests = server.data().customers.get(0).getAsJsonObject("test");
        return tests == null ? null : tests.getAsJsonObject(String.valueOf(type));
    }

    /** Presses start, runs the 3-2-1 screen it opens and hands its result back. */
    private void countIn(ActivityFitnessTest a) {
        a.findViewById(R.id.btn1).performClick();
        ShadowActivity.IntentForResult count = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRopeJumpCountDown.class.getName(), count.intent.getComponent().getClassName());
        ActivityRopeJumpCountDown c = start(ActivityRopeJumpCountDown.class, count.intent);
        assertEquals("3", text(c.getWindow().getDecorView(), R.id.tv_count_down));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(c.isFinishing());
        shadowOf(a).receiveResult(count.intent, shadowOf(c).getResultCode(), null);
    }

    private static void waitForEvaluation() {
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
    }

    private TextView dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return (TextView) d.findViewById(id);
    }

    @Test
    public void hubBeforeAnyTestShowsTheTestersAndNoGrades() {
        ActivityFitnessTestArchives a = start(ActivityFitnessTestArchives.class, new Intent());
        AppTestSupport.waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_archives_score).contains("人完成测试"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_progress_group).getVisibility());
        assertEquals("暂无评价", text(a.getWindow().getDecorView(), R.id.tv_ph_status));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_test_goto_ph).getVisibility());
        a.findViewById(R.id.tv_test_goto_rr).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("pageIndex", -1));
    }

    @Test
    public void stepTestCountSkipsEvaluationAndTheHubHasItGraded() throws Exception {
        ActivityFitnessTest a = start(ActivityFitnessTest.class, new Intent().putExtra("pageIndex", 0));
        Field count = ActivityFitnessTest.class.getDeclaredField("mCurrTimerCount");
        count.setAccessible(true);
        count.setLong(null, 50); // the 20 s countdown, shortened
        countIn(a);
        Thread.sleep(200);
        AppTestSupport.waitFor(() -> a.findViewById(R.id.btn2).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.string_upload_result), text(a.getWindow().getDecorView(), R.id.btn2));
        a.findViewById(R.id.btn2).performClick();
        ((EditText) dialogView(R.id.et_name)).setText("0");
        dialogView(R.id.btn_ok).performClick();
        assertEquals("请输入正确的个数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.btn2).performClick();
        ((EditText) dialogView(R.id.et_name)).setText("25");
        dialogView(R.id.btn_ok).performClick();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityFitnessTestArchives.class.getName(), back.getComponent().getClassName());
        assertEquals(20f, back.getFloatExtra("heartTime", 0), 0);

        ActivityFitnessTestArchives hub = start(ActivityFitnessTestArchives.class, back);
        AppTestSupport.waitFor(() -> text(hub.getWindow().getDecorView(), R.id.tv_archives_score).equals("您已完成1/6"));
        assertEquals(3, serverTest(0).get("status").getAsInt()); // 75 beats a minute
        assertEquals("一般", text(hub.getWindow().getDecorView(), R.id.tv_xfnl_status));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_test_again_xfnl).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.btn1).getVisibility());
    }

    @Test
    public void balanceTimeIsEvaluatedByTheServerThenBackToTheHub() throws Exception {
        ActivityFitnessTest a = start(ActivityFitnessTest.class, new Intent().putExtra("pageIndex", 1));
        assertEquals(a.getString(R.string.string_page_title_ph), text(a.getWindow().getDecorView(), R.id.title));
        countIn(a);
        assertEquals(a.getString(R.string.string_test_over), text(a.getWindow().getDecorView(), R.id.btn2));
        Thread.sleep(1100);
        a.findViewById(R.id.btn2).performClick();
        waitForEvaluation();
        assertEquals("平衡能力非常差，请在教练指导下循序渐进", dialogView(R.id.content).getText().toString());
        assertEquals(6, serverTest(1).get("status").getAsInt());
        dialogView(R.id.btn_ok).performClick();
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityFitnessTestArchives.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getFloatExtra("balanceTime", 0) >= 1);
        assertTrue(a.isFinishing());
    }

    @Test
    public void flexibilityChoiceIsSentAsItsLevel() {
        ActivityFitnessTest a = start(ActivityFitnessTest.class, new Intent().putExtra("pageIndex", 2));
        a.findViewById(R.id.rb1).performClick();
        a.findViewById(R.id.btn1).performClick();
        waitForEvaluation();
        assertTrue(dialogView(R.id.content).getText().toString().startsWith("柔韧性优秀"));
        assertEquals(5, serverTest(2).get("flexibility").getAsInt());
    }

    @Test
    public void reactionPressBeforeTheSmileyDoesNotCount() {
        ActivityFitnessTest a = start(ActivityFitnessTest.class, new Intent().putExtra("pageIndex", 4));
        a.findViewById(R.id.btn1).performClick();
        a.findViewById(R.id.btn2).performClick();
        assertEquals("别着急，笑脸还没出现哦！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(String.format(a.getString(R.string.string_page_tip_game), 3), text(a.getWindow().getDecorView(), R.id.tv_test_game_tip));
    }
}
