/*
 * A tab strip for a ViewPager. setViewPager builds one equal-width TextView per adapter page,
 * titled by getPageTitle, and a click on a tab sets the pager's current item. It also registers a
 * page listener that highlights the selected tab and forwards every callback to the listener set
 * with setOnPageChangeListener. The forwarding reads mListener on each event, so that listener can
 * be set before or after setViewPager.
 */
package com.synoro.digitalgymnastic.view.SmartTab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的页签条：每页一个标题（取自 PagerAdapter.getPageTitle），点标题翻到该页，
 * 当前页的标题高亮。页面切换同时通知 setOnPageChangeListener 设的监听。
 */
public class SmartTabLayout extends LinearLayout {

	private static final int COLOR_SELECTED = Color.parseColor("#F68A2A");
	private static final int COLOR_NORMAL = Color.parseColor("#666666");

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;

	public SmartTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// Old tabs are removed so that child index equals page index, which selectTab relies on.
		removeAllViews();
		PagerAdapter _adapter = viewPager.getAdapter();
		// The adapter must already be set on the pager; its count is read only once, here.
		for (int i = 0; i < _adapter.getCount(); i++) {
			TextView _tab = new TextView(getContext());
			_tab.setText(_adapter.getPageTitle(i));
			_tab.setGravity(Gravity.CENTER);
			// This padding is in pixels, not dp.
			_tab.setPadding(0, 20, 0, 20);
			// A final copy of the loop index for the click listener to capture.
			final int _position = i;
			_tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(_position);
				}
			});
			// Width 0 with weight 1 shares the strip equally, so three pages get a third each.
			addView(_tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mListener != null) mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
				if (mListener != null) mListener.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mListener != null) mListener.onPageScrollStateChanged(state);
			}
		});
		// Highlights the page already shown, since onPageSelected fires only on later changes.
		selectTab(viewPager.getCurrentItem());
	}

	private void selectTab(int pPosition) {
		for (int i = 0; i < getChildCount(); i++) {
			// The selected state is set as well as the color, so any state-based drawable on the
			// tab follows along.
			getChildAt(i).setSelected(i == pPosition);
			((TextView) getChildAt(i)).setTextColor(i == pPosition ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}
}
