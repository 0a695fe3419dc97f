/*
 * The contract for the home screen presenter. It covers loading the banner, dry goods and
 * nutrition course, raising view counts, and driving the banner dots and auto-scroll.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

public interface IPresenter4FragmentHomeV2 extends IBasePresenter {

	void getShuffling();

	void getDryFitness();

	void getNutriCourse();

	void updateDryBrowses(int pHealthId);

	/**
	 * Takes no id, unlike the model's updateNutriBrowsers, so the presenter must already hold the
	 * course whose count it raises.
	 */
	void updateNutriBrowses();

	/**
	 * 显示营养课程详情
	 */
	void showNutriCourseDetails();

	/**
	 * 设置轮播圆点状态
	 */
	void setDotStatus(int pPos);

	void startBanner();

	void stopBanner();
}
