package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.EventAdapter.EventBus;
import com.dorletix.enterprisedigital.R;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.FragmentData;
import com.synoro.digitalgymnastic.server.GymServer;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper. A screen test extends it: before each test the backend stand-in runs and the seeded customer 88 is
 * logged in (unless the class asks otherwise); after it the screens the test opened are finished and destroyed (the
 * EventBus is static, the tab fragments are singletons) and the server stops. The static helpers serve every test.
 */
public abstract class AppTestSupport {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected GymServer server;
    private final boolean loggedIn;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    protected AppTestSupport() {
        this(true);
    }

    protected AppTestSupport(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Before
    public void startServerAndLogIn() throws IOException {
        server = startServer();
        if (loggedIn) login(app);
    }

    @After
    public void closeScreensAndStopServer() throws ReflectiveOperationException {
        try {
            while (!opened.isEmpty()) close(opened.get(0));
        } finally {
            server.stop();
            // what a screen left on the static bus (a course tab's presenter never unregisters) goes, as in a new process
            Field handlers = Bus.class.getDeclaredField("handlersByType");
            handlers.setAccessible(true);
            ((Map<?, ?>) handlers.get(EventBus.getInstance())).clear();
        }
    }

    /** Starts a screen as its starter does (the intent with its extras) and keeps it for closing. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        opened.add(screen);
        return screen;
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(type, intent).get();
    }

    /** Leaves a screen as the app does: finished, so that a singleton tab fragment keeps no saved views, then destroyed. */
    protected void close(ActivityController<?> screen) {
        opened.remove(screen);
        screen.get().finish();
        screen.close();
    }

    /** Opens MainActivity and its Data tab as the user does, and waits for the day pages. */
    protected ActivityController<MainActivity> openDataTab() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the app's "today" is the server's
        ActivityController<MainActivity> main = open(MainActivity.class, new Intent());
        main.get().findViewById(R.id.rb_tab_data).performClick();
        waitForPager(() -> FragmentData.newInstance().getmAllList().size() > 0 && dayPageText(R.id.title).length() > 0);
        return main;
    }

    /** The day page the Data tab's pager shows. */
    public static View dayPage() {
        FragmentData data = FragmentData.newInstance();
        return data.getmAllList().get(data.getmSportDataViewPager().getCurrentItem()).getView();
    }

    public static String dayPageText(int id) {
        return dayPage() == null ? "" : text(dayPage(), id);
    }

    /** Like waitFor, letting the clock run so that a pager lays its pages out. */
    public static void waitForPager(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    public static GymServer startServer() throws IOException {
        GymServer server = GymServer.start(0);
        useServer(server.baseUrl());
        return server;
    }

    /** Points the app's requests at a backend (such as http://127.0.0.1:1/, where nothing listens). */
    public static void useServer(String baseUrl) {
        System.setProperty("gym.server", baseUrl);
        HttpConnectUtils.reload();
    }

    /** Logs the seeded customer 88 in, as the login screen leaves it. */
    public static void login(Context context) {
        LocalDataUtils.saveCustomer(context, new Gson().fromJson(
                "{\"id\":\"88\",\"loginToken\":\"seed-token-88\",\"gender\":\"1\",\"name\":\"小明\",\"year\":\"1990\"}", Customer.class));
        LocalDataUtils.saveLoginInfo(context, true);
    }

    /** A connected mobile network, so that the screens' netStatus is set. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", "MOBILE");
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    public static BluetoothAdapter bluetoothAdapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The body of a page or file the server serves, as a WebView or image loader would fetch it. */
    public static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The text views a view shows with a text (or a hint), in layout order. */
    public static List<TextView> shownTexts(View view) {
        List<TextView> shown = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return shown;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (!TextUtils.isEmpty(text.getText()) || !TextUtils.isEmpty(text.getHint())) shown.add(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
        }
        return shown;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen the app asked the system to start last, taken off the list. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The same, checked to be the given screen. */
    public static Intent nextStarted(Class<?> type) {
        Intent next = nextStarted();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** Waits until the app asks to start a screen (after a reply from the server). */
    public static void waitForNextStarted() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    /** A slow upward swipe to the end of a list, which stops there (scroll state back to idle). */
    public static void swipeToEnd(View list) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{0, 400}, {500, 300}, {1000, -20000}, {5000, -20000}};
        int[] actions = {0, 2, 2, 1}; // DOWN, MOVE, MOVE, UP
        for (int i = 0; i < moves.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + moves[i][0], actions[i], 50, moves[i][1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // runs what is due, and moves the looper's clock on for delayed posts
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
