/*
 * Event object posted on the event bus, holding an action id, a task type, a payload of type T and
 * an optional object of type B. Values come only from the constructors, and any value a
 * constructor does not take stays null.
 */
package com.synoro.digitalgymnastic.mvp.baseMvp;

public class BaseEvent<T,B> {

	private String mCurrAction;
	
	private String mTaskType;
	
	private T mInfo;
    
    private B mBean;
    
	public BaseEvent(String pAction,String pTaskType, T pInfo) {
		super();
		mCurrAction = pAction;
		mTaskType=pTaskType;
		mInfo=pInfo;
	}

    public BaseEvent(String pAction,String pTaskType, T pInfo,B pBean) {
        super();
        mCurrAction = pAction;
        mTaskType=pTaskType;
        mInfo=pInfo;
        mBean=pBean;
    }

	private BaseEvent() {
		super();
	}
	
	public BaseEvent(String pAction) {
		super();
		mCurrAction = pAction;
	}

	public String getCurrAction() {
		return mCurrAction;
	}

	public String getTaskType() {
		return mTaskType;
	}

	public T getInfo() {
		return mInfo;
	}

    public B getBean() {
        return mBean;
    }
	

	
}
