/*
 * The video course presenter drives this view: it sets the title and the right-hand title's text,
 * visibility and colour, and gets the tab container and pager to fill.
 */
package com.synoro.digitalgymnastic.mvp.fragment.videocourse;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

public interface IViewVideoCourse extends IBaseView {

	/**设置标题
	 * @param pTitle*/
	void onShowTitle(String pTitle);
	void onShowRightTitle(String pTitle);
	/**
	 * Takes a View visibility constant such as View.VISIBLE.
	 */
	void setRightTitleVisibility(int pVisibility);
	void setRightTitleTextColor(int pColor);
	FrameLayout getCourseTab();
	ViewPager getCourseViewpager();

}
