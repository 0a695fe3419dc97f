/*
 * Passes each request to the mDao inherited from BaseModel and returns nothing. The presenter
 * handles the outcomes in its event handler.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class ModelProfileSource extends BaseModel implements IModelProfileSource {

    public ModelProfileSource(Context pContext) {
        super(pContext);
    }

    @Override
    public void getProfileSourceList() {
        mDao.getProfileSourceData();
    }

    @Override
    public void deleteSource(Long planId) {
        mDao.deleteProfileSource(planId);
    }
}
