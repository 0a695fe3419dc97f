package com.synoro.digitalgymnastic.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 一周训练计划的页面适配器：每一页是一天的Fragment（训练日或休息日）
 */
public class Adapter4PlanViewPager extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> mList;

    public Adapter4PlanViewPager(FragmentManager fm, ArrayList<Fragment> pList) {
        super(fm);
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

    /** 每次刷新都用服务器的数据新建页面，不保存旧页面的状态 */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
