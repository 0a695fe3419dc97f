/*
 * Model that passes a request's tab type and gotoday unchanged to the inherited mDao's getConsume,
 * adding no logic of its own.
 */
package com.synoro.digitalgymnastic.mvp.activity.sportsconsumption;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class ModelSportsConsumption extends BaseModel implements IModelSportsConsumption {
    public ModelSportsConsumption(Context pContext) {
        super(pContext);
    }

    @Override
    public void requestSportsConsumption(int pType, int gotoday) {
        mDao.getConsume(pType, gotoday);
    }
}
