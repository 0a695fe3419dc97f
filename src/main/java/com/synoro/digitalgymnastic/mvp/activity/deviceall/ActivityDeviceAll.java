/*
 * Screen listing devices in two sections, oxygen and power, each with a header bar and a
 * CustomListView. A presenter drives it through IViewDeviceAll by setting the title, showing or
 * hiding the headers, and handing over device lists. Each list is wrapped in an AdapterDeviceAll
 * that shows its devices two per row.
 */
package com.synoro.digitalgymnastic.mvp.activity.deviceall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.view.CustomListView;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * <pre>
 *function: 所有设备界面
 * </pre>
 */
@ContentView(R.layout.activity_aerobic_exercise_new)
public class ActivityDeviceAll extends BaseActivityView implements IViewDeviceAll {

    @ViewInject(R.id.ll_btn_left)
    LinearLayout ll_btn_left;
    @ViewInject(R.id.title)
    TextView title;

    @ViewInject(R.id.tv_oxygen_title)
    LinearLayout tv_oxygen_title;
    @ViewInject(R.id.mlv_oxygen)
    CustomListView mLv_oxygen;

    @ViewInject(R.id.tv_power_title)
    LinearLayout tv_power_title;
    @ViewInject(R.id.mlv_power)
    CustomListView mLv_power;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills every @ViewInject field from the layout. It must run before any IViewDeviceAll
        // callback, because each of those touches an injected view.
        ViewUtils.inject(this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void updateIfNeed() {

    }

    @Override
    public void onVisibleOxygenTitle(int pVisible) {
        tv_oxygen_title.setVisibility(pVisible);
    }

    @Override
    public void onVisiblePowerTitle(int pVisible) {
        tv_power_title.setVisibility(pVisible);
    }

    @Override
    public void onShowTitle(String pTitle) {
        title.setText(pTitle);
    }

    @Override
    public void onSetOxygenLVData(ArrayList<BeanDeviceType.Device> pList) {
        // Each call builds a new adapter and replaces the old one, so the list shows only the
        // latest pList and does not add to earlier data.
        AdapterDeviceAll adapterPower = new AdapterDeviceAll(this, pList);
        mLv_oxygen.setAdapter(adapterPower);
    }

    @Override
    public void onSetPowerLVData(ArrayList<BeanDeviceType.Device> pList) {
        AdapterDeviceAll adapterPower = new AdapterDeviceAll(this, pList);
        mLv_power.setAdapter(adapterPower);
    }
}
