/*
 * Base activity for MVP screens. Subclasses set mPresenter in initPresenter during onCreate; the
 * presenter is registered on the event bus in each onResume and unregistered in each onPause, so
 * it receives events only while the screen is resumed.
 */
package com.synoro.digitalgymnastic.mvp.baseMvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.synoro.digitalgymnastic.BaseActivity;

public abstract class BaseActivityView extends BaseActivity{

	protected IBasePresenter mPresenter;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPresenter();
	}
	
	protected abstract void initPresenter();
	
	@Override
	protected void onResume() {
		super.onResume();
		onRregisterEventBus();
	}
	
	/**
	 * Runs the parent onResume alone, without event-bus registration.
	 */
	public void onResume1() {
		super.onResume();
	}
	
	public void onRregisterEventBus(){
		if(mPresenter!=null){
			mPresenter.onRregisterEventBus();
		}
	}
	
	public void onUnregisterEventBus(){
		if(mPresenter!=null){
			mPresenter.onUnregisterEventBus();
		}
	}
	
	public void onPause1() {
		super.onPause();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		onUnregisterEventBus();
	}

	/**
	 * 隐藏对话框
	 */
	public void onDismissDialog() {
		onDismissNetDialog();
	}
	
	/**
	 * 显示错误提示
	 */
	public void onShowErrorToast() {
		
	}

}
