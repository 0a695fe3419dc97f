/*
 * Specialises ActivityBoundDevice for one heart-rate strap chosen by the intent extra, storing
 * only a bound flag in UtilsSharePreference rather than the device address.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.activity.bound.ActivityBoundDevice;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 心率带：extra mHeartRateClothStyle 5 为男士心率带，6 为女士心率带。已绑定时可以解除绑定；未绑定时用蓝牙
 * 搜索附近的心率带，点一条即绑定，男士记 HeartRateBoy=1、女士记 HeartRateGirl=2（设备页据此显示心率带）。
 */
@ContentView(R.layout.activity_bound_scale)
public class ActivityHeartRate extends ActivityBoundDevice {

    private boolean mIsMan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any value other than 5, such as 6, selects the women's strap; a missing extra defaults
        // to 5, the men's strap.
        mIsMan = getIntent().getIntExtra("mHeartRateClothStyle", 5) == 5;
        mName = mIsMan ? "心率带（男）" : "心率带（女）";
        mHint = "，请戴上心率带";
        // The name and hint are set before super.onCreate, so they already hold these values while
        // the base class sets up.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getBound() {
        // Bound means the stored flag equals this strap's marker, 1 for men and 2 for women; the
        // strap name is returned when bound and null otherwise.
        boolean _bound = mIsMan ? UtilsSharePreference.getInstance().getHeartRateBoy() == 1
                : UtilsSharePreference.getInstance().getHeartRateGirl() == 2;
        return _bound ? mName : null;
    }

    @Override
    protected void save(String pAddress) {
        // An empty or null address means unbinding and stores 0; the address itself is not kept.
        boolean _bound = !TextUtils.isEmpty(pAddress);
        if (mIsMan) {
            UtilsSharePreference.getInstance().saveHeartRateBoy(_bound ? 1 : 0);
        } else {
            UtilsSharePreference.getInstance().saveHeartRateGirl(_bound ? 2 : 0);
        }
    }
}
