/*
 * Lets the presenter drive the home screen without touching widgets. The presenter hands over the
 * banner and list adapters and the page listener, adds and reads the banner dots, and asks the
 * view for network state and the token.
 */
package com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

public interface IView4FragmentHomeV2 extends IBaseView {

	void setBannerAdapter(PagerAdapter pBannerAdapter);

	/**
	 * 轮播切换到下一页
	 */
	void switchPage();

	/**
	 * Jumps the banner to the page at pOriPos, as opposed to switchPage, which moves on by one.
	 */
	void setCurrPage(int pOriPos);

	void addOnPageChangeListener(ViewPager.OnPageChangeListener pPageChangeListener);

	/**
	 * Lets the presenter check the network before it asks the model for data.
	 */
	boolean hasNet();

	void addDot(View pView);

	void clearDots();

	/**
	 * pPos counts dots in the order they were added with addDot, starting again after clearDots.
	 */
	TextView getDotAt(int pPos);

	void setRvDryCargoAdapter(RecyclerView.Adapter<DryCargoViewHolder> pAdapter);

	void setNutritionCourseInfo(BeanHomeCarousel.CarouselListEntity pNutritionCourse);

	/**
	 * Supplies the token to the presenter, which keeps none of its own.
	 */
	String getToken();
}
