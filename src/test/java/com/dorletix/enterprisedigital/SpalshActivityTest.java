package com.dorletix.enterprisedigital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job 1: the launcher waits a moment, then opens the main tabs, the login or the profile page. */
@RunWith(RobolectricTestRunner.class)
public class SpalshActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent route() {
        ActivityController<SpalshActivity> splash = Robolectric.buildActivity(SpalshActivity.class).setup();
        assertEquals(1, SpalshActivity.activities.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        splash.pause().stop().destroy();
        assertEquals(0, SpalshActivity.activities.size());
        return next;
    }

    @Test
    public void routesByLoginAndProfile() {
        assertEquals("com.synoro.digitalgymnastic.GuiderActivity", route().getComponent().getClassName());

        AppTestSupport.login(app);
        assertEquals("com.synoro.digitalgymnastic.MainActivity", route().getComponent().getClassName());

        LocalDataUtils.saveLoginInfo(app, false);
        LocalDataUtils.saveCustomer(app, new Gson().fromJson("{\"id\":\"90\",\"loginToken\":\"t\",\"gender\":\"\"}", Customer.class));
        Intent profile = route();
        assertEquals("com.synoro.digitalgymnastic.MainFragment", profile.getComponent().getClassName());
        assertEquals(0, profile.getIntExtra("fromWhichPage", -1));
    }
}
