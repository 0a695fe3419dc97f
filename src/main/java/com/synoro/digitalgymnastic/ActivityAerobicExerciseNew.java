/*
 * Shows the gym's equipment lists, aerobic and strength, either together or filtered to one kind
 * chosen by the launching intent. onCreate sends the device request through BaseDao, shows a
 * progress indicator, reads the filter from the DEVICE_TYPE extra and sets the title and section
 * headers. When onRequestSuccess later arrives with code 129, it hides the progress, reveals the
 * scroll view and fills the lists the filter selects from the DAO's parsed DeviceType.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.adapter.AdapterDevice;
import com.synoro.digitalgymnastic.entitiy.DeviceType;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.view.CustomListView;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * 新版 有氧运动和抗阻运动
 */
@ContentView(R.layout.activity_aerobic_exercise_new)
public class ActivityAerobicExerciseNew extends BaseActivity {
    @ViewInject(R.id.mlv_oxygen)
    CustomListView mLv_oxygen;
    @ViewInject(R.id.mlv_power)
    CustomListView mLv_power;
    @ViewInject(R.id.tv_power_title)
    LinearLayout tv_power_title;
    @ViewInject(R.id.tv_oxygen_title)
    LinearLayout tv_oxygen_title;
    @ViewInject(R.id.ll_btn_left)
    LinearLayout ll_btn_left;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.msrv)
    ScrollView msrv;
    //设备的
    public static final String DEVICE_TYPE="device_type";

    private BaseDao dao;
    /**
     * 0代表一起显示,1代表有氧的,2代表无氧的
     */
    private int device_type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        dao=new BaseDao(ActivityAerobicExerciseNew.this,this);
        // The activity itself is passed as the result listener, and the list views are only filled
        // when onRequestSuccess sees code 129.
        dao.getDeviceAll(3);
        showProgress(this,true);
        device_type  = getIntent().getIntExtra(ActivityAerobicExerciseNew.DEVICE_TYPE, 0);
        initView();
    }
    private void initView(){
        if (device_type==0){
            title.setText("场馆器械");
        }else if (device_type==1){
            title.setText("有氧器械");
        }else if (device_type==2){
            title.setText("力量器械");
        }
        // Section headers are only needed when both lists share the screen. For 1 or 2 they are
        // hidden, and any other value leaves the title as laid out with both headers hidden.
        tv_oxygen_title.setVisibility(device_type==0?View.VISIBLE:View.GONE);
        tv_power_title.setVisibility(device_type==0?View.VISIBLE:View.GONE);

        //点击事件
        ll_btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(this,false);
        // A device_type outside 0 to 2 still reveals the scroll view but fills neither list.
        if (requestCode==129){
            msrv.setVisibility(View.VISIBLE);
            if (device_type==0){
                 setOxygenView();
                 setPowerView();
            }else if (device_type==1){
                setOxygenView();
            }else if (device_type==2){
                setPowerView();
            }

        }

    }
    private void setPowerView(){
        ArrayList<DeviceType.Device> mListPower = new ArrayList<DeviceType.Device>();
        // The empty list built above is replaced by the DAO's own list, which the adapter then
        // displays.
        mListPower = dao.getDeviceType().powerDeviceList;
        AdapterDevice adapterPower=new AdapterDevice(ActivityAerobicExerciseNew.this,mListPower);
        mLv_power.setAdapter(adapterPower);

    }
    private void setOxygenView(){
        ArrayList<DeviceType.Device> mListOxygen = new ArrayList<DeviceType.Device>();
        mListOxygen = dao.getDeviceType().aerobicDeviceList;
        AdapterDevice adapterOxygen=new AdapterDevice(ActivityAerobicExerciseNew.this,mListOxygen);
        mLv_oxygen.setAdapter(adapterOxygen);


    }
    @Override
    protected void updateIfNeed() {

    }
}
