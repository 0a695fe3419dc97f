/*
 * Reuses the data-page fragment pager for the days of a week's plan, with one change: the pager
 * keeps no saved state for these pages.
 */
package com.synoro.digitalgymnastic.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.synoro.digitalgymnastic.mvp.fragment.DataPage.Adapter4FragmentDataViewPager;

import java.util.ArrayList;

/**
 * 一周训练计划的页面适配器：每一页是一天的Fragment（训练日或休息日），列表同数据页的适配器
 */
public class Adapter4PlanViewPager extends Adapter4FragmentDataViewPager {

    public Adapter4PlanViewPager(FragmentManager fm, ArrayList<Fragment> pList) {
        super(fm, pList);
    }

    /** 每次刷新都用服务器的数据新建页面，不保存旧页面的状态 */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
