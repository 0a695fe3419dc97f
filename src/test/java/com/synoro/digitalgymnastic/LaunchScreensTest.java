/*
 * Tests three launch-time screens. The advert screen gets an image file path and an ad object
 * parsed from JSON, shows its countdown on the skip label, and opens the main screen when skipped.
 * The update screen gets a package URL and forceVersion false. Its first ok tap only changes the
 * button to "继续下载", and the second starts the download. A missing package brings back the dialog
 * with a network toast. A good package is written to external storage, and the install button
 * finishes the splash screen started earlier, fires a package-archive VIEW intent and kills the
 * process.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The launch advert and its skip, the app update's download and install. */
@RunWith(RobolectricTestRunner.class)
public class LaunchScreensTest extends AppTestSupport {

    @Test
    public void skippingTheAdvertOpensTheMainScreen() throws Exception {
        // A real 8×8 PNG is written so the advert screen has a file it can decode.
        File image = new File(app.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent start = new Intent().putExtra(ActivityWebAd.ADIMG_FILEPATH, image.getPath())
                .putExtra("ad_info", new Gson().fromJson("{\"adTime\":3,\"url\":\"" + server.baseUrl() + "ad.html\"}", BeanAdInfo.class));
        ActivityWebAd ad = start(ActivityWebAd.class, start);
        TextView skip = ad.findViewById(R.id.read_sec_view);
        assertEquals("跳过 3", skip.getText().toString());
        skip.performClick();
        assertTrue(ad.isFinishing());
        nextStarted(MainActivity.class);
    }

    @Test
    public void aFailedDownloadOffersTheUpdateAgain() {
        ActivityProgressbarDownloadApk update = start(ActivityProgressbarDownloadApk.class, new Intent().putExtra("forceVersion", false)
                .putExtra("packageUrl", server.baseUrl() + "gym-web/app/missing"));
        update.findViewById(R.id.btn_ok).performClick();
        // The first tap only answers the mobile-data question, as the last test shows by the text
        // change. The second tap starts the download.
        update.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> update.findViewById(R.id.ll_dialog_group).getVisibility() == View.VISIBLE);
        // After the failure the progress panel is hidden and the dialog is shown again, so the
        // user can retry.
        assertEquals(View.GONE, update.findViewById(R.id.rl_progress_group).getVisibility());
        assertEquals("网络不佳，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateAsksOnMobileDataThenDownloadsAndInstalls() {
        // The splash screen is opened first so the test can check that installing finishes it.
        SpalshActivity splash = start(SpalshActivity.class, new Intent());
        ActivityProgressbarDownloadApk update = start(ActivityProgressbarDownloadApk.class, new Intent().putExtra("forceVersion", false)
                .putExtra("packageUrl", server.baseUrl() + "gym-web/app/techfit-2.0.apk"));
        Button ok = update.findViewById(R.id.btn_ok);
        assertEquals("以后再说", text(update, R.id.btn_cancel));
        ok.performClick();
        assertEquals("继续下载", ok.getText().toString());
        ok.performClick();
        View install = update.findViewById(R.id.btn_package);
        waitFor(() -> install.getVisibility() == View.VISIBLE);
        File apk = new File(Environment.getExternalStorageDirectory(), "techfit.apk");
        // The file is stored as techfit.apk whatever the URL's own file name is, and the whole
        // 22-byte body must be there.
        assertEquals(22, apk.length());

        install.performClick();
        assertTrue(splash.isFinishing());
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        assertEquals(apk.getPath(), view.getData().getPath());
        // Robolectric's process shadow records the kill of the app's own pid.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
