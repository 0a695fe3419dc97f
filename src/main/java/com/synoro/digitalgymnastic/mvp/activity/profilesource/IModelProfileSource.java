/*
 * Declares the two server requests the presenter forwards: loading the package list and deleting
 * one package by its plan id.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

public interface IModelProfileSource extends IBaseModel {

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
