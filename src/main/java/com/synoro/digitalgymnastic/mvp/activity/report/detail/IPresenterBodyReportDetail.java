/*
 * Declares the presenter call that starts loading a body test report detail.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.detail;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

/**
 * 体测报告界面Presenter层的接口定义
 */
interface IPresenterBodyReportDetail extends IBasePresenter {

    void getBodyReportDetail();
}
