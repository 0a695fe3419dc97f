/*
 * Actions the list screen asks of its presenter: load the first page, load the next page, and
 * record a browse of one item.
 */
package com.synoro.digitalgymnastic.mvp.activity.drycargolist;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenterDryCargoList extends IBasePresenter {

    /**
     * 获取干货列表
     */
    void getDryCargoListData();

    /**
     * 加载 下一页
     */
    void loadNextPage();

    /**
     * 更新浏览数
     *
     * @param pHealthId
     */
    void updateBrowseCount(int pHealthId);
}
