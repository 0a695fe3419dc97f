/*
 * Checks the add-device screen: its band row refuses to scan while Bluetooth is off, and once it
 * is on, the first band reported by the low-energy scan is saved as the bound address, both on
 * disk and in the application, before the screen closes. The heart-rate and scale rows each start
 * their own binding activity instead.
 */
package com.synoro.digitalgymnastic.activity.bound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.ActivityHeartRate;
import com.synoro.digitalgymnastic.AppTestSupport;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Adding a device: the band row scans and binds the band found (Bluetooth on); the other types open their screens. */
@RunWith(RobolectricTestRunner.class)
public class ActivitySelectDeviceTypeTest {

    @Test
    public void bandRowBindsTheBandFoundAndNeedsBluetoothOn() {
        BluetoothAdapter adapter = AppTestSupport.bluetoothAdapter();
        HikoDigitalgyApplication.getInstance().bindMAC = "";
        // setup() runs the whole create, start and resume sequence, so the rows' click handlers
        // are in place before any click.
        ActivityController<ActivitySelectDeviceType> c = Robolectric.buildActivity(ActivitySelectDeviceType.class).setup();
        // With the adapter off, a tap on the band row must only show the toast and must not start
        // a scan.
        shadowOf(adapter).setEnabled(false);
        c.get().findViewById(R.id.id_band_layout).performClick();
        assertEquals("请先打开蓝牙", ShadowToast.getTextOfLatestToast());

        shadowOf(adapter).setEnabled(true);
        c.get().findViewById(R.id.id_band_layout).performClick();
        // The scan callback is the one the second tap registered; it is fed one device at RSSI -40
        // with an empty scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice("AA:BB:CC:DD:EE:03"), -40, new byte[0]);
        // The binding is completed through the main looper, so the assertions below hold only
        // after it has been idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AA:BB:CC:DD:EE:03", LocalDataUtils.getBindMAC(RuntimeEnvironment.getApplication()));
        assertEquals("AA:BB:CC:DD:EE:03", HikoDigitalgyApplication.getInstance().bindMAC);
        assertTrue(c.get().isFinishing());
        // No scan callback remains registered once the band is bound, so the scan has been
        // stopped.
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());
        c.pause().stop().destroy();
    }

    @Test
    public void otherTypesOpenTheirBindingScreens() {
        ActivityController<ActivitySelectDeviceType> c = Robolectric.buildActivity(ActivitySelectDeviceType.class).setup();
        c.get().findViewById(R.id.id_heart_woman_layout).performClick();
        Intent next = AppTestSupport.nextStarted(ActivityHeartRate.class);
        // The woman's heart-rate row passes style 6; the default of 0 would make the check fail if
        // the extra were absent.
        assertEquals(6, next.getIntExtra("mHeartRateClothStyle", 0));
        c.get().findViewById(R.id.id_scale_layout).performClick();
        AppTestSupport.nextStarted(ActivityBoundScale.class);
        c.pause().stop().destroy();
    }
}
