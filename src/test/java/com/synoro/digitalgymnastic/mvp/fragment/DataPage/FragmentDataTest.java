package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.android.EventAdapter.EventBus;
import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.server.GymServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The Data tab in MainActivity: day pages from the backend stand-in, paging, the cache and the Bluetooth prompt. */
@RunWith(RobolectricTestRunner.class)
public class FragmentDataTest {
    private GymServer server;
    private ActivityController<MainActivity> controller;
    private final FragmentData data = FragmentData.newInstance();

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        AppTestSupport.login(RuntimeEnvironment.getApplication());
        HikoDigitalgyApplication.getInstance().bindMAC = "";
        shadowOf(adapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        if (controller != null) close(controller);
        server.stop();
    }

    public static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Opens MainActivity and its Data tab as the user does, and waits for the day pages. */
    public static ActivityController<MainActivity> openDataTab() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the app's "today" is the server's
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.rb_tab_data).performClick();
        waitFor(() -> FragmentData.newInstance().getmAllList().size() > 0 && text(R.id.title).length() > 0);
        return c;
    }

    /** Leaves MainActivity as the app does (finishing it, so the one FragmentData keeps no saved views). */
    public static void close(ActivityController<MainActivity> c) {
        c.get().finish();
        c.pause().stop().destroy();
    }

    /** Like AppTestSupport.waitFor, letting the clock run so that the pager lays its pages out. */
    public static void waitFor(BooleanSupplier condition) {
        AppTestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** A text on the day page the pager shows. */
    public static String text(int id) {
        FragmentData d = FragmentData.newInstance();
        View page = d.getmAllList().get(d.getmSportDataViewPager().getCurrentItem()).getView();
        return page == null ? "" : ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The daily consumption's estimate on the page shown. */
    static String consumption() {
        FragmentData d = FragmentData.newInstance();
        View page = d.getmAllList().get(d.getmSportDataViewPager().getCurrentItem()).getView();
        return ((TextView) page.findViewById(R.id.id_xiaohao_layout).findViewById(R.id.id_bottom_text)).getText().toString();
    }

    @Test
    public void showsTodayFirstMovesByArrowsAndLoadsOlderPages() {
        controller = openDataTab();
        assertEquals("今天", text(R.id.title));
        assertEquals(7, data.getmAllList().size());

        data.getmAllList().get(6).getView().findViewById(R.id.id_left_click).performClick();
        waitFor(() -> "昨天".equals(text(R.id.title)));

        // the oldest loaded day: page 2 is put in front and the same day stays on screen
        data.getmSportDataViewPager().setCurrentItem(0);
        String oldest = text(R.id.title);
        waitFor(() -> data.getmAllList().size() == 14);
        assertEquals(7, data.getmSportDataViewPager().getCurrentItem());
        assertEquals(oldest, text(R.id.title));
    }

    @Test
    public void failedFirstPageShowsTheCachedCopyElseThePlaceholder() throws Exception {
        server.stop();
        controller = openDataTab();
        assertEquals("你今天还差257kcal达到目标", consumption());
        close(controller);

        server = AppTestSupport.startServer();
        controller = openDataTab();
        String today = consumption();
        server.stop();
        EventBus.getInstance().post(new BaseEvent<>(EventId.EVENT_ID_BEGIN_REFRESH_FRAGEMNT_DATA));
        waitFor(() -> data.getmAllList().size() == 7 && text(R.id.title).equals("今天"));
        assertEquals(today, consumption());
    }

    @Test
    public void bluetoothOffPromptsAfterEachRefreshUntilDeclined() {
        shadowOf(adapter()).setEnabled(false);
        controller = openDataTab();
        ShadowActivity main = shadowOf((Activity) controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent prompt = main.getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        while (main.peekNextStartedActivity() != null) main.getNextStartedActivity(); // one per refresh so far

        main.receiveResult(prompt, Activity.RESULT_CANCELED, null);
        EventBus.getInstance().post(new BaseEvent<>(EventId.EVENT_ID_BEGIN_REFRESH_FRAGEMNT_DATA));
        waitFor(() -> data.getmAllList().size() == 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(main.getNextStartedActivity());
    }

    @Test
    public void acceptingThePromptScansForTheBoundBand() {
        HikoDigitalgyApplication.getInstance().bindMAC = "AA:BB:CC:DD:EE:01";
        shadowOf(adapter()).setEnabled(false);
        controller = openDataTab();
        ShadowActivity main = shadowOf((Activity) controller.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent prompt = main.getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        assertEquals(true, shadowOf(adapter()).getLeScanCallbacks().isEmpty());

        shadowOf(adapter()).setEnabled(true);
        main.receiveResult(prompt, Activity.RESULT_OK, null);
        assertFalse(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
    }
}
