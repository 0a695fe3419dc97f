/*
 * Robolectric tests of the launcher's routing against the test backend set up by AppTestSupport.
 * Each case prepares server settings or local login data, runs the splash screen, lets its delay
 * pass, and checks which activity it starts and with which extras. The update case also presses
 * the update screen's cancel button and hands its result back to the splash, which then opens the
 * advert.
 */
package com.dorletix.enterprisedigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.synoro.digitalgymnastic.ActivityProgressbarDownloadApk;
import com.synoro.digitalgymnastic.ActivityWebAd;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.entitiy.BeanAdInfo;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** The launcher waits a moment, checks for an update and shows the launch advert, else opens the main tabs, the login or the profile page. */
@RunWith(RobolectricTestRunner.class)
public class SpalshActivityTest extends AppTestSupport {

    public SpalshActivityTest() {
        super(false);
    }

    private Intent route() {
        ActivityController<SpalshActivity> splash = Robolectric.buildActivity(SpalshActivity.class).setup();
        // SpalshActivity keeps a static list of live instances; the test checks that it holds the
        // splash while alive and is empty after destroy, so each route starts from an empty list.
        assertEquals(1, SpalshActivity.activities.size());
        // Advances the main looper's clock by two seconds so the launcher's wait passes without
        // real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForNextStarted();
        Intent next = nextStarted();
        splash.pause().stop().destroy();
        assertEquals(0, SpalshActivity.activities.size());
        return next;
    }

    @Test
    public void routesByLoginAndProfile() {
        // With no advert setting the splash goes straight to routing, and a user who isn't logged
        // in goes to GuiderActivity.
        server.data().settings.remove("advert");
        assertEquals("com.synoro.digitalgymnastic.GuiderActivity", route().getComponent().getClassName());

        // Once logged in, the same launch routes to MainActivity.
        AppTestSupport.login(app);
        assertEquals("com.synoro.digitalgymnastic.MainActivity", route().getComponent().getClassName());

        // With login info saved as false and a customer whose gender is empty, the route is
        // MainFragment with fromWhichPage 0.
        LocalDataUtils.saveLoginInfo(app, false);
        LocalDataUtils.saveCustomer(app, new Gson().fromJson("{\"id\":\"90\",\"loginToken\":\"t\",\"gender\":\"\"}", Customer.class));
        Intent profile = route();
        assertEquals("com.synoro.digitalgymnastic.MainFragment", profile.getComponent().getClassName());
        assertEquals(0, profile.getIntExtra("fromWhichPage", -1));
    }

    @Test
    public void failedRequestRoutesAsBefore() {
        // Points requests at a local port where they fail; routing then gives the same
        // GuiderActivity as for a user who isn't logged in.
        useServer("http://127.0.0.1:1/");
        assertEquals("com.synoro.digitalgymnastic.GuiderActivity", route().getComponent().getClassName());
    }

    @Test
    public void newerVersionOffersTheUpdateThenTheAdvert() {
        // Raising the server's versionCode to 2 makes the splash offer the update screen before
        // anything else.
        server.data().settings.getAsJsonObject("appVersion").addProperty("versionCode", 2);
        SpalshActivity splash = start(SpalshActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitForNextStarted();
        Intent offer = nextStarted(ActivityProgressbarDownloadApk.class);
        // The download URL is the server base followed by the apk path, and the offer is not
        // forced.
        assertEquals(server.baseUrl() + "gym-web/app/techfit-2.0.apk", offer.getStringExtra("packageUrl"));
        assertFalse(offer.getBooleanExtra("forceVersion", true));

        ActivityProgressbarDownloadApk update = start(ActivityProgressbarDownloadApk.class, offer);
        // Cancelling on the update screen sets a result that still says the update is not forced.
        update.findViewById(R.id.btn_cancel).performClick();
        assertFalse(shadowOf(update).getResultIntent().getBooleanExtra("forceVersion", true));
        // Feeds the update screen's result code and Intent to the splash, as its onActivityResult
        // would receive them.
        shadowOf(splash).receiveResult(offer, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
        waitForNextStarted();
        Intent ad = nextStarted(ActivityWebAd.class);
        // The advert comes from the server settings with an adTime of 3, and its image is already
        // saved to a non-empty local file when ActivityWebAd is started.
        assertEquals(3, ((BeanAdInfo) ad.getSerializableExtra("ad_info")).getAdTime());
        assertTrue(new File(ad.getStringExtra(ActivityWebAd.ADIMG_FILEPATH)).length() > 0);
        // After starting the advert, the splash finishes itself.
        assertTrue(splash.isFinishing());
    }
}
