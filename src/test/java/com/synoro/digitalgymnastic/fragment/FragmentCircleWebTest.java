package com.synoro.digitalgymnastic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.GuiderActivity;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.server.GymServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 53: the circle tab of MainActivity, a web page of the server with links, the camera and login. */
@RunWith(RobolectricTestRunner.class)
public class FragmentCircleWebTest {
    private GymServer server;
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(app);
        // a new process: the tab's single instance is made anew
        java.lang.reflect.Field single = FragmentCircleWeb.class.getDeclaredField("mInstance");
        single.setAccessible(true);
        single.set(null, null);
    }

    @After
    public void tearDown() {
        main.close();
        server.stop();
    }

    /** Starts the main screen and taps its circle tab; the web view of the circle. */
    private WebView openCircle() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.waitFor(() -> true);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home tab started on its own is not this test's
        }
        main.get().findViewById(R.id.rb_tab_circle).performClick();
        AppTestSupport.waitFor(() -> FragmentCircleWeb.newInstance().isResumed());
        return FragmentCircleWeb.newInstance().getView().findViewById(R.id.webView);
    }

    @Test
    public void theDiscoverPageKeepsIndexPagesOpensLinksAndShowsTheCameraPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebView view = openCircle();
        String discover = HttpConnectUtils.IP + "gym-api/square/discoverIndex?token=seed-token-88";
        assertEquals(discover, shadowOf(view).getLastLoadedUrl());
        assertTrue(AppTestSupport.fetch(discover).contains("拍照分享"));

        String moments = HttpConnectUtils.IP + "gym-api/moments/activeIndex";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, moments);
        assertEquals(moments, shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());

        String diary = HttpConnectUtils.IP_WEB + "app/diary/3.html";
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, diary);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWebViewToHtml.class.getName(), page.getComponent().getClassName());
        assertEquals(diary, page.getStringExtra("load_url"));
        assertTrue(page.getBooleanExtra("open_window", false));

        // publishing opens in a new window; back in the tab the moments page is loaded again
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, HttpConnectUtils.IP_WEB + "app/moments/issueTopic.html");
        assertEquals(ActivityWebViewToHtml.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        main.pause().resume();
        assertEquals(moments, shadowOf(view).getLastLoadedUrl());

        ((FragmentCircleWeb.WebAppInterface) shadowOf(view).getJavascriptInterface("jsObj")).openCamera();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(main.get()).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        AppTestSupport.waitFor(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:"));
        String image = HttpConnectUtils.IMAGE_IP + server.data().moments.get(0).get("imageUrl").getAsString();
        assertEquals("javascript:show('" + image + "')", shadowOf(view).getLastLoadedUrl());
        assertTrue(AppTestSupport.fetch(discover).contains(image));
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLeadsToLogin() throws Exception {
        server.data().tokens.clear();
        WebView view = openCircle();
        // the page asks to log in, and its button calls the bridge
        assertTrue(AppTestSupport.fetch(shadowOf(view).getLastLoadedUrl()).contains("jsObj.goLogin()"));
        ((FragmentCircleWeb.WebAppInterface) shadowOf(view).getJavascriptInterface("jsObj")).goLogin();
        assertEquals(GuiderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您的登录已失效,\n请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutATokenTheCircleLoadsNothingAndSendsToLogin() {
        com.synoro.digitalgymnastic.utils.LocalDataUtils.saveCustomer(app, new com.google.gson.Gson().fromJson(
                "{\"id\":\"88\",\"gender\":\"1\"}", com.synoro.digitalgymnastic.entitiy.Customer.class));
        WebView view = openCircle();
        assertNull(shadowOf(view).getLastLoadedUrl());
        assertEquals(GuiderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
