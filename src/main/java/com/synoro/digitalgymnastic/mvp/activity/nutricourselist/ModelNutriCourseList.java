/*
 * Passes nutrition course requests straight to the inherited mDao, one call per method: a page
 * fetch by start index and page size, and a browse count update by carousel id. Neither method
 * returns a result.
 */
package com.synoro.digitalgymnastic.mvp.activity.nutricourselist;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

/**
 * 营养课程Model层
 */
public class ModelNutriCourseList extends BaseModel implements IModelNutriCourseList{


    public ModelNutriCourseList(Context pContext) {
        super(pContext);
    }

    @Override
    public void getNutriCourseList(int pStartIndex, int pPageSize) {
        mDao.getNutriCourses(pStartIndex, pPageSize);
    }

    @Override
    public void updNutriCourseBrowseNum(int pCarouselId) {
        mDao.updateNutriCourseActivityBrowsers(pCarouselId);
    }
}
