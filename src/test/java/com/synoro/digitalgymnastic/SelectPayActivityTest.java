/*
 * Reaches the pay screen the way a member does. The test goes from the venue list to the venue's
 * web page, takes the first pay link from that page's HTML and hands it to the WebView client,
 * which starts SelectPayActivity. The web page's controller and the pay intent are kept in fields
 * so a test can return the pay result to the page and resume it. The tests cover an unpaid WeChat
 * answer that reloads the order list, an unpaid Alipay answer, a paid answer the server still
 * rejects, and an order number the server does not know.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.android.EventAdapter.EventBus;
import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.wxapi.PayUtils;
import com.dorletix.enterprisedigital.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.synoro.digitalgymnastic.mvp.activity.venueslist.ActivityVenuesList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Paying a venue's order from its page; the WeChat and Alipay stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SelectPayActivityTest extends AppTestSupport {
    /**
     * The venue page stays paused while the pay screen is in front. The first test resumes it.
     */
    private ActivityController<ActivityWebViewToHtml> web;
    /**
     * This is the request intent under which the pay screen's result is handed back to the page.
     */
    private Intent payIntent;

    @Before
    public void forgetTheWeChatApi() {
        PayUtils.getInstance().mWXApi = null; // bound to an earlier test's application otherwise
    }

    private JsonObject order() {
        // The order is looked up again on each call, so the assertions see the server's current
        // fields.
        return server.data().find(server.data().orders, "orderNumber", "GYM20170322001");
    }

    /** The member opens their venue's page from the venue list and taps its first pay link. */
    private SelectPayActivity openPayFromVenuePage() throws IOException {
        ActivityController<ActivityVenuesList> venues = open(ActivityVenuesList.class, new Intent());
        RecyclerView list = venues.get().findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The list is closed before the web page opens, so only the page and the pay screen remain
        // live.
        close(venues);
        web = open(ActivityWebViewToHtml.class, nextStarted());
        WebView view = web.get().findViewById(R.id.webView);
        // The test fetches the HTML the WebView last loaded and takes the first href that contains
        // "payWay".
        Matcher link = Pattern.compile("href=\"([^\"]*payWay[^\"]*)\"").matcher(fetch(shadowOf(view).getLastLoadedUrl()));
        assertTrue(link.find());
        // In HTML attributes "&" is escaped as "&amp;". It is unescaped so the pay screen receives
        // the real query string.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1).replace("&amp;", "&"));
        payIntent = nextStarted();
        web.pause();
        return start(SelectPayActivity.class, payIntent);
    }

    private void waitForWeChatAnswer() {
        waitForNextStarted();
        // The test only peeks, so the WeChat entry intent stays queued for the caller's
        // nextStarted().
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatAnswersUnpaidAndThePageShowsTheOrderStillToPay() throws IOException {
        SelectPayActivity a = openPayFromVenuePage();
        // The total is the order's 199 shown with a yuan sign and one decimal.
        assertEquals("￥199.0", text(a, R.id.tv_total_money));
        a.findViewById(R.id.ll_weichat_pay).performClick();
        waitForWeChatAnswer();
        start(WXPayEntryActivity.class, nextStarted());
        waitFor(a::isFinishing);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        // The pay screen's result code and intent go back to the page as the answer to payIntent.
        // Resuming the page then reloads the order list.
        shadowOf(web.get()).receiveResult(payIntent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        web.resume();
        String orders = shadowOf((WebView) web.get().findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "gym-web/weixin/myinfo/myOrderPage?gymId=1&custId=501&isApp=app", orders);
        assertTrue(fetch(orders).contains("GYM20170322001 月卡 ￥199.0 待支付"));
        // The chosen channel is stored on the order even though it stays unpaid.
        assertEquals("weixin", order().get("channel").getAsString());
        assertEquals(0, order().get("paid").getAsInt());
    }

    @Test
    public void aliPayAnswersUnpaidAndTheScreenCloses() throws IOException {
        SelectPayActivity a = openPayFromVenuePage();
        a.findViewById(R.id.ll_alipay).performClick();
        waitFor(a::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // need_refresh tells the caller to reload its page after the failed payment.
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("need_refresh", false));
        assertEquals("alipay", order().get("channel").getAsString());
        assertEquals(0, order().get("paid").getAsInt());
    }

    @Test
    public void aPaidAnswerFromWeChatIsStillCheckedByTheServer() throws IOException {
        SelectPayActivity a = openPayFromVenuePage();
        a.findViewById(R.id.ll_weichat_pay).performClick();
        waitForWeChatAnswer();
        // a test-only answer that says paid: the server has no payment, so the order stays unpaid
        BaseResp paid = new BaseResp();
        paid.errCode = 0;
        // Posting on the EventBus delivers the answer as the pay screen's WeChat listener would
        // receive it.
        EventBus.getInstance().post(paid);
        waitFor(a::isFinishing);
        // errCode 0 alone is not taken as paid: the server's unpaid order decides the message.
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, order().get("paid").getAsInt());
    }

    @Test
    public void anOrderTheServerDoesNotKnowClosesTheScreenWithItsMessage() {
        HashMap<String, String> unknown = new HashMap<>();
        unknown.put("orderNumber", "NO-SUCH-ORDER");
        unknown.put("money", "10");
        unknown.put("gymId", "1");
        unknown.put("body", "x");
        // These four keys are the order fields the pay screen reads from its "hashmap" extra.
        SelectPayActivity pay = start(SelectPayActivity.class, new Intent().putExtra("hashmap", unknown));
        pay.findViewById(R.id.ll_weichat_pay).performClick();
        waitFor(pay::isFinishing);
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
    }
}
