/*
 * Device-type chooser. Scale, heart-rate strap and rope taps open their own binding pages; the
 * strap page gets 5 for the male choice and 6 for the female. A band tap with Bluetooth on
 * registers this screen with the application and starts a band-only LE scan. The first 9000
 * message stops the scan, saves the mac and name locally and in application.bindMAC, and closes
 * the screen; 9001 shows a not-found text.
 */
package com.synoro.digitalgymnastic.activity.bound;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.synoro.digitalgymnastic.ActivityHeartRate;
import com.synoro.digitalgymnastic.BaseActivity;
import com.synoro.digitalgymnastic.UIHandler;
import com.synoro.digitalgymnastic.activity.ActivityJump;
import com.synoro.digitalgymnastic.entitiy.BeanBluetoothDevice;
import com.synoro.digitalgymnastic.utils.Contants;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;

/**
 * 添加设备：选择设备类型。选手环时扫描附近的手环，绑定第一个扫描到的手环(保存mac和名称)后关闭；
 * 体脂秤、心率带、跳绳进入各自的绑定页
 */
@ContentView(R.layout.activity_select_device_type)
public class ActivitySelectDeviceType extends BaseActivity implements UIHandler {
    @ViewInject(R.id.id_status_text)
    TextView mStatusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
    }

    @OnClick({R.id.id_scale_layout, R.id.id_heart_man_layout, R.id.id_heart_woman_layout, R.id.id_rope_layout})
    public void onTypeClick(View pView) {
        switch (pView.getId()) {
            case R.id.id_scale_layout:
                startActivity(new Intent(this, ActivityBoundScale.class));
                break;
            case R.id.id_heart_man_layout: // 5 男 6 女
            case R.id.id_heart_woman_layout:
                startActivity(new Intent(this, ActivityHeartRate.class)
                        .putExtra("mHeartRateClothStyle", pView.getId() == R.id.id_heart_man_layout ? 5 : 6));
                break;
            case R.id.id_rope_layout:
                startActivity(new Intent(this, ActivityJump.class));
                break;
        }
    }

    @OnClick(R.id.id_band_layout)
    public void onClick(View pView) {
        BluetoothAdapter _adapter = application.getAdapter();
        // Checked here so the user sees a message; scanDevice on its own would return silently.
        if (_adapter == null || !_adapter.isEnabled()) {
            Utils.showMessage(this, getString(R.string.string_open_bluetooth));
            return;
        }
        // Registered before scanning so that no posted result is missed; this replaces any other
        // registered screen.
        application.registerUIHandler(this);
        application.scanDevice(Contants.scanbyuuid);
        mStatusText.setText(R.string.string_band_scanning);
    }

    @Override
    public void handlerUI(Message msg) {
        switch (msg.what) {
            case 9000: // 扫描到手环：绑定
                String _mac = ((BeanBluetoothDevice) msg.obj).getMac();
                // Stopping and unregistering first drops any further 9000 messages already posted,
                // so only the first band found is bound.
                application.stopScan();
                application.unRegisterUIHandler();
                LocalDataUtils.saveBindMAC(this, _mac);
                LocalDataUtils.saveBindName(this, ((BeanBluetoothDevice) msg.obj).getName());
                // Updates the in-memory copy too, because the application reads the stored mac
                // only in its onCreate.
                application.bindMAC = _mac;
                Utils.showMessage(this, getString(R.string.string_band_bound));
                finish();
                break;
            case 9001: // 扫描超时
                // The scan has already stopped; tapping the band row again starts a new one.
                mStatusText.setText(R.string.string_not_scan_device_please_sys_hand);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs even when no scan was started; stopping and unregistering keeps the application
        // from posting to a closed screen.
        application.stopScan();
        application.unRegisterUIHandler();
        super.onDestroy();
    }
}
