/*
 * Tests the Data tab of MainActivity against the test server, using AppTestSupport's openDataTab,
 * dayPage and dayPageText helpers. The field data reads FragmentData.newInstance(), which the
 * tests treat as the fragment on screen, so its page list and pager are inspected directly. Days
 * load in pages of seven. Moving the pager to item 0, the oldest loaded day, fetches the next
 * older page and puts it in front while the same day stays shown. Other tests stop the server to
 * reach the cached first page and the placeholder, or disable Bluetooth to check the enable prompt
 * and the band scan.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.EventAdapter.EventBus;
import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.stream.Collectors;

/** The Data tab in MainActivity: day pages from the backend stand-in, paging, the cache and the Bluetooth prompt. */
@RunWith(RobolectricTestRunner.class)
public class FragmentDataTest extends AppTestSupport {
    /**
     * Only read after openDataTab has shown the tab.
     */
    private final FragmentData data = FragmentData.newInstance();

    @Before
    public void noBandAndBluetoothOn() {
        // An empty bindMAC means no band is bound, and Bluetooth starts on so no enable prompt
        // runs. Tests that need otherwise override both.
        HikoDigitalgyApplication.getInstance().bindMAC = "";
        shadowOf(bluetoothAdapter()).setEnabled(true);
    }

    /** The daily consumption's estimate on the page shown. */
    private static String consumption() {
        return text(dayPage().findViewById(R.id.id_xiaohao_layout), R.id.id_bottom_text);
    }

    /** The texts a view shows, in layout order. */
    private static String shown(View view) {
        // Joins every shown text with single spaces, so the expected strings are space-separated
        // fields in layout order.
        return shownTexts(view).stream().map(t -> t.getText().toString()).collect(Collectors.joining(" "));
    }

    @Test
    public void showsTodayFirstMovesByArrowsAndLoadsOlderPages() {
        openDataTab();
        assertEquals("今天", dayPageText(R.id.title));
        // the day's total, then each panel as it reads: name, label, values with their units, note
        assertEquals("6230 步 4.4公里 186Kcal", shown(dayPage().findViewById(R.id.id_one_day_top_fragment)));
        assertEquals("昨晚睡眠 睡眠时长 23:10-07:05 07 小时 40 分钟 睡眠质量很好", shown(dayPage().findViewById(R.id.id_shuimian_layout)));
        // The first page holds seven days, with today, the newest, at index 6.
        assertEquals(7, data.getmAllList().size());

        // The left arrow on today's page moves the pager one day back.
        data.getmAllList().get(6).getView().findViewById(R.id.id_left_click).performClick();
        waitForPager(() -> "昨天".equals(dayPageText(R.id.title)));

        // the oldest loaded day: page 2 is put in front and the same day stays on screen
        olderPageKeepsTheDay(14, 7);
    }

    /** Moves to the oldest loaded day; the next older page comes in front of it and that day stays shown. */
    private void olderPageKeepsTheDay(int loaded, int position) {
        // Item 0 is the oldest loaded day, and arriving on it makes the fragment load the next
        // older page.
        data.getmSportDataViewPager().setCurrentItem(0);
        // The title is read before the load so the test can check that the same day is still on
        // screen afterwards.
        String oldest = dayPageText(R.id.title);
        waitForPager(() -> data.getmAllList().size() == loaded);
        // The new days go in front, so the old item 0 moves up by their count. For example, seven
        // new days in front of seven loaded ones put it at 7.
        assertEquals(position, data.getmSportDataViewPager().getCurrentItem());
        assertEquals(oldest, dayPageText(R.id.title));
    }

    @Test
    public void failedFirstPageShowsTheCachedCopyElseThePlaceholder() throws Exception {
        // With the server stopped and nothing cached yet, the consumption line shows the
        // placeholder text.
        server.stop();
        ActivityController<MainActivity> controller = openDataTab();
        assertEquals("你今天还差257kcal达到目标", consumption());
        close(controller);

        // The second run fetches the first page from the server, caching it. Then the server stops
        // and a refresh is posted, so the value shown must match the cached copy.
        server = startServer();
        controller = openDataTab();
        String today = consumption();
        server.stop();
        EventBus.getInstance().post(new BaseEvent<>(EventId.EVENT_ID_BEGIN_REFRESH_FRAGEMNT_DATA));
        // The refresh resets the list to seven days with today shown.
        waitForPager(() -> data.getmAllList().size() == 7 && dayPageText(R.id.title).equals("今天"));
        assertEquals(today, consumption());
    }

    @Test
    public void aOneHourVenueSessionShowsOneHourAndNoMinute() {
        openDataTab();
        // The one-hour venue session is on yesterday's page.
        data.getmAllList().get(6).getView().findViewById(R.id.id_left_click).performClick();
        waitForPager(() -> "昨天".equals(dayPageText(R.id.title)));
        View venue = dayPage().findViewById(R.id.id_changguan_sprot_layout);
        // Joining the hour and minute fields must give 01:00, so the minute field reads 00.
        assertEquals("01:00", text(venue, R.id.id_center_hour_value) + ":" + text(venue, R.id.id_center_min_value));
    }

    @Test
    public void theOldestShortPageLoadsAndTheSameDayStaysShown() {
        openDataTab();
        // Loads pages 2 to 5 in turn; after each step the list holds (pages + 1) * 7 days, for
        // example 35 when pages is 4.
        for (int pages = 1; pages < 5; pages++) {
            int loaded = (pages + 1) * 7;
            data.getmSportDataViewPager().setCurrentItem(0);
            waitForPager(() -> data.getmAllList().size() == loaded);
        }
        // 41 days: the sixth page holds the six oldest
        olderPageKeepsTheDay(41, 6);
    }

    @Test
    public void refreshFailingAfterAnOlderPageShowsTheCachedFirstPage() {
        openDataTab();
        // Loads a second page so the list holds 14 days before the failing refresh.
        data.getmSportDataViewPager().setCurrentItem(0);
        waitForPager(() -> data.getmAllList().size() == 14);
        server.stop();
        // This posts EVENT_ID_REFRESH rather than the BEGIN_REFRESH used elsewhere. With the
        // server stopped, the list must still drop back to the cached first page of seven.
        EventBus.getInstance().post(new BaseEvent<>(EventId.EVENT_ID_REFRESH_FRAGEMNT_DATA));
        waitForPager(() -> data.getmAllList().size() == 7 && dayPageText(R.id.title).equals("今天"));
    }

    @Test
    public void bluetoothOffPromptsAfterEachRefreshUntilDeclined() {
        shadowOf(bluetoothAdapter()).setEnabled(false);
        // Opens with Bluetooth off, and ten seconds of looper time run the delayed check that
        // starts the ACTION_REQUEST_ENABLE prompt.
        ShadowActivity main = shadowOf((Activity) openDataTab().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent prompt = main.getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        while (main.peekNextStartedActivity() != null) main.getNextStartedActivity(); // one per refresh so far

        // After the prompt is declined, a refresh and another ten seconds must start no further
        // activity.
        main.receiveResult(prompt, Activity.RESULT_CANCELED, null);
        EventBus.getInstance().post(new BaseEvent<>(EventId.EVENT_ID_BEGIN_REFRESH_FRAGEMNT_DATA));
        waitForPager(() -> data.getmAllList().size() == 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(main.getNextStartedActivity());
    }

    @Test
    public void acceptingThePromptScansForTheBoundBand() {
        // A bound MAC gives the accepted prompt a band to scan for.
        HikoDigitalgyApplication.getInstance().bindMAC = "AA:BB:CC:DD:EE:01";
        shadowOf(bluetoothAdapter()).setEnabled(false);
        ShadowActivity main = shadowOf((Activity) openDataTab().get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent prompt = main.getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.getAction());
        // No LE scan runs while Bluetooth is off.
        assertEquals(true, shadowOf(bluetoothAdapter()).getLeScanCallbacks().isEmpty());

        // The adapter is turned on before RESULT_OK is returned, so the scan started on that
        // result can register its callback.
        shadowOf(bluetoothAdapter()).setEnabled(true);
        main.receiveResult(prompt, Activity.RESULT_OK, null);
        assertFalse(shadowOf(bluetoothAdapter()).getLeScanCallbacks().isEmpty());
    }
}
