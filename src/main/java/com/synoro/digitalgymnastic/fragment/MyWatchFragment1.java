/*
 * Activity screen for the bound band. On create it picks a display name from the saved bind name,
 * then shows the MAC, battery level and sync time held on the application object. The unbind
 * button closes the band connection, clears the saved MAC and resets those application fields,
 * then finishes.
 */
package com.synoro.digitalgymnastic.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synoro.digitalgymnastic.BaseActivity;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 我的手环(设备页以Activity打开)：显示绑定的手环、最近一次同步读到的电量和同步时间(同步在数据页进行)，
 * 可以解除绑定。
 */
@ContentView(R.layout.activity_my_watch)
public class MyWatchFragment1 extends BaseActivity {

    @ViewInject(R.id.tv_band_name)
    TextView mName;
    @ViewInject(R.id.tv_band_mac)
    TextView mMac;
    @ViewInject(R.id.tv_band_power)
    TextView mPower;
    @ViewInject(R.id.tv_updateTime)
    TextView mUpdateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        String _bindName = LocalDataUtils.getBindName(this);
        // Two known model names map to fixed display strings. Any other non-empty name is shown as
        // saved, and an empty name falls back to a generic band label.
        if (_bindName.equals(getString(R.string.string_taiku_b1))) { // 精英版
            mName.setText(R.string.string_elite_band_name);
        } else if (_bindName.equals(getString(R.string.string_techfit_b1sp))) { // 运动版
            mName.setText(R.string.string_sport_band_name);
        } else {
            mName.setText(TextUtils.isEmpty(_bindName) ? getString(R.string.string_band) : _bindName);
        }
        mMac.setText("MAC：" + application.bindMAC);
        // 电量和同步时间是数据页同步手环时读到的
        mPower.setText(application.powerRate > 0 ? "电量" + application.powerRate + "%" : "电量：未同步");
        mUpdateTime.setText(TextUtils.isEmpty(application.updateTime) ? "尚未同步数据" : "同步时间：" + application.updateTime);
    }

    @OnClick({R.id.ll_btn_left, R.id.btn_unbind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_left:
                finish();
                break;
            case R.id.btn_unbind: // 解除绑定：断开手环，清除保存的mac
                application.close();
                // Both the saved MAC and the in-memory MAC are cleared so they stay in step.
                // Resetting powerRate to 0 and updateTime to null makes this screen show its
                // not-synced texts the next time it opens.
                LocalDataUtils.saveBindMAC(this, "");
                application.bindMAC = "";
                application.powerRate = 0;
                application.updateTime = null;
                Utils.showMessage(this, "已解除绑定");
                finish();
                break;
        }
    }
}
