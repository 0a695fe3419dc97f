/*
 * Common base for pages. onCreate registers the instance in the application's map under its
 * toString key, reads the stored member and starts mNetReceiver; onDestroy unregisters the
 * receiver, hides the dialog and removes the map entry. It implements INetResult with empty
 * success hooks and a failure hook that hides the dialog and reports the error through
 * showFailure. relogin depends on the map to finish every registered page, and
 * BaseFragmentActivity reuses the nested NetReceiver.
 */
package com.synoro.digitalgymnastic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.lidroid.xutils.http.ResponseInfo;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.http.INetResult;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.ProgressDialog;

import java.util.ArrayList;

/**
 * 页面基类：登记到HikoDigitalgyApplication.map，读出登录的会员，维护网络状态和加载对话框。
 * 不调用ViewUtils.inject，用到xUtils注解的子类在onCreate里自己注入。
 */
public class BaseActivity extends Activity implements INetResult {

    protected HikoDigitalgyApplication application;
    /**
     * Read once in onCreate; later changes to the stored member are not seen until the page is
     * created again.
     */
    protected Customer customer;
    protected ProgressDialog mProgressDialog;
    /** 当前网络类型名，无网络时为空串 */
    protected String netStatus;

    /**
     * Stores each network change in netStatus and passes the offline-to-online change on to this
     * page's updateIfNeed.
     */
    private NetReceiver mNetReceiver = new NetReceiver() {
        @Override
        protected void onNetStatus(String pNetStatus) {
            netStatus = pNetStatus;
        }

        @Override
        protected void updateIfNeed() {
            BaseActivity.this.updateIfNeed();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is the default toString, class name plus hash code, so each instance normally
        // gets its own entry.
        HikoDigitalgyApplication.map.put(toString(), this);
        application = (HikoDigitalgyApplication) getApplication();
        customer = LocalDataUtils.readCustomer(this);
        // register reads the current network first, so netStatus is already set when a subclass's
        // onCreate continues.
        mNetReceiver.register(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mNetReceiver);
        onDismissNetDialog();
        HikoDigitalgyApplication.map.remove(toString());
        super.onDestroy();
    }

    /**
     * 网络恢复后调用，子类在这里补发无网络时没有发出的请求
     */
    protected void updateIfNeed() {
    }

    /**
     * 显示或隐藏加载对话框，没有对话框时新建一个
     */
    public void showProgress(Activity pActivity, boolean pShow) {
        if (pShow) {
            if (mProgressDialog == null) {
                // The dialog is tied to the activity passed on the first call and reused
                // afterwards, whatever activity is passed then.
                mProgressDialog = new ProgressDialog(pActivity, "加载中...", false);
            }
            onShowNetDialog();
        } else {
            onDismissNetDialog();
        }
    }

    /**
     * 显示mProgressDialog，为null时不显示
     */
    public void onShowNetDialog() {
        // A closing page does not show the dialog, and a dialog that is already showing is not
        // shown again.
        if (mProgressDialog != null && !mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void onDismissNetDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
    }

    @Override
    public void onRequestSuccess(ResponseInfo responseInfo) {
    }

    @Override
    public void onResponseReceived(int requestCode) {
    }

    /**
     * 请求失败：隐藏对话框并提示服务器返回的信息
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        onDismissNetDialog();
        showFailure(this, errorNo, errorMessage);
    }

    /**
     * 提示请求失败的信息（BaseFragment同用）；登录失效(code 1)时重新登录
     */
    public static void showFailure(Context pContext, String errorNo, String errorMessage) {
        // Code "1" starts the re-login and then replaces the server's message with a fixed one, so
        // text is always shown for that code.
        if ("1".equals(errorNo)) {
            relogin(pContext);
            errorMessage = "您的登录已失效,\n请重新登录";
        }
        // For other codes an empty or null message shows nothing.
        if (!TextUtils.isEmpty(errorMessage)) {
            Utils.showMessage(pContext, errorMessage);
        }
    }

    /**
     * 登录失效(code 1)：同BasePresenter.onServerTellNeedRelogin，清除登录标记和绑定的手环，关闭所有页面，打开登录页
     */
    public static void relogin(Context pContext) {
        LocalDataUtils.saveLoginInfo(pContext, false);
        LocalDataUtils.saveBindMAC(pContext, null);
        // A copy of the map values is iterated, so the loop is not affected if pages remove
        // themselves from the map.
        for (Activity _activity : new ArrayList<Activity>(HikoDigitalgyApplication.map.values())) {
            _activity.finish();
        }
        ((HikoDigitalgyApplication) pContext.getApplicationContext()).logout();
        // The login page is started after the loop, so the pages told to finish do not include it.
        pContext.startActivity(new Intent(pContext, GuiderActivity.class));
    }

    /**
     * 当前可用网络的类型名（没有名称时为类型编号），无网络时返回空串
     */
    public static String readNetStatus(Context pContext) {
        ConnectivityManager _manager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager, no active network or a network that is not connected all count as
        // offline.
        NetworkInfo _info = _manager == null ? null : _manager.getActiveNetworkInfo();
        if (_info == null || !_info.isConnected()) {
            return "";
        }
        // The type name is used when present, for example WIFI; otherwise the numeric type is
        // returned as text.
        return _info.getTypeName() != null ? _info.getTypeName() : String.valueOf(_info.getType());
    }

    /**
     * 网络变化广播（BaseActivity、BaseFragment、BaseFragmentActivity共用）：把当前网络类型名交给onNetStatus，
     * 网络从无到有时再调用updateIfNeed
     */
    public static abstract class NetReceiver extends BroadcastReceiver {
        /**
         * Last status seen; an empty string means offline, and it stays null until register runs.
         */
        private String mNetStatus;

        /** 读出当前网络，开始接收网络变化 */
        public void register(Context pContext) {
            // Storing the first status means a broadcast that arrives right after registering
            // calls updateIfNeed only if the page started offline.
            onNetStatus(mNetStatus = readNetStatus(pContext));
            pContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only offline to online calls updateIfNeed; going offline, or a switch such as WIFI
            // to MOBILE, just updates the status.
            boolean _wasOffline = TextUtils.isEmpty(mNetStatus);
            onNetStatus(mNetStatus = readNetStatus(context));
            // 网络恢复时给页面补发请求的机会
            if (_wasOffline && !TextUtils.isEmpty(mNetStatus)) {
                updateIfNeed();
            }
        }

        /**
         * Does nothing by default; BaseActivity overrides it to keep netStatus.
         */
        protected void onNetStatus(String pNetStatus) {
        }

        protected abstract void updateIfNeed();
    }
}
