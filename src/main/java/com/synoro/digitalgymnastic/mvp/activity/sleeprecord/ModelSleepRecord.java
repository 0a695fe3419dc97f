/*
 * Passes the sleep-record request type and page index unchanged to mDao.getHomeSleepData; mDao and
 * the context come from BaseModel.
 */
package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

/**
 * 睡眠记录（日周月）Model实现类
 */
public class ModelSleepRecord extends BaseModel implements IModelSleepRecord {

    public ModelSleepRecord(Context pContext) {
        super(pContext);
    }

    @Override
    public void requestSleepRecords(int pType, int pPageIndex) {
        mDao.getHomeSleepData(pType, pPageIndex);
    }

}
