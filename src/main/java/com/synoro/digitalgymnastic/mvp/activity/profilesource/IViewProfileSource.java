/*
 * Lists the callbacks the presenter uses to drive the course-package screen: filling the list,
 * switching between the list, empty and no-network views, and reporting delete results.
 */
package com.synoro.digitalgymnastic.mvp.activity.profilesource;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

import java.util.ArrayList;

public interface IViewProfileSource extends IBaseView {

    /**
     * 设置数据
     *
     * @param pPSList
     */
    void setProfileSourceData(ArrayList<BeanProfileSource.ProfileSourceItem> pPSList);

    /**
     * 设置RecyclerView隐藏/显示
     *
     * @param isVisible
     */
    void setRcvVisible(boolean isVisible);

    /**
     * Called when a delete request fails or the server does not confirm it.
     */
    void deleteFailed();

    /**
     * 显示/影藏无网络界面
     *
     * @param isVisible
     */
    void setErrorNet(boolean isVisible);

    /**
     * 更新数据
     */
    void updataRcv();
}
