/*
 * An ArrayList of pages that also carries the Context the adapter uses to create their Fragments.
 */
package com.synoro.digitalgymnastic.view.SmartTab.UtilsV4.v4;

import android.content.Context;

import java.util.ArrayList;

/**
 * 页签的页列表，记住建立 Fragment 用的 Context
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {

	private final Context mContext;

	public FragmentPagerItems(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
