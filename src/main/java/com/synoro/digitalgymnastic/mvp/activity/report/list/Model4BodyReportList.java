/*
 * Model for the report list that forwards both request arguments unchanged to the inherited mDao;
 * the result reaches the presenter later as a bus event.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.list;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class Model4BodyReportList extends BaseModel implements IModelBodyReportList {
    public Model4BodyReportList(Context pContext) {
        super(pContext);
    }

    @Override
    public void getBodyReportList(int pageIndex, int pageSize) {
        mDao.getBodyReportList(pageIndex, pageSize);
    }
}
