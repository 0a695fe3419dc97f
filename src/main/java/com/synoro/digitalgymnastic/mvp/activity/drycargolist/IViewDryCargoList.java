package com.synoro.digitalgymnastic.mvp.activity.drycargolist;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeDryFitness;

import java.util.List;

/**
 * getDryCargoCount doubles as the offset of the next page. getClickPosition must still point at
 * the tapped row when the browse-count reply comes back, because that reply is written to that
 * position.
 */
public interface IViewDryCargoList extends IBaseView {

    /**
     * 显示标题
     */
    void onShowTitle(String pTitle);

    /**
     * 干货列表 数据
     *
     * @param pDryCargoList
     */
    void setDryCargoListData(List<BeanHomeDryFitness.DHealthBrowsesEntity> pDryCargoList);

    /**
     * 加载数据
     *
     * @param pDryCargoList
     */
    void addAdapterData(List<BeanHomeDryFitness.DHealthBrowsesEntity> pDryCargoList);

    /**
     * 更新 浏览次数
     *
     * @param pLocation
     * @param pDryCargo
     */
    void updateBrowseCount(int pLocation, BeanHomeDryFitness.DHealthBrowsesEntity pDryCargo);

    /**
     * 获取 位置
     *
     * @return
     */
    int getClickPosition();

    /**
     * 列表 数据大小
     *
     * @return
     */
    int getDryCargoCount();

    /**
     * 设置 网络异常显示信息
     *
     * @param isVisible
     */
    void setErrorNet(boolean isVisible);

    /**
     * 是否有 数据
     *
     * @return
     */
    boolean isHasDryCargo();

    /**
     * 设置 是否有干货数据
     *
     * @param pHasDryCargo
     */
    void setHasDryCargo(boolean pHasDryCargo);
}
