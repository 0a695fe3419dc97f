/*
 * A FragmentPagerAdapter backed by a FragmentPagerItems list: the page count and titles come from
 * the list, and getItem builds each page's Fragment with the list's Context.
 */
package com.synoro.digitalgymnastic.view.SmartTab.UtilsV4.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 按 FragmentPagerItems 建立各页 Fragment 的 ViewPager 适配器
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

	private final FragmentPagerItems mPages;

	public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
		super(fm);
		mPages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it holds no Fragment for the position yet, so
		// each call creates a new instance.
		return mPages.get(position).instantiate(mPages.getContext());
	}

	@Override
	public int getCount() {
		return mPages.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mPages.get(position).getTitle();
	}
}
