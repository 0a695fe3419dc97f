/*
 * Fragment counterpart of BaseActivityView that also implements IBaseView. initPresenter runs in
 * onCreate to set mPresenter, which is registered on the event bus in onResume and unregistered in
 * onPause; both steps are skipped while mPresenter is null.
 */
package com.synoro.digitalgymnastic.mvp.baseMvp;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.synoro.digitalgymnastic.fragment.BaseFragment;

public abstract class BaseFragmentView extends BaseFragment implements IBaseView{

	protected IBasePresenter mPresenter;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPresenter();
	}
	
	protected abstract void initPresenter();
	
	@Override
	public void onResume() {
		super.onResume();
		onRregisterEventBus();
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
	
	/**
	 * Runs the parent onResume only, skipping event-bus registration; onPause1 likewise skips
	 * unregistration.
	 */
	public void onResume1() {
		super.onResume();
	}
	
	
	public void onPause1() {
		super.onPause();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		onUnregisterEventBus();
	}

	/** 
	 * 隐藏对话框 
	 */
	@Override
	public void onDismissDialog() {
		onDismissNetDialog();
	}
	
	@Override
	public void onShowErrorToast() {
		
	}
	
}
