/*
 * Rope binding page built on ActivityBoundDevice: devices are listed by name, or by address when
 * unnamed, and the chosen label is stored as the rope name.
 */
package com.synoro.digitalgymnastic.activity;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.activity.bound.ActivityBoundDevice;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 跳绳：已绑定时显示跳绳的名称，可以解除绑定；未绑定时用蓝牙搜索附近的跳绳，点一条即绑定，
 * 名称(没有名称时为地址)存到 UtilsSharePreference 的 RopeName（设备页据此显示跳绳）。
 */
@ContentView(R.layout.activity_bound_scale)
public class ActivityJump extends ActivityBoundDevice {

    public ActivityJump() {
        // Set in the constructor so it is ready before the base onCreate puts it in the title.
        mName = "跳绳";
    }

    @Override
    protected String label(BluetoothDevice pDevice) {
        return TextUtils.isEmpty(pDevice.getName()) ? pDevice.getAddress() : pDevice.getName();
    }

    @Override
    protected String getBound() {
        String _name = UtilsSharePreference.getInstance().getRopeName();
        // An empty saved name, including the "" stored on unbind, counts as unbound.
        return TextUtils.isEmpty(_name) ? null : "跳绳：" + _name;
    }

    @Override
    protected void save(String pName) {
        UtilsSharePreference.getInstance().saveRopeName(pName);
    }
}
