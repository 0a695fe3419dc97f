/*
 * Forwards both report requests unchanged to mDao, which comes from BaseModel; the Context passed
 * to the constructor goes to BaseModel as well.
 */
package com.synoro.digitalgymnastic.mvp.activity.report;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

class Model4BodyReport extends BaseModel implements IModelBodyReport {

    public Model4BodyReport(Context pContext) {
        super(pContext);
    }



    @Override
    public void getBodyReport() {
        mDao.getBodyReport();
    }

    @Override
    public void getBodyReportDetails(long pReportTimeId,long userId) {
        mDao.getBodyReportDetails(pReportTimeId,userId);
    }
}
