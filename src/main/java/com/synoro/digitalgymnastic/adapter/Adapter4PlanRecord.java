/*
 * Pages a ViewPager over a list of Views that are built before the adapter gets them, one View per
 * page; when the pager asks for a position, the same View object is added to the container, and it
 * is removed again when the page is destroyed.
 */
package com.synoro.digitalgymnastic.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 计划记录和体测记录的卡片页适配器：每一页是一个已经填好的View
 */
public class Adapter4PlanRecord extends PagerAdapter {
    private ArrayList<View> mViews;

    public Adapter4PlanRecord(ArrayList<View> pViews) {
        mViews = pViews;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page View itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
