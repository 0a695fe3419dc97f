/*
 * Callbacks the course page presenter uses to fill the list, switch between the loading, error and
 * empty states, and reach the adapter.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

import java.util.List;

public interface IViewCourseInfo extends IBaseView {


	void setVideoCourseListData(List<BeanCourseInfo.CourseListBean> pDataList);

	/**
	 * 隐藏加载中的状态
	 */
	void hideProgress();

	/**
	 * 显示加载失败的状态
	 */
	void showLoadFailMsg();

	/**
	 * 显示没有数据的状态
	 */
	void showNoData();

	CourseInfoListAdapter getAdapter();
}
