package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SpalshActivity;
import com.google.gson.Gson;
import com.synoro.digitalgymnastic.entitiy.BeanAdInfo;
import com.synoro.digitalgymnastic.server.GymServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 2 and 3: the launch advert and its skip, the app update's download and install. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest {
    private GymServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void skippingTheAdvertOpensTheMainScreen() throws Exception {
        File image = new File(app.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent(app, ActivityWebAd.class).putExtra(ActivityWebAd.ADIMG_FILEPATH, image.getPath())
                .putExtra("ad_info", new Gson().fromJson("{\"adTime\":3,\"url\":\"" + server.baseUrl() + "ad.html\"}", BeanAdInfo.class));
        ActivityController<ActivityWebAd> ad = Robolectric.buildActivity(ActivityWebAd.class, start).setup();
        TextView skip = ad.get().findViewById(R.id.read_sec_view);
        assertEquals("跳过 3", skip.getText().toString());
        skip.performClick();
        assertTrue(ad.get().isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ad.pause().stop().destroy();
    }

    @Test
    public void updateAsksOnMobileDataThenDownloadsAndInstalls() {
        ActivityController<SpalshActivity> splash = Robolectric.buildActivity(SpalshActivity.class).setup();
        Intent start = new Intent(app, ActivityProgressbarDownloadApk.class).putExtra("forceVersion", false)
                .putExtra("packageUrl", server.baseUrl() + "gym-web/app/techfit-2.0.apk");
        ActivityController<ActivityProgressbarDownloadApk> update = Robolectric.buildActivity(ActivityProgressbarDownloadApk.class, start).setup();
        Button ok = update.get().findViewById(R.id.btn_ok);
        assertEquals("以后再说", ((Button) update.get().findViewById(R.id.btn_cancel)).getText().toString());
        ok.performClick();
        assertEquals("继续下载", ok.getText().toString());
        ok.performClick();
        View install = update.get().findViewById(R.id.btn_package);
        AppTestSupport.waitFor(() -> install.getVisibility() == View.VISIBLE);
        File apk = new File(Environment.getExternalStorageDirectory(), "techfit.apk");
        assertEquals(22, apk.length());

        install.performClick();
        assertTrue(splash.get().isFinishing());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals(apk.getPath(), view.getData().getPath());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        update.pause().stop().destroy();
        splash.pause().stop().destroy();
    }
}
