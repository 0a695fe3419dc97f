/*
 * Drives the message-type screen and the message list of one type against the test server. The
 * type screen shows an unread dot for each type whose count is above zero and clears a type's dot
 * when that type is opened. The list is selected by the "mtype" extra, pages by ten with a footer
 * row, opens a message's page, and deletes a message after a swipe and a confirmation dialog. A
 * delete the server refuses keeps the list and shows a toast, and a type with no messages shows
 * the empty panel.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The message types with their unread dots, and one type's messages: paging, opening, deleting. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMessageListDetailsTest extends AppTestSupport {

    /**
     * The list screen reads the message type to show from the "mtype" extra.
     */
    private ActivityMessageListDetails open(int type) {
        return start(ActivityMessageListDetails.class, new Intent().putExtra("mtype", type));
    }

    private static RecyclerView list(ActivityMessageListDetails a) {
        return a.findViewById(R.id.rcv);
    }

    /** Swipes the first row to the left, showing its delete button, and taps that button. */
    private static void swipeAndDelete(ActivityMessageListDetails a) {
        // The first visible row is swiped with raw touch events, from x 300 down to 20 in steps of
        // 40, over 300 ms.
        View row = list(a).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        for (int x = 260; x >= 20; x -= 40) row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, 10, 0));
        // A second of main-looper time lets the row settle open before its delete button is
        // tapped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.findViewById(R.id.tv_delete).performClick();
    }

    private static void waitForRows(ActivityMessageListDetails a, int rows) {
        // The adapter counts one row more than there are messages, the footer at the end; with 3
        // messages, child 3 is that footer.
        waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void likesOpenFromTheirTypeAndAMessageOpensItsPage() {
        // The counts give likes 2 and follows 1 and leave comments at zero, so the comment dot
        // stays hidden.
        BeanUnreadMessageCount counts = new Gson().fromJson("{\"praisedMessageCount\":2,\"attentedMessageCount\":1}", BeanUnreadMessageCount.class);
        ActivityController<ActivityMessageTypeList> types = open(ActivityMessageTypeList.class,
                new Intent().putExtra("message_unread_count", counts));
        ActivityMessageTypeList t = types.get();
        assertEquals(View.VISIBLE, t.findViewById(R.id.iv_unread_like).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.iv_unread_comment).getVisibility());
        assertEquals(View.VISIBLE, t.findViewById(R.id.iv_unread_attention).getVisibility());
        t.findViewById(R.id.id_who_like).performClick();
        assertEquals(View.GONE, t.findViewById(R.id.iv_unread_like).getVisibility());
        // The intent started by the like row is reused as-is to open the list screen, so the
        // message type comes from the type screen.
        Intent details = nextStarted();
        close(types);

        ActivityMessageListDetails a = start(ActivityMessageListDetails.class, details);
        waitForRows(a, 3);
        assertEquals("谁点赞了你", text(a, R.id.title));
        View first = list(a).getChildAt(0);
        assertEquals("韩梅梅", text(first, R.id.tv_user_name));
        assertEquals("韩梅梅 赞了你“今天的跑步打卡”", text(first, R.id.tv_content));
        assertEquals("已经全部加载完毕", text(list(a).getChildAt(3), R.id.footview));

        first.findViewById(R.id.layout_content).performClick();
        Intent page = nextStarted(ActivityWebViewToHtml.class);
        // The message's page URL is the server's web page for the diary, followed by isApp=app and
        // the seeded token.
        assertEquals(server.baseUrl() + "gym-web/app/diary/3.html?isApp=app&token=seed-token-88", page.getStringExtra("load_url"));
        assertTrue(page.getBooleanExtra("open_window", false));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilAllAreShown() {
        // Twelve copies of the first message are added; type 3 then shows 10 on the first page and
        // 14 in all.
        for (int k = 0; k < 12; k++) {
            JsonObject m = server.data().messages.get(0).deepCopy();
            m.addProperty("messageId", 100 + k);
            server.data().messages.add(m);
        }
        ActivityMessageListDetails a = open(3);
        waitForRows(a, 10);
        RecyclerView rcv = list(a);
        // Scrolling to position 10, the footer after the first page, is what triggers loading the
        // next page.
        rcv.smoothScrollToPosition(10);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitForRows(a, 14);
        rcv.scrollToPosition(14);
        ShadowLooper.idleMainLooper();
        // Position 14 is the footer after all 14 messages, and it reports that everything is
        // loaded.
        assertEquals("已经全部加载完毕", text(rcv.getLayoutManager().findViewByPosition(14), R.id.footview));
    }

    @Test
    public void deletingAsksFirstAndRemovesTheMessageOnTheServer() {
        ActivityMessageListDetails a = open(4);
        waitForRows(a, 2);
        swipeAndDelete(a);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条消息吗？", ((TextView) ask.findViewById(R.id.tip)).getText().toString());
        // Declining keeps message 3 at status 1 on the server.
        ask.findViewById(R.id.btn_ok).performClick(); // "取消"
        assertEquals(1, server.data().find(server.data().messages, "messageId", 3).get("status").getAsInt());

        swipeAndDelete(a);
        // Confirming sets message 3 to status 3 on the server and leaves one row in the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // "确定"
        waitForRows(a, 1);
        assertEquals(3, server.data().find(server.data().messages, "messageId", 3).get("status").getAsInt());
        assertEquals("李雷", text(list(a).getChildAt(0), R.id.tv_user_name));

        // deleted meanwhile elsewhere: the server refuses, the list stays and a toast asks to retry
        server.data().find(server.data().messages, "messageId", 4).addProperty("status", 3);
        swipeAndDelete(a);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        waitFor(() -> "删除失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, list(a).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_net).getVisibility());
    }

    @Test
    public void aTypeWithoutMessagesShowsTheEmptyPanel() {
        // With every type-4 message removed, the request for type 4 returns nothing.
        server.data().messages.removeIf(m -> m.get("type").getAsInt() == 4);
        ActivityMessageListDetails a = open(4);
        waitFor(() -> a.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(a).getVisibility());
    }
}
