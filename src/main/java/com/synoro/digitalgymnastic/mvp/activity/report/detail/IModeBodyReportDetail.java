package com.synoro.digitalgymnastic.mvp.activity.report.detail;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

/**
 * 体测报告界面mode层接口
 */
interface IModeBodyReportDetail extends IBaseModel {

}
