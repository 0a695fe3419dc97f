/*
 * Model for the body test report detail screen; it adds no methods and only passes its Context up
 * to BaseModel.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.detail;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

/**
 * 体测报告界面Mode层实现类
 */
public class ModelBodyReportDetail extends BaseModel implements IModeBodyReportDetail {

    public ModelBodyReportDetail(Context pContext) {
        super(pContext);
    }
}
