/*
 * Body-fat scale binding on ActivityBoundDevice: the default label, the device address, is stored
 * as the scale mac, and the search text adds a prompt to step on the scale.
 */
package com.synoro.digitalgymnastic.activity.bound;

import android.text.TextUtils;

import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 绑定体脂秤：已绑定时显示秤的地址，可以解除绑定；未绑定时用蓝牙搜索附近的设备，点一台即绑定，
 * 地址存到 UtilsSharePreference（设备页据此显示体脂秤）。秤本身是设备，这里只做绑定。
 */
@ContentView(R.layout.activity_bound_scale)
public class ActivityBoundScale extends ActivityBoundDevice {

    public ActivityBoundScale() {
        mName = "体脂秤";
        mHint = "，请站上秤面";
    }

    @Override
    protected String getBound() {
        String _mac = UtilsSharePreference.getInstance().getBodyFatMac();
        // An empty mac, as saved on unbind, reads as unbound.
        return TextUtils.isEmpty(_mac) ? null : "体脂秤：" + _mac;
    }

    @Override
    protected void save(String pMac) {
        UtilsSharePreference.getInstance().saveBodyFatMac(pMac);
    }
}
