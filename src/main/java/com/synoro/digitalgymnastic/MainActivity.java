/*
 * Hosts the home, data and circle tabs in one container. Each RadioGroup change hides the fragment
 * on show and shows or adds the one for the checked tab, so a tab's fragment is added only the
 * first time it is selected. Opening this screen also marks the user as logged in.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.synoro.digitalgymnastic.fragment.FragmentCircleWeb;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.FragmentData;
import com.synoro.digitalgymnastic.mvp.fragment.FragmentHomeV2.FragmentHomeV2;
import com.synoro.digitalgymnastic.utils.Contants;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.dorletix.enterprisedigital.R;

/**
 * 首页：首页、数据、圈子三个标签页，标签页第一次选中时才加入
 */
public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup mTabGroup;
    private Fragment mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 进入首页即为已登录，启动页据此直接进入首页
        LocalDataUtils.saveLoginInfo(this, true);
        mTabGroup = (RadioGroup) findViewById(R.id.rg_main_tab);
        mTabGroup.setOnCheckedChangeListener(this);
        // Checking the home tab fires onCheckedChanged, which adds the first fragment.
        mTabGroup.check(R.id.rb_tab_home);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设备页点了设置手环时间：转到数据页，数据页连接手环同步时校准手环时间
        if (LocalDataUtils.getWhereFrom(this) == Contants.FROM_SET_CLOCK) {
            // Cleared before switching, so the jump to the data tab happens once per request.
            LocalDataUtils.setWhereFrom(this, 0);
            mTabGroup.check(R.id.rb_tab_data);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than data or circle, including the home tab, maps to the home fragment.
        Fragment _fragment = checkedId == R.id.rb_tab_data ? FragmentData.newInstance()
                : checkedId == R.id.rb_tab_circle ? FragmentCircleWeb.newInstance() : FragmentHomeV2.newInstance();
        // When newInstance returns the fragment already shown, nothing is committed.
        if (_fragment == mCurrent) {
            return;
        }
        FragmentTransaction _transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent != null) {
            _transaction.hide(mCurrent);
        }
        if (_fragment.isAdded()) {
            _transaction.show(_fragment);
        } else {
            _transaction.add(R.id.fl_main_content, _fragment);
        }
        // Allows the commit even after the activity state has been saved, accepting that this
        // change may be lost on restore.
        _transaction.commitAllowingStateLoss();
        mCurrent = _fragment;
    }
}
