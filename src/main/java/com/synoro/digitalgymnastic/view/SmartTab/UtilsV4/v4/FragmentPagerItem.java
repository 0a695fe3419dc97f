/*
 * One pager page: a title and a Fragment class with its arguments. The class is kept by name so
 * that instantiate can build a new Fragment whenever one is needed.
 */
package com.synoro.digitalgymnastic.view.SmartTab.UtilsV4.v4;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 一页：标题、Fragment 类和它的参数
 */
public class FragmentPagerItem {

	private final CharSequence mTitle;
	private final String mClassName;
	private final Bundle mArgs;

	private FragmentPagerItem(CharSequence title, String className, Bundle args) {
		mTitle = title;
		mClassName = className;
		mArgs = args;
	}

	public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
		// Only the class name is kept; Fragment.instantiate creates it by reflection, so the class
		// needs a public no-argument constructor.
		return new FragmentPagerItem(title, clazz.getName(), args);
	}

	public CharSequence getTitle() {
		return mTitle;
	}

	public Fragment instantiate(Context context) {
		return Fragment.instantiate(context, mClassName, mArgs);
	}
}
