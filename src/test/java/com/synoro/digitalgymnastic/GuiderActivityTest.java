/*
 * Covers the login screen with the base class told not to log in, so each test starts logged out
 * with the login screen already open. Tests fill the phone and password fields and press the login
 * button, then read the result from LocalDataUtils, the started-activity list and toasts. The
 * expiry test saves a customer whose token the server refuses and triggers a request from the
 * profile screen, checking that the open screens finish and a login screen is asked for.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dorletix.enterprisedigital.R;
import com.google.gson.Gson;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in, and the forced re-login when the server answers code 1. */
@RunWith(RobolectricTestRunner.class)
public class GuiderActivityTest extends AppTestSupport {
    /**
     * Kept as a controller so tests can read the screen and whether it is finishing; the base
     * class closes it after each test.
     */
    private ActivityController<GuiderActivity> guider;

    public GuiderActivityTest() {
        // false keeps the base class from saving customer 88 before each test.
        super(false);
    }

    @Before
    public void openLogin() {
        guider = open(GuiderActivity.class, new Intent());
    }

    private void login(String phone, String password) {
        ((EditText) guider.get().findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) guider.get().findViewById(R.id.et_login_password)).setText(password);
        guider.get().findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginOpensTheMainTabs() throws Exception {
        // This phone and password log in as the server's customer 88; the login screen finishes
        // itself after storing that customer.
        login("13800138000", "123456");
        waitFor(() -> guider.get().isFinishing());
        assertEquals("88", LocalDataUtils.readCustomer(app).getId());
        Intent next = nextStarted();
        // a login from a web page or an expired session brings back the open main screen, whose tabs are single instances
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode);
        // The main screen opens with only the home tab's fragment added, and that tab checked.
        ActivityController<MainActivity> main = open(MainActivity.class, next);
        assertEquals("首页", ((RadioButton) main.get().findViewById(R.id.rb_tab_home)).getText().toString());
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_tab_home)).isChecked());
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().size());
        assertTrue(LocalDataUtils.getLoginInfo(app));
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnLogin() {
        // An empty password is stopped locally with a toast; a wrong one reaches the server, and
        // the test waits for its error toast.
        login("13800138000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login("13800138000", "654321");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guider.get().isFinishing());
        // Neither attempt asks for a screen or stores a customer.
        assertNull(nextStarted());
        assertNull(LocalDataUtils.readCustomer(app).getId());
    }

    @Test
    public void expiredTokenEndsAtLoginWithTheScreensFinished() throws Exception {
        // The server refuses this token, so any authenticated request comes back failing.
        LocalDataUtils.saveCustomer(app, new Gson().fromJson("{\"id\":\"88\",\"loginToken\":\"expired\"}", Customer.class));
        LocalDataUtils.saveLoginInfo(app, true);
        // Confirming the profile sends a request whose failing reply finishes this screen and the
        // login screen opened before the test.
        ActivityController<MainFragment> profile = open(MainFragment.class, new Intent());
        profile.get().findViewById(R.id.rb_profile_male).performClick();
        profile.get().findViewById(R.id.btn_profile_ok).performClick();
        waitFor(() -> profile.get().isFinishing());
        assertTrue(guider.get().isFinishing());
        // each failing reply asks for the login screen: one shows
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(nextStarted(GuiderActivity.class).getComponent(), 0).launchMode);
        // The login flag is cleared and the expiry message is shown.
        assertFalse(LocalDataUtils.getLoginInfo(app));
        assertEquals("您的登录已失效,\n请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
