/*
 * Model contract for a course page: it fetches courses by type and saves an added plan.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

public interface IModelCourseInfo extends IBaseModel {

    void saveMyAddCourse(long planId);

    void getVideoCourses(int courseType);
}
