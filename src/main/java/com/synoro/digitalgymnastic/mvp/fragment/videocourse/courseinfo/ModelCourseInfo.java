/*
 * Model for a course page that passes both requests straight to mDao from BaseModel; neither
 * method returns a value to its caller.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

public class ModelCourseInfo extends BaseModel  implements IModelCourseInfo{


    public ModelCourseInfo(Context pContext) {
        super(pContext);
    }

    @Override
    public void getVideoCourses(int courseType) {
        // The course type is passed on unchanged; the tabs use type ids 1 to 3.
        mDao.getVideoCourses(courseType);
    }

    @Override
    public void saveMyAddCourse(long planId) {
        mDao.saveMyAddCourse(planId);
    }
}
