/*
 * Presenter base that holds the model, view and Context given at construction and subscribes
 * itself to the event bus on request; getModel and getView cast the stored references back to the
 * subclass's generic types. onServerTellNeedRelogin handles an expired login: it opens the guide
 * screen, clears the saved login flag and bound MAC, finishes registered activities and the
 * caller, deletes the cached head picture and logs the application out.
 */
package com.synoro.digitalgymnastic.mvp.baseMvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.GuiderActivity;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;

import java.io.File;
import java.util.Set;

public abstract class BasePresenter<M extends IBaseModel,V extends IBaseView> {
	
	
	private IBaseView mView;
	
	private IBaseModel mModel;
	
	public Context mContext;

    /**
     * Static, so all presenters share it; each constructor overwrites it with its own context's
     * class name.
     */
    public static String TAG;

	public BasePresenter(M pModel, V pView,Context pContext) {
		this();
		mView=pView;
		mModel=pModel;
		mContext=pContext;
        TAG=mContext.getClass().getSimpleName();
	}

	private BasePresenter() {
		super();
	}
	
	protected M getModel(){
		return (M) mModel;
	}
	
	protected V getView(){
		return (V) mView;
	}
	
	public void onRregisterEventBus(){
		EventBus.getInstance().register(this);
	}
	
	public void onUnregisterEventBus(){
		EventBus.getInstance().unregister(this);
	}

    protected void onServerTellNeedRelogin(String pRequestCode, Context pContext) {

        Intent intent = new Intent(pContext, GuiderActivity.class);
        pContext.startActivity(intent);
        // 重置登陆状态为false
        LocalDataUtils.saveLoginInfo(pContext, false);
        // 移除已绑定的mac地址
        LocalDataUtils.saveBindMAC(pContext, null);

        //退出所有页面
        Set<String> Keyset = HikoDigitalgyApplication.map.keySet();
        // Keys are copied into a 100-slot array; slots with no key or no mapped activity are
        // skipped by the null check.
        String[] str = new String[100];
        Keyset.toArray(str);
        for (int i = 0; i < str.length; i++) {
            Activity ay = HikoDigitalgyApplication.map.get(str[i]);
            if (ay != null) {
                ay.finish();
            }
        }
        //退出当前
        if (pContext instanceof Activity) {
            ((Activity) pContext).finish();
        }

        //删除本地头像
        String headPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + pContext.getString(R.string.app_name) + "/分享/picHead.jpg";
        File file = new File(headPath);
        if (file.exists()) {
            file.delete();
        }

        // 应用注销
        HikoDigitalgyApplication application = (HikoDigitalgyApplication) pContext.getApplicationContext();
        application.logout();

        // The expiry message is left out when the failing request was the customer fetch.
        if (!RequestConstants.TASK_TYPE_GETCUSTOMER.equals(pRequestCode)) {
            Utils.showMessage(pContext, "您的登录已失效,\n请重新登录");
        }
    }
	
}
