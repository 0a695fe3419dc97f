/*
 * Tests syncing the bound band from today's page. Setup binds MAC, sets the receive flag and seeds
 * the band with one step record and one sleep night. It then opens the Data tab and waits for the
 * LE scan that the flag starts. bandAnswers completes the scan and the GATT connection, after
 * which the app reads the band, posts its data to the server and clears the flag. The tests check
 * the server's sports and sleeps, the records left on the band, the power and clock, and the
 * toasts for success, a failed save and a scan timeout.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.synoro.band.BandDevice;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.FragmentData;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Syncing the bound band from today's page: scan, connect, read the band, save on the server. */
@RunWith(RobolectricTestRunner.class)
public class BandSyncTest extends AppTestSupport {
    private static final String MAC = "AA:BB:CC:DD:EE:02";
    private final HikoDigitalgyApplication application = HikoDigitalgyApplication.getInstance();
    private final BluetoothAdapter adapter = bluetoothAdapter();
    private BandDevice band;

    @Before
    public void bandWithTodaysRecordsAndTheDataTab() throws Exception {
        application.bindMAC = MAC;
        // The receive flag makes today's page scan as it shows; every outcome tested below clears
        // it again.
        UtilsSharePreference.getInstance().saveReceiveStatus(true);
        shadowOf(adapter).setEnabled(true);
        band = BandDevice.at(MAC);
        // Both erase calls run so records left from an earlier test don't change the counts
        // checked below.
        band.erase(false);
        band.erase(true);
        // The trailing space lets a date and a time be joined as "yyyy-MM-dd HH:mm"; the sleep
        // record trims it off.
        String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
        // A 20-minute record of 2000 steps today; walkedToday should gain exactly this after the
        // sync.
        band.record(new JSONObject().put("beginTime", today + "00:10").put("endTime", today + "00:30").put("steps", 2000));
        // One sleep segment from 01:00 to 05:00, four hours, which the reloaded page shows as
        // "04".
        band.record(new JSONObject("{\"date\":\"" + today.trim() + "\",\"segments\":[[3,\"01:00\",\"05:00\"]]}"));
        band.setPower(80);
        // A clock of 0 lets the test see the sync set it to the current time.
        band.setClock(0);
        openDataTab();
        // today's page scans for the band as it shows (the receive flag starts set)
        waitForPager(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty());
    }

    private void bandAnswers() {
        // Reports the band as found with RSSI -40 and an empty scan record. Idling then lets the
        // app act on it and connect before the connection change is simulated.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(MAC), -40, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(adapter.getRemoteDevice(MAC)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    private double walkedToday() {
        double steps = 0;
        // Sums fieldOne of user "88"'s sports dated today with sportType 2, the entries this test
        // counts as steps.
        for (JsonObject x : server.data().of(server.data().sports, "88"))
            if (x.get("date").getAsString().equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) && x.get("sportType").getAsInt() == 2)
                steps += x.get("fieldOne").getAsDouble();
        return steps;
    }

    @Test
    public void foundBandIsReadOutAndSavedOnTheServer() {
        double before = walkedToday();
        bandAnswers();
        waitForPager(() -> "睡眠数据同步成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's steps grow by exactly the 2000 read from the band.
        assertEquals(before + 2000, walkedToday(), 0.1);
        // A successful save leaves no records on the band.
        assertEquals(0, band.recordCount());
        List<JsonObject> nights = new ArrayList<>(); // the band's night replaces the seeded one
        for (JsonObject x : server.data().of(server.data().sleeps, "88"))
            if (x.get("date").getAsString().equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) nights.add(x);
        assertEquals(1, nights.size());
        assertEquals("[[3,\"01:00\",\"05:00\"]]", nights.get(0).get("segments").toString());
        assertEquals(80, application.powerRate);
        // The clock only needs to be within a minute of now.
        assertEquals(System.currentTimeMillis(), band.clock(), 60000); // the band's clock is set as it is read
        assertFalse(UtilsSharePreference.getInstance().getReceiveStatus());
        // the day page reloads and shows the band's night
        waitForPager(() -> FragmentData.newInstance().getmAllList().size() == 7 && "04".equals(text(dayPage().findViewById(R.id.id_shuimian_layout), R.id.id_hour_value)));
    }

    @Test
    public void failedSaveKeepsTheRecordsOnTheBand() {
        // With the server stopped, the save fails, the failure toast shows, and both records stay
        // on the band.
        server.stop();
        bandAnswers();
        waitForPager(() -> "运动数据同步失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, band.recordCount());
    }

    @Test
    public void noBandFoundTimesOut() {
        // No scan callback is answered, so after ten seconds the scan gives up, shows the
        // manual-sync toast and clears the flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("未扫描到设备，请手动同步", ShadowToast.getTextOfLatestToast());
        assertFalse(UtilsSharePreference.getInstance().getReceiveStatus());
    }
}
