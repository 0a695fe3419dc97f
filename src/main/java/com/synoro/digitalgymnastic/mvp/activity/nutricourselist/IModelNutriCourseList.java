package com.synoro.digitalgymnastic.mvp.activity.nutricourselist;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

/**
 * Calls return nothing. The presenter gets results through its onEvent subscriber.
 */
public interface IModelNutriCourseList extends IBaseModel {

    /**
     * 获取营养课程列表
     * @param pStartIndex 初始化起始条数
     * @param pPageSize 加载条数
     */
    void getNutriCourseList(int pStartIndex, int pPageSize);

    /**
     * 更新浏览活动后的浏览量
     * @param pCarouselId Id
     */
    void updNutriCourseBrowseNum(int pCarouselId);
}
