/*
 * Declares the model call that requests one page of the body report list.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.list;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

interface IModelBodyReportList extends IBaseModel {

    void getBodyReportList(int pageIndex, int pageSize);
}
