/*
 * Each method is a single forwarding call on mDao, with no checks, no state and no return value.
 * The model never sees the replies, so whoever listens for them must already be set up before a
 * call is made.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import android.content.Context;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseModel;

/**
 * Passes the home requests straight to mDao; the replies come back on the event bus.
 */
public class Model4FragmentHomeV2 extends BaseModel implements IModel4FragmentHomeV2 {

	/**
	 * Hands the context to BaseModel, which supplies mDao.
	 */
	public Model4FragmentHomeV2(Context pContext) {
		super(pContext);
	}

	@Override
	public void getShuffling() {
		mDao.getV2HomeShuffing();
	}

	@Override
	public void getDryFitness() {
		mDao.getDryFitness();
	}

	@Override
	public void getNutriCourse() {
		mDao.getNutriCourse();
	}

	@Override
	public void updateDryBrowses(int pHealthId) {
		// Uses the same id unchanged as the health item id on the dao side.
		mDao.updateHomeBrowseCount(pHealthId);
	}

	@Override
	public void updateNutriBrowsers(int pCarouselId) {
		// Uses pCarouselId unchanged, as for the dry-goods count.
		mDao.updateHomeNutriCourseBrowsers(pCarouselId);
	}
}
