/*
 * Model that forwards list-page and browse-count requests to the shared mDao from BaseModel.
 * Neither call returns data; the presenter's onEvent handles the matching task types.
 */
package com.synoro.digitalgymnastic.mvp.activity.drycargolist;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class ModelDryCargoList extends BaseModel implements IModelDryCargoList {

	public ModelDryCargoList(Context pContext) {
		super(pContext);
	}

	@Override
	public void getDryCargoList(int pStartIndex, int pPageSize) {
		mDao.getDryFitness(pStartIndex, pPageSize);
	}

	@Override
	public void updDryCargoBrowseNum(int pHealthId) {
		mDao.updateDryActivityBrowseCount(pHealthId);
	}
}
