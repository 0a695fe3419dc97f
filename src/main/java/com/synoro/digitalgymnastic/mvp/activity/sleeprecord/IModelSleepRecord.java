package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

/**
 * 睡眠记录（日周月）Model接口
 */
public interface IModelSleepRecord extends IBaseModel {

    /**
     * 获取日/周/月睡眠数据
     *
     * @param pType      日/周/月视图（1、日；2、周；3、月）
     * @param pPageIndex 页码
     */
    void requestSleepRecords(int pType, int pPageIndex);

}
