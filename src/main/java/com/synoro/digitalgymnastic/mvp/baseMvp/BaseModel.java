/*
 * Gives each model a BaseMvpDao built from the Context passed to its public constructor.
 */
package com.synoro.digitalgymnastic.mvp.baseMvp;

import android.content.Context;

import com.synoro.digitalgymnastic.request.BaseMvpDao;

public abstract class BaseModel {
	
	protected BaseMvpDao mDao=null;
	
	private BaseModel() {
		super();
	}

	public BaseModel(Context pContext) {
		mDao=new BaseMvpDao(pContext);
	}
	
	
}
