/*
 * Tests the app's WebView screens against pages the test server serves: the general H5 container,
 * the prize page, the disclaimer and the titled page. Robolectric's WebView does not load or run
 * pages. The tests therefore read the last loaded URL and call the WebViewClient, the
 * WebChromeClient and the registered JavaScript interface by hand, as a real page load would.
 * loadTitle() fetches the page itself, pulls out its <title> and passes it to onReceivedTitle,
 * which is where the screens set their title bar.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SocialShareActivity;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The web pages (H5 container, prize page, disclaimer, titled page) on pages the stand-in server serves. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewToHtmlTest extends AppTestSupport {

    private static WebView web(Activity a) {
        return a.findViewById(R.id.webView);
    }

    /** What the WebView would do with the served page: tell its title. */
    private static void loadTitle(WebView view) throws Exception {
        // (.*) does not match across line breaks, so the served title must sit on one line; greedy
        // matching runs to the last </title> on that line.
        Matcher m = Pattern.compile("<title>(.*)</title>").matcher(fetch(shadowOf(view).getLastLoadedUrl()));
        assertTrue(m.find());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, m.group(1));
    }

    @Test
    public void aPageShowsItsTitleAndItsLinksOpenInPlaceOrDial() throws Exception {
        String url = HttpConnectUtils.IP_WEB + "app/page/rest.html";
        // Passing display_title as true keeps the top bar visible.
        ActivityWebViewToHtml a = start(ActivityWebViewToHtml.class, new Intent().putExtra("load_url", url).putExtra("display_title", true));
        WebView view = web(a);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_top).getVisibility());
        loadTitle(view);
        assertEquals("休息日", text(a, R.id.title));

        String link = HttpConnectUtils.IP_WEB + "app/diary/4.html";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        // A web link loads in the same view with ?isApp=app appended, and no screen starts.
        assertEquals(link + "?isApp=app", shadowOf(view).getLastLoadedUrl());
        assertNull(nextStarted());

        // A tel: link is not loaded; it is handed out as an ACTION_VIEW intent with the same URI.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:4008001234");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:4008001234"), dial.getData());
    }

    @Test
    public void aPageStartedAfterAnErrorIsShownAgain() {
        String url = HttpConnectUtils.IP_WEB + "app/page/rest.html";
        ActivityWebViewToHtml a = start(ActivityWebViewToHtml.class, new Intent().putExtra("load_url", url));
        WebView view = web(a);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A connection error swaps in the no-network panel; the next onPageStarted hides the panel
        // and shows the WebView again.
        client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_net).getVisibility());
        client.onPageStarted(view, url, null);
        assertEquals(View.GONE, a.findViewById(R.id.rl_no_net).getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void inOpenWindowModeEachLinkOpensANewWindow() {
        String url = HttpConnectUtils.IP_WEB + "app/diary/3.html?isApp=app&token=seed-token-88";
        ActivityWebViewToHtml a = start(ActivityWebViewToHtml.class, new Intent().putExtra("load_url", url)
                .putExtra("open_window", true).putExtra("need_finish", true));
        WebView view = web(a);
        assertEquals(View.GONE, a.findViewById(R.id.rl_top).getVisibility());
        String link = HttpConnectUtils.IP_WEB + "app/diary/person_91.html";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link);
        Intent next = nextStarted(ActivityWebViewToHtml.class);
        assertEquals(link, next.getStringExtra("load_url"));
        assertTrue(next.getBooleanExtra("open_window", false));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pageScriptsReachTheCameraLoginShareAndClose() throws Exception {
        // External storage is marked mounted so the camera step has somewhere to put the photo
        // file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityWebViewToHtml a = start(ActivityWebViewToHtml.class, new Intent().putExtra("load_url", HttpConnectUtils.IP_WEB + "app/diary/3.html"));
        WebView view = web(a);
        // jsObj is the name the page's scripts use for the interface.
        ActivityWebViewToHtml.WebAppInterface js = (ActivityWebViewToHtml.WebAppInterface) shadowOf(view).getJavascriptInterface("jsObj");

        js.openCamera();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes an 8 by 8 JPEG at EXTRA_OUTPUT as the camera app would, then returns RESULT_OK to
        // the screen.
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // After the result, the screen uploads the photo and the server's new moment holds its
        // image path. The page is then called through javascript:show with IMAGE_IP in front of
        // that path.
        waitFor(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:"));
        String image = server.data().moments.get(0).get("imageUrl").getAsString();
        assertEquals("javascript:show('" + HttpConnectUtils.IMAGE_IP + image + "')", shadowOf(view).getLastLoadedUrl());
        assertTrue(server.data().files.containsKey(image));

        js.androidShare("跑步打卡", "http://share.example/3", "http://share.example/3.png");
        Intent share = nextStarted(SocialShareActivity.class);
        // androidShare passes the given URL to the share screen as share_url.
        assertEquals("http://share.example/3", share.getStringExtra("share_url"));

        js.goLogin();
        nextStarted(GuiderActivity.class);
        // goLogin opens GuiderActivity and shows the expired-login toast.
        assertEquals("您的登录已失效,\n请重新登录", ShadowToast.getTextOfLatestToast());
        js.closeWeb();
        // closeWeb finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePrizePageOffersSharingOnlyOnPageLevelPages() throws Exception {
        String url = HttpConnectUtils.IP_WEB + "app/promotion/techfit_4.html?isPageLevel=1";
        String image = HttpConnectUtils.IP_WEB + "app/promotion/images/techfit_9.png";
        ActivityWebViewToHtmlPrize a = start(ActivityWebViewToHtmlPrize.class, new Intent().putExtra("load_url", url).putExtra("image_url", image));
        WebView view = web(a);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // onPageFinished is called by hand because nothing loads, and the share button's
        // visibility is decided there from the URL.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        loadTitle(view);
        assertEquals("健身新计划", text(a, R.id.title));
        // The URL carries isPageLevel=1, so the share button shows; clicking it shares this URL
        // along with the image_url extra.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_right).getVisibility());
        a.findViewById(R.id.iv_right).performClick();
        Intent share = nextStarted(SocialShareActivity.class);
        assertEquals(url, share.getStringExtra("share_url"));
        assertEquals(image, share.getStringExtra("image_url"));

        String other = HttpConnectUtils.IP_WEB + "app/promotion/techfit_5.html";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, other);
        shadowOf(view).getWebViewClient().onPageFinished(view, other);
        // A URL without isPageLevel=1 leaves the button INVISIBLE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void theDisclaimerAndTitledPagesShowServedPages() throws Exception {
        ActivityDisclaimer d = start(ActivityDisclaimer.class, new Intent());
        assertEquals("免责声明", text(d, R.id.title));
        String page = ((WebView) d.findViewById(R.id.wb_disclaimer)).getUrl();
        // The disclaimer URL is the server's base URL plus gym-web/app/page/disclaimer.html, and
        // fetching it shows the server serves that page.
        assertEquals(server.baseUrl() + "gym-web/app/page/disclaimer.html", page);
        assertTrue(fetch(page).contains("运动前请确认身体状况良好"));

        // as the fitness test's "体验馆" opens it
        ActivityWebView w = start(ActivityWebView.class, new Intent().putExtra("title", "体验馆")
                .putExtra("url", HttpConnectUtils.body_test_experience_venue));
        // The title extra sets the title bar, and the loaded URL is the body_test_experience_venue
        // page.
        assertEquals("体验馆", text(w, R.id.title));
        assertTrue(fetch(shadowOf(web(w)).getLastLoadedUrl()).contains("免费体测体验"));
    }
}
