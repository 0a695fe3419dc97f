/*
 * View contract that the presenter drives. It exposes the pager and the shared fragment list,
 * takes each new page through setmAllList followed by setDataList, tracks the page index and pager
 * position, and handles arrow moves and reset.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

import java.util.ArrayList;

public interface IView4FragmentData extends IBaseView {
    ViewPager getmSportDataViewPager();
    void setCurrentItem(int pIndex);
    void setmCurrentPageIndex(int pMCurrentPageIndex);
    int getmCurrentPageIndex();
    void setDataList();
    void startCheckBLE();
    void setViewPageOnChangeListener(ViewPager.OnPageChangeListener pageOnChangeListener);
    void setLeftItem();
    void setRightItem();
    int getmCurrentPostion();
    void setmCurrentPostion(int pMCurrentPostion);
    ArrayList<Fragment> getmAllList();
    void reset();
    void setmAllList(ArrayList<Fragment> pMAllList);
}
