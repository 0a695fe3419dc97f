/*
 * Model that loads all devices by calling the inherited mDao's getDeviceDetailsText with the fixed
 * argument 3. It returns nothing to the caller.
 */
package com.synoro.digitalgymnastic.mvp.activity.deviceall;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class ModelDeviceAll extends BaseModel implements IModelDeviceAll {

    public ModelDeviceAll(Context pContext) {
        super(pContext);
    }

    @Override
    public void getDeviceAllList() {
        mDao.getDeviceDetailsText(3);
    }
}
