/*
 * Tests the devices page against what the binding screens save: a heart-rate strap and a rope
 * bound through their own screens, a band bound through the add-device screen's LE scan, and
 * unbinding from each. Devices are fed in as Robolectric Bluetooth devices. The strap and rope get
 * theirs through an ACTION_FOUND broadcast, and the band through the registered LE scan callback.
 * Each check on the page starts a fresh devices() activity or resumes a paused one, because the
 * page shows the state it reads when it comes up. The last test covers the reminder switches
 * loading from and saving to the server.
 */
package com.synoro.digitalgymnastic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dorletix.enterprisedigital.R;
import com.google.gson.JsonObject;
import com.synoro.digitalgymnastic.activity.ActivityJump;
import com.synoro.digitalgymnastic.activity.bound.ActivitySelectDeviceType;
import com.synoro.digitalgymnastic.fragment.MyWatchFragment1;
import com.synoro.digitalgymnastic.utils.Contants;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The devices page shows what the binding screens save, and opens each device's screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityDevicesTest extends AppTestSupport {
    /**
     * This is Robolectric's default adapter; its shadow switches Bluetooth on and off, and the
     * band row's label follows that state.
     */
    private final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();

    private ActivityDevices devices() {
        return start(ActivityDevices.class, new Intent());
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue and returns null when the
        // click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    /** A device answering the binding screen's Bluetooth search. */
    private void found(String mac, String name) {
        BluetoothDevice device = bluetooth.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // The broadcast is sent through the application context, so any receiver the open binding
        // screen registered for ACTION_FOUND gets the device.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    private static void pickFirst(Activity a) {
        ListView list = a.findViewById(R.id.lv_devices);
        // The helper waits until exactly one device is listed before picking position 0.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
    }

    @Test
    public void strapAndRopeBoundOnTheirScreensShowOnThePageInsteadOfTheAddPlaceholder() {
        ActivityDevices a = devices();
        assertTrue(shown(a, R.id.rl_unbind_device));
        assertFalse(shown(a, R.id.rl_bind_band));
        assertEquals(ActivitySelectDeviceType.class.getName(), click(a, R.id.rl_unbind_device).getComponent().getClassName());
        Intent aerobic = click(a, R.id.id_aerobic_exerciser_layout);
        // The aerobic and power rows pass device types 1 and 2, the same values the equipment grid
        // reads.
        assertEquals(1, aerobic.getIntExtra("device_type", 0));
        assertEquals(2, click(a, R.id.id_power_equipment).getIntExtra("device_type", 0));

        shadowOf(bluetooth).setEnabled(true);
        // Style 6 binds the women's strap: the girl flag is saved as 2, the boy flag stays 0, and
        // the page later shows the woman row rather than the plain one.
        ActivityHeartRate strap = start(ActivityHeartRate.class, new Intent()
                .putExtra("mHeartRateClothStyle", 6).putExtra("ISGOTO", true));
        found("AA:BB:CC:DD:EE:06", "HR-STRAP");
        pickFirst(strap);
        assertEquals(2, UtilsSharePreference.getInstance().getHeartRateGirl());
        assertEquals(0, UtilsSharePreference.getInstance().getHeartRateBoy());
        assertEquals("已绑定心率带（女）", text(strap, R.id.tv_state));

        ActivityJump rope = start(ActivityJump.class, new Intent().putExtra("ISGOTO", true));
        found("AA:BB:CC:DD:EE:07", "ROPE-7");
        pickFirst(rope);
        assertEquals("ROPE-7", UtilsSharePreference.getInstance().getRopeName());

        // A fresh page now shows the strap and rope rows and hides the add placeholder.
        a = devices();
        assertFalse(shown(a, R.id.rl_unbind_device));
        assertTrue(shown(a, R.id.rl_heart_rate_cloth_woman));
        assertFalse(shown(a, R.id.rl_heart_rate_cloth));
        assertTrue(shown(a, R.id.rl_rope));
        Intent next = click(a, R.id.rl_heart_rate_cloth_woman);
        assertEquals(ActivityHeartRate.class.getName(), next.getComponent().getClassName());
        // The strap row hands style 6 back to the strap screen, so that screen opens on the same
        // kind of strap.
        assertEquals(6, next.getIntExtra("mHeartRateClothStyle", 0));
        assertEquals(ActivityJump.class.getName(), click(a, R.id.rl_rope).getComponent().getClassName());

        // unbinding both brings the placeholder back
        strap.findViewById(R.id.btn_unbind).performClick();
        rope.findViewById(R.id.btn_unbind).performClick();
        a = devices();
        assertTrue(shown(a, R.id.rl_unbind_device));
        assertFalse(shown(a, R.id.rl_rope));
    }

    @Test
    public void aDeviceUnboundWhileThePageIsAwayGoesFromItOnReturn() {
        UtilsSharePreference.getInstance().saveRopeName("ROPE-7");
        ActivityController<ActivityDevices> page = open(ActivityDevices.class, new Intent());
        assertTrue(shown(page.get(), R.id.rl_rope));
        // Pausing and resuming, rather than starting a new page, checks that the page rereads the
        // rope binding on resume.
        page.pause();
        start(ActivityJump.class, new Intent().putExtra("ISGOTO", true)).findViewById(R.id.btn_unbind).performClick();
        page.resume();
        assertFalse(shown(page.get(), R.id.rl_rope));
        assertTrue(shown(page.get(), R.id.rl_unbind_device));
    }

    @Test
    public void boundBandShowsWhatTheLastSyncReadAndItsPageUnbindsIt() {
        HikoDigitalgyApplication app = HikoDigitalgyApplication.getInstance();
        shadowOf(bluetooth).setEnabled(true); // bound as the add-device screen binds the band it finds
        start(ActivitySelectDeviceType.class, new Intent()).findViewById(R.id.id_band_layout).performClick();
        BluetoothDevice band = bluetooth.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(band).setName("TAIKU-B1");
        // The scan callback is the one the add-device screen registered. A band reported with RSSI
        // -40 and an empty scan record gets bound, and idling the looper runs the work the
        // callback posts.
        shadowOf(bluetooth).getSingleLeScanCallback().onLeScan(band, -40, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // With the adapter off, the band row shows its connect label; with the adapter on it shows
        // the sync label; and once a battery level is set, it shows that level.
        shadowOf(bluetooth).setEnabled(false);
        ActivityDevices a = devices();
        assertTrue(shown(a, R.id.rl_bind_band));
        assertEquals("手环精英版", text(a, R.id.id_band_name));
        assertFalse(shown(a, R.id.rl_unbind_device));
        assertEquals("去连接", text(a, R.id.tv_qulianjie));

        shadowOf(bluetooth).setEnabled(true);
        a = devices();
        assertEquals("去同步", text(a, R.id.tv_qulianjie));
        assertFalse(shown(a, R.id.tv_updateTime));

        // powerRate and updateTime are public fields on the application; the page reads them for
        // the battery text and the last sync time.
        app.powerRate = 80;
        app.updateTime = "2026-12-17 08:30";
        a = devices();
        assertEquals("电量80%", text(a, R.id.tv_qulianjie));
        assertEquals("2026-12-17 08:30", text(a, R.id.tv_updateTime));

        // the clock is set through the main page, which reads the where-from flag and opens the data tab,
        // whose band sync sets the band's clock
        Intent clock = click(a, R.id.ll_clock);
        assertEquals(MainActivity.class.getName(), clock.getComponent().getClassName());
        // The click records FROM_SET_CLOCK and opens the main page; starting MainActivity with
        // that intent selects the data tab and resets the flag to 0.
        assertEquals(Contants.FROM_SET_CLOCK, LocalDataUtils.getWhereFrom(app));
        MainActivity main = start(MainActivity.class, clock);
        assertEquals(R.id.rb_tab_data, ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
        assertEquals(0, LocalDataUtils.getWhereFrom(app));
        assertEquals(ActivitySetAlert.class.getName(), click(a, R.id.ll_alert).getComponent().getClassName());

        Intent next = click(a, R.id.rl_bind_band);
        assertEquals(MyWatchFragment1.class.getName(), next.getComponent().getClassName());
        MyWatchFragment1 watch = start(MyWatchFragment1.class, next);
        assertEquals("MAC：AA:BB:CC:DD:EE:01", text(watch, R.id.tv_band_mac));
        assertEquals("电量80%", text(watch, R.id.tv_band_power));
        watch.findViewById(R.id.btn_unbind).performClick();
        // Unbinding sets the stored MAC to an empty string and closes the watch screen.
        assertEquals("", LocalDataUtils.getBindMAC(app));
        assertTrue(watch.isFinishing());

        // with no band bound, the band's rows ask for one first
        a = devices();
        assertFalse(shown(a, R.id.rl_bind_band));
        // With no band bound, the alert row starts no screen, so the click returns null.
        assertNull(click(a, R.id.ll_alert));
        assertEquals(ActivitySelectDeviceType.class.getName(), click(a, R.id.rl_unbind_device).getComponent().getClassName());
    }

    @Test
    public void remindersLoadFromTheServerAndAFailedSaveRestoresTheSwitch() throws Exception {
        ActivitySetAlert a = start(ActivitySetAlert.class, new Intent());
        CheckBox sedentary = a.findViewById(R.id.cb_sedentary_remind);
        // The switches stay disabled until the reminders arrive from the server, so waiting for
        // enabled means waiting for that load.
        waitFor(sedentary::isEnabled);
        assertFalse(sedentary.isChecked());
        sedentary.performClick();
        // Once the save reaches the server, the seeded customer's record gains sedentaryRemind,
        // set to 1.
        JsonObject me = server.data().customerByToken("seed-token-88");
        waitFor(() -> me.has("sedentaryRemind"));
        assertEquals(1, me.get("sedentaryRemind").getAsInt());

        ActivitySetAlert again = start(ActivitySetAlert.class, new Intent());
        CheckBox saved = again.findViewById(R.id.cb_sedentary_remind);
        waitFor(saved::isEnabled);
        assertTrue(saved.isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_sport_remind)).isChecked());

        // With the server stopped the save fails: the box shows checked at once and then reverts.
        // A new server is then started and assigned back to the field.
        server.stop();
        CheckBox body = again.findViewById(R.id.cb_body_remind);
        body.performClick();
        assertTrue(body.isChecked());
        waitFor(() -> !body.isChecked());
        server = startServer();
    }
}
