/*
 * Presenter contract for a course page; FragmentCourseInfo calls initOtherView and loadDta during
 * init, and calls addCourse from button clicks.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenterCouseInfo extends IBasePresenter {

	void initOtherView();
	/**
	 * 添加课程
	 * @param planId 课程ID
	 */
	void addCourse(long planId);

	/**
	 * 触发课程信息加载
	 */
	void loadDta();

}
