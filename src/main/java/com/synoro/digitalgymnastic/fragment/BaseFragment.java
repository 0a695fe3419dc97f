/*
 * Base class for fragments that send requests. On attach it caches the host activity, the
 * application and the stored customer. On create it registers a network receiver that records the
 * current network type and calls updateIfNeed when the network comes back. On destroy it
 * unregisters that receiver and hides any loading dialog. Subclasses show and hide the dialog
 * around their requests and override the empty INetResult callbacks; on failure the base hides the
 * dialog and shows the server's message.
 */
package com.synoro.digitalgymnastic.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import com.lidroid.xutils.http.ResponseInfo;
import com.synoro.digitalgymnastic.BaseActivity;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.http.INetResult;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.view.ProgressDialog;

/**
 * Fragment基类，与BaseActivity相同：宿主页面、应用、登录的会员、网络状态和加载对话框。
 * 子类在onCreateView里自己调用ViewUtils.inject(this, view)。
 */
public class BaseFragment extends Fragment implements INetResult {

    protected Activity activity;
    protected HikoDigitalgyApplication application;
    protected Customer customer;
    protected LayoutInflater inflater;
    protected ProgressDialog mProgressDialog;
    /** 当前网络类型名，无网络时为空串 */
    protected String netStatus;

    /**
     * An anonymous receiver bound to this fragment; it passes its two callbacks on to netStatus
     * and to the overridable updateIfNeed.
     */
    private BaseActivity.NetReceiver mNetReceiver = new BaseActivity.NetReceiver() {
        @Override
        protected void onNetStatus(String pNetStatus) {
            netStatus = pNetStatus;
        }

        @Override
        protected void updateIfNeed() {
            BaseFragment.this.updateIfNeed();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        application = (HikoDigitalgyApplication) activity.getApplication();
        // The customer is read only once, at attach, so a later change of customer is not seen
        // until the fragment is attached again.
        customer = LocalDataUtils.readCustomer(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration needs the activity that onAttach stored, and the framework runs onAttach
        // before onCreate.
        mNetReceiver.register(activity);
    }

    @Override
    public void onDestroy() {
        // This must pair with the register call in onCreate, because unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        activity.unregisterReceiver(mNetReceiver);
        onDismissNetDialog();
        super.onDestroy();
    }

    /**
     * 网络恢复后调用，子类在这里补发无网络时没有发出的请求
     */
    public void updateIfNeed() {
    }

    /**
     * 显示或隐藏加载对话框，没有对话框时新建一个
     */
    public void showProgress(boolean pShow) {
        if (pShow) {
            // The dialog is created on first use and then reused. If no activity is attached, no
            // dialog is made, and onShowNetDialog then does nothing.
            if (mProgressDialog == null && activity != null) {
                mProgressDialog = new ProgressDialog(activity, "加载中...", false);
            }
            onShowNetDialog();
        } else {
            onDismissNetDialog();
        }
    }

    /**
     * 显示mProgressDialog，为null或页面已结束时不显示
     */
    public void onShowNetDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing() && activity != null && !activity.isFinishing()) {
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
        if (activity != null) {
            BaseActivity.showFailure(activity, errorNo, errorMessage);
        }
    }
}
