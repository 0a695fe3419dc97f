/*
 * Declares the two actions the activity starts on its presenter: loading the package list and
 * deleting one package by its plan id.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenterProfileSource extends IBasePresenter {

    /**
     * 获取所有课程包列表
     */
    void getProfileSourceList();

    /**
     * 删除课程包
     *
     * @param planId
     */
    void deleteSource(Long planId);
}
