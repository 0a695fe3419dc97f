/*
 * Serves pages straight from the list it is given, with no copy. The way to change pages is to
 * edit that list and then call notifyDataSetChanged.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 数据页的ViewPager适配器：每天一页(Fragment4OneSportDay)，列表由FragmentData持有，
 * 较早的页插在前面，所以位置会变，刷新时每页都重新取
 */
public class Adapter4FragmentDataViewPager extends FragmentStatePagerAdapter {
    private final ArrayList<Fragment> mList;

    public Adapter4FragmentDataViewPager(FragmentManager fm, ArrayList<Fragment> pList) {
        super(fm);
        // Only the reference is kept, so later changes to the caller's list are what getCount and
        // getItem see.
        mList = pList;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop each page and build it again through
        // getItem. A fragment inserted at index 0 then shows in its right place instead of leaving
        // a stale page there.
        return POSITION_NONE;
    }
}
