/*
 * Exercises the fitness-test hub and the test pages chosen by a pageIndex extra, with a connected
 * mobile network set before each test. Test pages are started directly; countIn plays the start
 * button and the 3-2-1 screen it opens, then hands that screen's result back to the page.
 * Depending on the page, the server's evaluation comes back in a dialog, or a count dialog sends
 * the result straight back to the hub. Results are checked on screen and in the customer record
 * the server keeps, read through serverTest.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.activity.ActivityRopeJumpCountDown;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The test hub, a test page with its 3-2-1 count, the count dialog and the server's evaluation. */
@RunWith(RobolectricTestRunner.class)
public class FitnessTestTest extends AppTestSupport {

    @Before
    public void connect() {
        online();
    }

    /**
     * Reads one test type's stored result from the first customer's test object on the server; it
     * is null while no test has been stored, and also when that type is absent.
     */
    private JsonObject serverTest(int type) {
        JsonObject tests = server.data().customers.get(0).getAsJsonObject("test");
        return tests == null ? null : tests.getAsJsonObject(String.valueOf(type));
    }

    /** Presses start, runs the 3-2-1 screen it opens and hands its result back. */
    private void countIn(ActivityFitnessTest a) {
        a.findViewById(R.id.btn1).performClick();
        // The for-result start also sits on the plain started list; taking it off there keeps
        // later nextStarted checks from seeing the count screen.
        ShadowActivity.IntentForResult count = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityRopeJumpCountDown.class.getName(), count.intent.getComponent().getClassName());
        ActivityRopeJumpCountDown c = start(ActivityRopeJumpCountDown.class, count.intent);
        assertEquals("3", text(c, R.id.tv_count_down));
        // Four seconds of looper time cover the whole count, after which the count screen has
        // finished itself; its result code is passed back as onActivityResult would get it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(c.isFinishing());
        shadowOf(a).receiveResult(count.intent, shadowOf(c).getResultCode(), null);
    }

    /**
     * A showing dialog with a content view is the evaluation dialog; the wait covers the server
     * round trip.
     */
    private static void waitForEvaluation() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
    }

    /**
     * Fails at once if the latest dialog has already closed, so a view is never read from a hidden
     * dialog.
     */
    private TextView dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return (TextView) d.findViewById(id);
    }

    @Test
    public void hubBeforeAnyTestShowsTheTestersAndNoGrades() {
        ActivityFitnessTestArchives a = start(ActivityFitnessTestArchives.class, new Intent());
        // The hub fills the score line with the number of people who completed the test once the
        // server replies; before any test of their own the progress group is hidden.
        waitFor(() -> text(a, R.id.tv_archives_score).contains("人完成测试"));
        assertEquals(View.GONE, a.findViewById(R.id.ll_progress_group).getVisibility());
        assertEquals("暂无评价", text(a, R.id.tv_ph_status));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_test_goto_ph).getVisibility());
        // The row holding the rr link has that page's title as its first child; the link opens the
        // test page with pageIndex 2.
        assertEquals(a.getString(R.string.string_page_title_rr), ((TextView) ((android.view.ViewGroup) a.findViewById(R.id.tv_test_goto_rr).getParent()).getChildAt(0)).getText().toString());
        a.findViewById(R.id.tv_test_goto_rr).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("pageIndex", -1));
    }

    @Test
    public void stepTestCountSkipsEvaluationAndTheHubHasItGraded() throws Exception {
        ActivityFitnessTest a = start(ActivityFitnessTest.class, new Intent().putExtra("pageIndex", 0));
        // The timer field is static, so it is set on the class with a null target before the
        // page's count starts.
        Field count = ActivityFitnessTest.class.getDeclaredField("mCurrTimerCount");
        count.setAccessible(true);
        count.setLong(null, 50); // the 20 s countdown, shortened
        countIn(a);
        // A short real-time sleep lets the shortened countdown run before the looper is driven,
        // then the wait ends when the upload button shows.
        Thread.sleep(200);
        waitFor(() -> a.findViewById(R.id.btn2).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.string_upload_result), text(a, R.id.btn2));
        a.findViewById(R.id.btn2).performClick();
        ((EditText) dialogView(R.id.et_name)).setText("0");
        // A count of 0 is refused with a toast and no screen is asked for; 25 is accepted and goes
        // straight back to the hub without an evaluation dialog.
        dialogView(R.id.btn_ok).performClick();
        assertEquals("请输入正确的个数", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.btn2).performClick();
        ((EditText) dialogView(R.id.et_name)).setText("25");
        dialogView(R.id.btn_ok).performClick();
        Intent back = nextStarted(ActivityFitnessTestArchives.class);
        // heartTime carries 20, the full countdown in seconds, not the shortened timer value.
        assertEquals(20f, back.getFloatExtra("heartTime", 0), 0);

        ActivityFitnessTestArchives hub = start(ActivityFitnessTestArchives.class, back);
        // 1/6 shows that one of the six tests is stored; the hub then grades the step test, offers
        // a retake and hides its start button.
        waitFor(() -> text(hub, R.id.tv_archives_score).equals("您已完成1/6"));
        assertEquals(3, serverTest(0).get("status").getAsInt()); // 75 beats a minute
        assertEquals("一般", text(hub, R.id.tv_xfnl_status));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_test_again_xfnl).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.btn1).getVisibility());
    }

    @Test
    public void balanceTimeIsEvaluatedByTheServerThenBackToTheHub() throws Exception {
        ActivityFitnessTest a = start(ActivityFitnessTest.class, new Intent().putExtra("pageIndex", 1));
        assertEquals(a.getString(R.string.string_page_title_ph), text(a, R.id.title));
        countIn(a);
        assertEquals(a.getString(R.string.string_test_over), text(a, R.id.btn2));
        // More than a second of real time passes between start and stop, so the reported
        // balanceTime is at least 1; the server stores status 6 for it.
        Thread.sleep(1100);
        a.findViewById(R.id.btn2).performClick();
        waitForEvaluation();
        assertEquals("平衡能力非常差，请在教练指导下循序渐进", dialogView(R.id.content).getText().toString());
        assertEquals(6, serverTest(1).get("status").getAsInt());
        dialogView(R.id.btn_ok).performClick();
        Intent back = nextStarted(ActivityFitnessTestArchives.class);
        assertTrue(back.getFloatExtra("balanceTime", 0) >= 1);
        // Confirming the evaluation sends the time to the hub and finishes the test page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void flexibilityChoiceIsSentAsItsLevel() {
        ActivityFitnessTest a = start(ActivityFitnessTest.class, new Intent().putExtra("pageIndex", 2));
        // Flexibility has no count-in: the first option followed by start sends level 5, and the
        // server's evaluation dialog opens.
        a.findViewById(R.id.rb1).performClick();
        a.findViewById(R.id.btn1).performClick();
        waitForEvaluation();
        assertTrue(dialogView(R.id.content).getText().toString().startsWith("柔韧性优秀"));
        assertEquals(5, serverTest(2).get("flexibility").getAsInt());
    }

    @Test
    public void reactionPressBeforeTheSmileyDoesNotCount() {
        ActivityFitnessTest a = start(ActivityFitnessTest.class, new Intent().putExtra("pageIndex", 4));
        // The second button is pressed right after start, before the smiley shows, so a toast
        // warns and the game tip is still formatted with 3.
        a.findViewById(R.id.btn1).performClick();
        a.findViewById(R.id.btn2).performClick();
        assertEquals("别着急，笑脸还没出现哦！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(String.format(a.getString(R.string.string_page_tip_game), 3), text(a, R.id.tv_test_game_tip));
    }
}
