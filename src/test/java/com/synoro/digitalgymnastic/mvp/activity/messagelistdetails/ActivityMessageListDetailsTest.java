package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.ActivityMessageTypeList;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.entitiy.BeanUnreadMessageCount;
import com.synoro.digitalgymnastic.server.GymServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Jobs 50-51: the message types with their unread dots, and one type's messages: paging, opening, deleting. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMessageListDetailsTest {
    private GymServer server;
    private Application app;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(app);
    }

    @After
    public void tearDown() {
        if (controller != null) controller.close();
        server.stop();
    }

    private ActivityMessageListDetails open(int type) {
        ActivityController<ActivityMessageListDetails> c = Robolectric.buildActivity(ActivityMessageListDetails.class,
                new Intent(app, ActivityMessageListDetails.class).putExtra("mtype", type)).setup();
        controller = c;
        return c.get();
    }

    private static RecyclerView list(ActivityMessageListDetails a) {
        return a.findViewById(R.id.rcv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Swipes the first row to the left, showing its delete button, and taps that button. */
    private static void swipeAndDelete(ActivityMessageListDetails a) {
        View row = list(a).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        for (int x = 260; x >= 20; x -= 40) row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.findViewById(R.id.tv_delete).performClick();
    }

    private static void waitForRows(ActivityMessageListDetails a, int rows) {
        AppTestSupport.waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void likesOpenFromTheirTypeAndAMessageOpensItsPage() {
        BeanUnreadMessageCount counts = new Gson().fromJson("{\"praisedMessageCount\":2,\"attentedMessageCount\":1}", BeanUnreadMessageCount.class);
        ActivityController<ActivityMessageTypeList> types = Robolectric.buildActivity(ActivityMessageTypeList.class,
                new Intent(app, ActivityMessageTypeList.class).putExtra("message_unread_count", counts)).setup();
        ActivityMessageTypeList t = types.get();
        assertEquals(View.VISIBLE, t.findViewById(R.id.iv_unread_like).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.iv_unread_comment).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.iv_unread_attention).getVisibility());
        t.findViewById(R.id.id_who_like).performClick();
        assertEquals(View.GONE, t.findViewById(R.id.iv_unread_like).getVisibility());
        Intent details = shadowOf(app).getNextStartedActivity();
        types.close();

        ActivityController<ActivityMessageListDetails> c = Robolectric.buildActivity(ActivityMessageListDetails.class, details).setup();
        controller = c;
        ActivityMessageListDetails a = c.get();
        waitForRows(a, 3);
        assertEquals("谁点赞了你", ((TextView) a.findViewById(R.id.title)).getText().toString());
        View first = list(a).getChildAt(0);
        assertEquals("韩梅梅", text(first, R.id.tv_user_name));
        assertEquals("韩梅梅 赞了你“今天的跑步打卡”", text(first, R.id.tv_content));
        assertEquals("已经全部加载完毕", text(list(a).getChildAt(3), R.id.footview));

        first.findViewById(R.id.layout_content).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWebViewToHtml.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "gym-web/app/diary/3.html?isApp=app&token=seed-token-88", page.getStringExtra("load_url"));
        assertTrue(page.getBooleanExtra("open_window", false));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAllAreShown() {
        for (int k = 0; k < 12; k++) {
            JsonObject m = server.data().messages.get(0).deepCopy();
            m.addProperty("messageId", 100 + k);
            server.data().messages.add(m);
        }
        ActivityMessageListDetails a = open(3);
        waitForRows(a, 10);
        RecyclerView rcv = list(a);
        rcv.smoothScrollToPosition(10);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitForRows(a, 14);
        rcv.scrollToPosition(14);
        ShadowLooper.idleMainLooper();
        assertEquals("已经全部加载完毕", text(rcv.getLayoutManager().findViewByPosition(14), R.id.footview));
    }

    @Test
    public void deletingAsksFirstAndRemovesTheMessageOnTheServer() {
        ActivityMessageListDetails a = open(4);
        waitForRows(a, 2);
        swipeAndDelete(a);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条消息吗？", ((TextView) ask.findViewById(R.id.tip)).getText().toString());
        ask.findViewById(R.id.btn_ok).performClick(); // "取消"
        assertEquals(1, server.data().find(server.data().messages, "messageId", 3).get("status").getAsInt());

        swipeAndDelete(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // "确定"
        waitForRows(a, 1);
        assertEquals(3, server.data().find(server.data().messages, "messageId", 3).get("status").getAsInt());
        assertEquals("李雷", text(list(a).getChildAt(0), R.id.tv_user_name));

        // deleted meanwhile elsewhere: the server refuses and the no-network panel replaces the list
        server.data().find(server.data().messages, "messageId", 4).addProperty("status", 3);
        swipeAndDelete(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        AppTestSupport.waitFor(() -> a.findViewById(R.id.rl_no_net).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(a).getVisibility());
    }

    @Test
    public void aTypeWithoutMessagesShowsTheEmptyPanel() {
        server.data().messages.removeIf(m -> m.get("type").getAsInt() == 4);
        ActivityMessageListDetails a = open(4);
        AppTestSupport.waitFor(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(a).getVisibility());
    }
}
