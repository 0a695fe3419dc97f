package com.synoro.digitalgymnastic.mvp.activity.nutricourselist;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.BeanHomeCarousel;

import java.util.List;

/**
 * The presenter reads the row count and the tapped position from this view. It uses them as the
 * paging offset and to pick the row to update.
 */
public interface IViewNutriCourseList extends IBaseView {

    /**
     * 初始化title设置
     * @param pTitle 标题
     */
    void onShowTitle(String pTitle);

    /**
     * 设置营养课程列表
     * @param pNutriList List
     */
    void setNutriCourseListData(List<BeanHomeCarousel.CarouselListEntity> pNutriList);

    /**
     * 加入Adapter中去
     * @param pNutriList list
     */
    void addAdapterData(List<BeanHomeCarousel.CarouselListEntity> pNutriList);

    /**
     * 更新浏览活动浏览量
     * @param pLocation 位置
     * @param pNutriCourse 营养课程
     */
    void updateBrowseCount(int pLocation, BeanHomeCarousel.CarouselListEntity pNutriCourse);

    /**
     * 获取点击Item位置
     * @return 位置
     */
    int getClickPosition();

    /**
     * 营养课程数据条数
     * @return 营养课程数据条数
     */
    int getNutriCourseCount();

    /**
     * true shows the no-network view and hides the list.
     */
    void setErrorNet(boolean isVisible);


    /**
     * 是否有营养课程
     * @return true:有   false:无
     */
    boolean isHasNutriCourse();

    /**
     * 设置是否有营养课程
     * @param pHasNutriCourse True:有    False:无
     */
    void setHasNutriCourse(boolean pHasNutriCourse);

}
