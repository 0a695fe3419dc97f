package com.synoro.digitalgymnastic.mvp.activity.drycargolist;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

/**
 * Calls only start requests. Results come back to the presenter as bus events, not as return
 * values.
 */
public interface IModelDryCargoList extends IBaseModel {

    /**
     * 获取干货列表
     *
     * @param pStartIndex
     * @param pPageSize
     */
    void getDryCargoList(int pStartIndex, int pPageSize);

    /**
     * 更新浏览量
     *
     * @param pHealthId
     */
    void updDryCargoBrowseNum(int pHealthId);
}
