/*
 * Runs the bind-phone flow end to end after a third-party login: phone number, verification code,
 * password, profile and then the main screen. It finishes by checking the customer the server
 * stored and the login kept locally. Each screen is opened with open() from the intent the
 * previous screen started, so the steps must run in this order. step() fills the fields, clicks,
 * and waits for the next start.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Binding a phone after a third-party login, setting a password, completing the profile. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBundPhoneTest extends AppTestSupport {

    public ActivityBundPhoneTest() {
        super(false);
    }

    /** Types into the screen's fields, taps the button and waits for the screen the reply opens. */
    private Activity step(ActivityController<?> c, int button, Object... idAndText) {
        // idAndText alternates a view id and the text for it, so its length must be even; an odd
        // length throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < idAndText.length; i += 2) ((EditText) c.get().findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
        c.get().findViewById(button).performClick();
        waitForNextStarted();
        return c.get();
    }

    @Test
    public void newPhoneIsBoundThenPasswordAndProfileLeadToTheMainScreen() throws Exception {
        Intent start = new Intent().putExtra("thirdId", "wx-openid-1")
                .putExtra("thirdToken", "wx-token").putExtra("thirdType", "1");
        step(open(ActivityBundPhone.class, start), R.id.btn_bound, R.id.et_bound_phone, "13700137000");
        ActivityController<ActivityBundValidCode> codeScreen = open(ActivityBundValidCode.class, nextStarted());
        // a resend counts down again and brings the resend button back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        codeScreen.get().findViewById(R.id.btn_code_again).performClick();
        // The test waits for the resend request to finish before idling the second 60 seconds, so
        // that the countdown the resend starts runs out and the button shows again.
        waitFor(() -> !ReflectionHelpers.<BaseDao>getField(codeScreen.get(), "mBaseDao").isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, codeScreen.get().findViewById(R.id.btn_code_again).getVisibility());
        // The code is read from what the server issued for this number, so the test needs no fixed
        // code.
        String code = server.data().verifyCodes.get("13700137000");
        Activity validCode = step(codeScreen, R.id.btn_ok, R.id.et_valid_code, code);
        Activity password = step(open(ActivityBundPassword.class, nextStarted()), R.id.btn_confirm,
                R.id.et_password, "abc123", R.id.et_password_again, "abc123");
        // Both the code screen and the password screen finish once the password step succeeds.
        assertTrue(validCode.isFinishing() && password.isFinishing());
        ActivityController<MainFragment> profile = open(MainFragment.class, nextStarted());
        // The female choice reaches the server as gender 2.
        profile.get().findViewById(R.id.rb_profile_female).performClick();
        step(profile, R.id.btn_profile_ok, R.id.et_profile_year, "1995");
        open(MainActivity.class, nextStarted());

        JsonObject customer = server.data().find(server.data().customers, "phone", "13700137000");
        assertEquals("2", customer.get("gender").getAsString());
        assertEquals("1995", customer.get("year").getAsString());
        // The thirdId passed to the first screen ends up as the customer's first linked
        // third-party entry.
        assertEquals("wx-openid-1", customer.getAsJsonArray("thirds").get(0).getAsJsonObject().get("thirdId").getAsString());
        assertEquals(customer.get("id").getAsString(), LocalDataUtils.readCustomer(app).getId());
        assertTrue(LocalDataUtils.getLoginInfo(app));
    }
}
