/*
 * Sends the venue-list request to mDao, inherited from BaseModel; the Context passed in goes to
 * the base class.
 */
package com.synoro.digitalgymnastic.mvp.activity.venueslist;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class ModelVenuesList extends BaseModel implements IModelVenuesList {
	public ModelVenuesList(Context pContext) {
		super(pContext);
	}

	@Override
	public void getVenueList() {
		mDao.getVenueList();
	}

	
}
