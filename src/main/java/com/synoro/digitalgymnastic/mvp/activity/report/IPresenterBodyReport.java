/*
 * Requests the view can send: the no-argument report, or a stored report by id and user.
 */
package com.synoro.digitalgymnastic.mvp.activity.report;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenterBodyReport extends IBasePresenter {

    public void getBodyReport();

    public void getBodyReportDetails(long pReportTimeId,long userId);
}
