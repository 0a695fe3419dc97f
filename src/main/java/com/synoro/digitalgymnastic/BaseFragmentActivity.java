/*
 * Fragment-host version of BaseActivity's lifecycle bookkeeping: onCreate registers the page in
 * the shared map and starts a NetReceiver, and onDestroy undoes both, with no dialog, member or
 * network-status field.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 承载Fragment的页面基类：登记到HikoDigitalgyApplication.map，网络恢复时调用updateIfNeed。
 * 子类用setContentView设置布局，这里不调用ViewUtils.inject。
 */
public class BaseFragmentActivity extends FragmentActivity {

    /**
     * Only the offline-to-online callback is passed on; the status string is not stored.
     */
    private BaseActivity.NetReceiver mNetReceiver = new BaseActivity.NetReceiver() {
        @Override
        protected void updateIfNeed() {
            BaseFragmentActivity.this.updateIfNeed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HikoDigitalgyApplication.map.put(toString(), this);
        mNetReceiver.register(this);
    }

    @Override
    protected void onDestroy() {
        // The map removal means relogin no longer finishes this destroyed page.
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
