/*
 * Dialog and error-toast callbacks, implemented by BaseFragmentView.
 */
package com.synoro.digitalgymnastic.mvp.baseMvp;

public interface IBaseView {

	/** 
	 * 显示对话框 
	 */
	public void onShowNetDialog();
	
	/** 
	 * 隐藏对话框 
	 */
	public void onDismissDialog();
	
	/** 
	 * 显示错误提示 
	 */
	public void onShowErrorToast();
}
