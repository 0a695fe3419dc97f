package com.synoro.digitalgymnastic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

/**
 * 承载Fragment的页面基类：登记到HikoDigitalgyApplication.map，网络恢复时调用updateIfNeed。
 * 子类用setContentView设置布局，这里不调用ViewUtils.inject。
 */
public class BaseFragmentActivity extends FragmentActivity {

    /** 当前网络类型名，无网络时为空串 */
    private String netStatus;

    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean _wasOffline = TextUtils.isEmpty(netStatus);
            netStatus = BaseActivity.readNetStatus(context);
            if (_wasOffline && !TextUtils.isEmpty(netStatus)) {
                updateIfNeed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HikoDigitalgyApplication.map.put(toString(), this);
        netStatus = BaseActivity.readNetStatus(this);
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetReceiver);
        HikoDigitalgyApplication.map.remove(toString());
        super.onDestroy();
    }

    /**
     * 网络恢复后调用，子类在这里补发无网络时没有发出的请求
     */
    public void updateIfNeed() {
    }
}
