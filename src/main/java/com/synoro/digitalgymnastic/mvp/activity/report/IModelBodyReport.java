/*
 * Data-access contract the model fulfils: one request for the no-argument report and one for a
 * stored report by id and user.
 */
package com.synoro.digitalgymnastic.mvp.activity.report;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

interface IModelBodyReport extends IBaseModel {

    public void getBodyReport();

    public void getBodyReportDetails(long pReportTimeId,long userId);
}
