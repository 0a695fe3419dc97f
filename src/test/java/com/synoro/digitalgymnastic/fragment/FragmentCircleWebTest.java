/*
 * Drives the circle tab of the main screen against the test server's web pages. The tab's web view
 * is reached through the fragment's single static instance, which is reset before each test. Links
 * are routed through the web view client: pages of the API host load in place, pages of the web
 * host open ActivityWebViewToHtml. The page's "jsObj" bridge opens the camera and the login
 * screen, and the tests also cover a missing token, a token the server no longer knows and a
 * server that cannot be reached.
 */
package com.synoro.digitalgymnastic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.dorletix.enterprisedigital.R;
import com.google.gson.Gson;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.GuiderActivity;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import java.net.CookieHandler;
import java.net.CookieManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The circle tab of MainActivity, a web page of the server with links, the camera and login. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCircleWebTest extends AppTestSupport {
    private ActivityController<MainActivity> main;

    /**
     * newInstance hands back the static mInstance once it is set, so without this reset a fragment
     * from an earlier test, tied to a destroyed activity, would be reused.
     */
    @Before
    public void forgetTheTab() throws Exception {
        // a new process: the tab's single instance is made anew
        java.lang.reflect.Field single = FragmentCircleWeb.class.getDeclaredField("mInstance");
        single.setAccessible(true);
        single.set(null, null);
    }

    /** Starts the main screen and taps its circle tab; the web view of the circle. */
    private WebView openCircle() {
        // open keeps the controller, which the tests need later to pause and resume the main
        // screen.
        main = open(MainActivity.class, new Intent());
        waitFor(() -> true);
        // Starts that the home tab made on launch are taken off the queue until nextStarted
        // returns null, so that later nextStarted calls see only what the circle tab starts.
        while (nextStarted() != null) {
            // what the home tab started on its own is not this test's
        }
        main.get().findViewById(R.id.rb_tab_circle).performClick();
        // Both the wait and the return call newInstance, which after the first call returns the
        // same fragment that the tab click showed.
        waitFor(() -> FragmentCircleWeb.newInstance().isResumed());
        return FragmentCircleWeb.newInstance().getView().findViewById(R.id.webView);
    }

    @Test
    public void theDiscoverPageKeepsIndexPagesOpensLinksAndShowsTheCameraPicture() throws Exception {
        // The camera step at the end of this test runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebView view = openCircle();
        // The first load goes to the discover page and carries the seeded token as its query.
        String discover = HttpConnectUtils.IP + "gym-api/square/discoverIndex?token=seed-token-88";
        assertEquals(discover, shadowOf(view).getLastLoadedUrl());
        assertTrue(fetch(discover).contains("拍照分享"));

        String moments = HttpConnectUtils.IP + "gym-api/moments/activeIndex";
        // A link to a page of the API host loads inside the tab and starts no activity.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, moments);
        assertEquals(moments, shadowOf(view).getLastLoadedUrl());
        assertNull(nextStarted());

        String diary = HttpConnectUtils.IP_WEB + "app/diary/3.html";
        // A link to a page of the web host is passed to ActivityWebViewToHtml as load_url, with
        // open_window set.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, diary);
        Intent page = nextStarted(ActivityWebViewToHtml.class);
        assertEquals(diary, page.getStringExtra("load_url"));
        assertTrue(page.getBooleanExtra("open_window", false));

        // publishing opens in a new window; back in the tab the moments page is loaded again
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, HttpConnectUtils.IP_WEB + "app/moments/issueTopic.html");
        nextStarted(ActivityWebViewToHtml.class);
        // A pause and resume of the main screen reloads the moments page, not the discover page.
        main.pause().resume();
        assertEquals(moments, shadowOf(view).getLastLoadedUrl());
        CookieHandler.setDefault(new CookieManager()); // keeps the cookies as the web view does
        try { // the reload has no token: the discover page's session serves the customer's page
            fetch(discover);
            assertTrue(fetch(moments).contains("拍照分享"));
        } finally {
            CookieHandler.setDefault(null);
        }

        ((FragmentCircleWeb.WebAppInterface) shadowOf(view).getJavascriptInterface("jsObj")).openCamera();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // The camera's answer holds a 16×16 thumbnail under "data", which is what the fragment
        // receives as the result.
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        waitFor(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:"));
        // The picture's address is built from IMAGE_IP and the imageUrl of the server's first
        // moment, so the upload is expected to have stored it first.
        String image = HttpConnectUtils.IMAGE_IP + server.data().moments.get(0).get("imageUrl").getAsString();
        assertEquals("javascript:show('" + image + "')", shadowOf(view).getLastLoadedUrl());
        assertTrue(fetch(discover).contains(image));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLeadsToLogin() throws Exception {
        // With every token forgotten by the server, the stored token is unknown to it.
        server.data().tokens.clear();
        WebView view = openCircle();
        // the page asks to log in, and its button calls the bridge
        assertTrue(fetch(shadowOf(view).getLastLoadedUrl()).contains("jsObj.goLogin()"));
        ((FragmentCircleWeb.WebAppInterface) shadowOf(view).getJavascriptInterface("jsObj")).goLogin();
        nextStarted(GuiderActivity.class);
        assertEquals("您的登录已失效,\n请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutATokenTheCircleLoadsNothingAndSendsToLogin() {
        // The saved customer has an id and gender but no token, so the tab loads no page at all.
        LocalDataUtils.saveCustomer(app, new Gson().fromJson("{\"id\":\"88\",\"gender\":\"1\"}", Customer.class));
        WebView view = openCircle();
        assertNull(shadowOf(view).getLastLoadedUrl());
        nextStarted(GuiderActivity.class);
    }

    @Test
    public void thePageShowsAgainOnceTheServerAnswers() {
        // The circle tab checks the server before it loads; this host does not resolve, so the
        // no-network background is shown.
        useServer("http://nonexistent.invalid/"); // ping finds no such host
        WebView view = openCircle();
        View noNet = main.get().findViewById(R.id.id_circle_no_net_bg);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        // After the server address is restored, the next resume shows the web view again and hides
        // the background.
        useServer(server.baseUrl());
        main.pause().resume();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, noNet.getVisibility());
    }
}
