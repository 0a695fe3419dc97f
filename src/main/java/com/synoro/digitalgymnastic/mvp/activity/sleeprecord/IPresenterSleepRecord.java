package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

/**
 * 睡眠记录（日周月）Presenter接口
 */
public interface IPresenterSleepRecord extends IBasePresenter {

    /**
     * 获取日/周/月睡眠数据
     *
     * @param pType      日/周/月视图（1、日；2、周；3、月）
     * @param pPageIndex 页码
     */
    void requestSleepRecords(int pType, int pPageIndex);

    /**
     * 日、周、月都会调用
     *
     * @param pType 当前页面类型
     */
    void getCurrTabData(int pType);

    /**
     * 点击上一页（日、周、月都会调用）
     *
     * @param pType 日、周、月
     */
    boolean onShowPreView(int pType);

    /**
     * 进入下一页（日、周、月都会调用）
     *
     * @param pType 日、周、月
     */
    boolean onShowNextView(int pType);

    /**
     * 点击分享
     *
     * @param pType 日、周、月
     */
    void onShare(int pType);
}
