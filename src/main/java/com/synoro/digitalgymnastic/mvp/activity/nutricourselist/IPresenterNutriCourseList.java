package com.synoro.digitalgymnastic.mvp.activity.nutricourselist;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

/**
 * 营养课程列表
 */
public interface IPresenterNutriCourseList extends IBasePresenter {

    /**
     * 获取营养课程列表数据
     */
    void getNutriCourseListData();

    /**
     * 加载下一页
     */
    void loadNextPage();

    /**
     * 更新浏览活动后的浏览量
     * @param pCarouselId id
     */
    void updateBrowseCount(int pCarouselId);
}
