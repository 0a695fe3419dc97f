/*
 * A request-only contract: every method returns void, so results must come back by some route
 * other than a return value.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

/**
 * 首页数据：轮播、干货、营养课程，以及浏览数更新
 */
public interface IModel4FragmentHomeV2 extends IBaseModel {

	void getShuffling();

	void getDryFitness();

	void getNutriCourse();

	/**
	 * pHealthId names the dry-goods item whose view count is raised.
	 */
	void updateDryBrowses(int pHealthId);

	void updateNutriBrowsers(int pCarouselId);
}
