/*
 * Event-bus hooks that the base views call on resume and pause.
 */
package com.synoro.digitalgymnastic.mvp.baseMvp;

public interface IBasePresenter{
	
	public void onRregisterEventBus();
	
	public void onUnregisterEventBus();

}
