/*
 * Declares the presenter call the list screen uses to request report data.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.list;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

interface IPresenterBodyReportList extends IBasePresenter {

    void getBodyReportList(int pageIndex, int pageSize);
}
