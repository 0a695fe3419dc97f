/*
 * Shows which devices the user has bound (a band, a body-fat scale, a jump rope, and a male or
 * female heart-rate strap) and opens the matching page when one is tapped. onResume reads the
 * binding state from local data and shared preferences each time, so returning from a binding page
 * refreshes the rows. The no-device entry is set visible only in the no-band branch when the other
 * sources are all empty, and each device row that becomes visible hides it. For the band, the text
 * shows a connect prompt when Bluetooth is off, the battery level and last update time when a
 * positive power rate is known, and a sync prompt otherwise. Both back paths open MainActivity and
 * finish this activity.
 */
package com.synoro.digitalgymnastic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.synoro.digitalgymnastic.activity.ActivityJump;
import com.synoro.digitalgymnastic.activity.bound.ActivityBoundScale;
import com.synoro.digitalgymnastic.activity.bound.ActivitySelectDeviceType;
import com.synoro.digitalgymnastic.fragment.MyWatchFragment1;
import com.synoro.digitalgymnastic.utils.Contants;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * @ClassName ActivityDevices
 * @Description 设备界面
 *
 */
@ContentView(R.layout.layout_fragment_devices)
public class ActivityDevices extends BaseActivity {
    private String TAG = "ActivityDevices";

    @ViewInject(R.id.tv_right)
    TextView mRightAddDeviceButton;

    @ViewInject(R.id.title)
    TextView mTitleText;

    @ViewInject(R.id.id_band_name)
    TextView mDeviceNameTextView;
    
    @ViewInject(R.id.tv_qulianjie)
    TextView tv_qulianjie;
    

    // 未绑定设备view
    @ViewInject(R.id.rl_unbind_device)
    RelativeLayout rl_unbind_device;
    @ViewInject(R.id.mr_unbind_device)
    MaterialRippleLayout mr_unbind_device;

    // 已绑定手环view
    @ViewInject(R.id.rl_bind_band)
    RelativeLayout rl_bind_band;
    @ViewInject(R.id.mr_bind_band)
    MaterialRippleLayout mr_bind_band;

    // 已绑定脂肪称View
    @ViewInject(R.id.rl_bodyFatMac)
    RelativeLayout rl_bodyFatMac;
    @ViewInject(R.id.mr_bodyFatMac)
    MaterialRippleLayout mr_bodyFatMac;

    // 已绑定跳绳view
    @ViewInject(R.id.rl_rope)
    RelativeLayout rl_ropeName;
    @ViewInject(R.id.mr_rope)
    MaterialRippleLayout mr_rope;

    // 已绑定心律带View
    @ViewInject(R.id.rl_heart_rate_cloth)
    RelativeLayout rl_HeartRateMac;
    
    @ViewInject(R.id.mar_heart_rate_cloth)
    MaterialRippleLayout mar_heart_rate_cloth;

    // 已绑定女士心律带View
    @ViewInject(R.id.rl_heart_rate_cloth_woman)
    RelativeLayout rl_HeartRateMacWoman;
    @ViewInject(R.id.mr_heart_rate_cloth_woman)
    MaterialRippleLayout mr_heart_rate_cloth_woman;
    
    @ViewInject(R.id.tv_updateTime)
    TextView tv_updateTime;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initView();
    }
    @Override
    protected void onResume() {
        super.onResume();
        initPersonDevice();
    }
    private void initView() {
        mTitleText.setText(R.string.string_device);
        mRightAddDeviceButton.setVisibility(View.VISIBLE);
        mRightAddDeviceButton.setText(R.string.string_add);
    }

    /**
     * 个人绑定设备
     */
    private void initPersonDevice() {
        // Band
        String _bindMac = LocalDataUtils.getBindMAC(this);
        String _bindName = LocalDataUtils.getBindName(this);
        // ScaleMac
        String _bodyFatMac = UtilsSharePreference.getInstance().getBodyFatMac();
        // Rope
        String _ropeName = UtilsSharePreference.getInstance().getRopeName();
        // 心律带    男
        int _heartRateBoy = UtilsSharePreference.getInstance().getHeartRateBoy();
        // 心律带     女
        int _heartRateGirl = UtilsSharePreference.getInstance().getHeartRateGirl();

        // Each block below only hides the no-device entry when its device is present, so the
        // blocks can run in any order without one re-showing it.
        if (2 == _heartRateGirl) { // 女
            rl_unbind_device.setVisibility(View.GONE);
            mr_unbind_device.setVisibility(View.GONE);
            rl_HeartRateMacWoman.setVisibility(View.VISIBLE);
            mr_heart_rate_cloth_woman.setVisibility(View.VISIBLE);
        } else {
            rl_HeartRateMacWoman.setVisibility(View.GONE);
            mr_heart_rate_cloth_woman.setVisibility(View.GONE);
        }
        if (1 == _heartRateBoy) { // 男
            rl_unbind_device.setVisibility(View.GONE);
            mr_unbind_device.setVisibility(View.GONE);
            rl_HeartRateMac.setVisibility(View.VISIBLE);
            mar_heart_rate_cloth.setVisibility(View.VISIBLE);
        } else {
            rl_HeartRateMac.setVisibility(View.GONE);
            mar_heart_rate_cloth.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(_bindMac)) { // 有手环
            rl_unbind_device.setVisibility(View.GONE);
            mr_unbind_device.setVisibility(View.GONE);
            rl_bind_band.setVisibility(View.VISIBLE);
            mr_bind_band.setVisibility(View.VISIBLE);
            // checkBluetoothState returns false only when the adapter exists and is disabled,
            // which leads to the connect prompt.
            if (checkBluetoothState()) {
                tv_updateTime.setVisibility(View.VISIBLE);
                String updateTime = HikoDigitalgyApplication.getInstance().updateTime;
                int powerRate = HikoDigitalgyApplication.getInstance().powerRate;
                // With powerRate 80 the text reads "电量80%" next to the update time; with 0 or less
                // it shows the sync prompt and hides the time.
                if(powerRate > 0){
                	 String  updatePower = "电量"+HikoDigitalgyApplication.getInstance().powerRate+"%";
                	 tv_updateTime.setText(updateTime);
                	 tv_qulianjie.setText(updatePower);
                }else{
                	tv_qulianjie.setText("去同步");
                    tv_updateTime.setVisibility(View.GONE);
                }
            } else {
                tv_qulianjie.setText("去连接");
                tv_updateTime.setVisibility(View.GONE);
            }
            // The saved band name is compared with two string resources; any other name leaves the
            // device name text as the layout set it.
            if (_bindName.equals(getResources().getString(R.string.string_taiku_b1))) { // 精英版
                mDeviceNameTextView.setText(R.string.string_elite_band_name);
            } else if (_bindName.equals(getResources().getString(R.string.string_techfit_b1sp))) { // 运动版
                mDeviceNameTextView.setText(R.string.string_sport_band_name);
            }
        } else {
            // For example, no band, both strap flags 0, and an empty scale MAC and rope name make
            // this the only place the no-device entry turns visible.
            if ((_heartRateBoy == 0) && (_heartRateGirl == 0) && TextUtils.isEmpty(_bodyFatMac)
                    && TextUtils.isEmpty(_ropeName)) {
                rl_unbind_device.setVisibility(View.VISIBLE);
                mr_unbind_device.setVisibility(View.VISIBLE);
            }
            rl_bind_band.setVisibility(View.GONE);
            mr_bind_band.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(_bodyFatMac)) {
            rl_unbind_device.setVisibility(View.GONE);
            mr_unbind_device.setVisibility(View.GONE);
            rl_bodyFatMac.setVisibility(View.VISIBLE);
            mr_bodyFatMac.setVisibility(View.VISIBLE);
        } else {
            rl_bodyFatMac.setVisibility(View.GONE);
            mr_bodyFatMac.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(_ropeName)) {
            rl_unbind_device.setVisibility(View.GONE);
            mr_unbind_device.setVisibility(View.GONE);
            rl_ropeName.setVisibility(View.VISIBLE);
            mr_rope.setVisibility(View.VISIBLE);
        } else {
            rl_ropeName.setVisibility(View.GONE);
            mr_rope.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_alert, R.id.rl_unbind_device, R.id.ll_clock, R.id.rl_rope, R.id.rl_bodyFatMac, R.id.rl_bind_band, R.id.ll_btn_right,
            R.id.ll_btn_left, R.id.rl_heart_rate_cloth, R.id.rl_heart_rate_cloth_woman , R.id.id_aerobic_exerciser_layout , R.id.id_power_equipment,R.id.btn_left})
    public void onClick(View v) {
        switch (v.getId()) {

        // Both back controls share one path, matching onBackPressed: open MainActivity, then
        // finish.
        case R.id.ll_btn_left: // 返回主界面
        case R.id.btn_left: 
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            break;
        case R.id.ll_btn_right: // 添加设备
            startActivity(new Intent(this, ActivitySelectDeviceType.class));
            MobclickAgent.onEvent(this,"addequipment_clicks");
            break;
        case R.id.rl_bind_band: // 手环
            goBindDevicePage();
            break;
        // The alert page opens only when the application holds a band MAC; otherwise a toast asks
        // the user to bind a band first.
        case R.id.ll_alert:

            if (TextUtils.isEmpty(HikoDigitalgyApplication.getInstance().bindMAC)) {
                Utils.showMessage(this, "请先绑定手环");
            } else {
                Intent intent4 = new Intent(this, ActivitySetAlert.class);
                startActivity(intent4);
            }
            break;
        case R.id.ll_clock:

            if (TextUtils.isEmpty(HikoDigitalgyApplication.getInstance().bindMAC)) {
                Utils.showMessage(this, "请先绑定手环");
            } else {
                // Stores the set-clock marker in local data before opening MainActivity; unlike
                // the back path, this activity is not finished.
                LocalDataUtils.setWhereFrom(this, Contants.FROM_SET_CLOCK);
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
            }
            break;
        case R.id.rl_unbind_device: // 手环

            goBindDevicePage();

            break;
        case R.id.rl_bodyFatMac: // 脂肪称
            Intent intent2 = new Intent(this, ActivityBoundScale.class).putExtra("ISGOTO", true);
            startActivity(intent2);
            break;
        case R.id.rl_heart_rate_cloth: // 心律带
            // The male strap row passes style 5 and the female row passes 6 to the same heart-rate
            // page.
            Intent mIntent = new Intent(this, ActivityHeartRate.class).putExtra("mHeartRateClothStyle", 5)
                    .putExtra("ISGOTO", true);
            startActivity(mIntent);
            break;
        case R.id.rl_heart_rate_cloth_woman: // 心律带
            Intent mIntent1 = new Intent(this, ActivityHeartRate.class).putExtra("mHeartRateClothStyle", 6)
                    .putExtra("ISGOTO", true);
            startActivity(mIntent1);
            break;
        case R.id.rl_rope: // 跳绳
            Intent intent3 = new Intent(this, ActivityJump.class).putExtra("ISGOTO", true);
            startActivity(intent3);
            break;
        case R.id.id_aerobic_exerciser_layout: //有氧运动器
        	 // Aerobic equipment passes device_type 1 and strength equipment passes 2 to the same
        	 // page, and both log the same analytics event.
        	 Intent intent5 = new Intent(this , ActivityAerobicExerciseNew.class).putExtra("device_type", 1);
        	 startActivity(intent5);
        	 MobclickAgent.onEvent(this,"venuesequipment_pv");
        	break;
        case  R.id.id_power_equipment: //力量器械
        	 Intent intent6 = new Intent(this , ActivityAerobicExerciseNew.class).putExtra("device_type", 2);
        	 startActivity(intent6);
        	 MobclickAgent.onEvent(this,"venuesequipment_pv");
        	 break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then MainActivity is started, so back always lands
        // on the main screen.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 未绑定 自动跳转到绑定页
     */
    private void goBindDevicePage() {
        // With no bound MAC this opens device-type selection; otherwise MyWatchFragment1 is
        // started as an activity.
        if (TextUtils.isEmpty(application.bindMAC)) { // 未绑定
            startActivity(new Intent(this, ActivitySelectDeviceType.class));
        } else {
            
            startActivity(new Intent(this, MyWatchFragment1.class));
        }
    }
  
    /**
     * 检测蓝牙  是否打开
     */
    private boolean checkBluetoothState() {
        // On API below 18, or when no adapter is returned, the method falls through and reports
        // true; only an existing but disabled adapter gives false.
        BluetoothAdapter bluetoothAdapter = null;
        boolean status = true;
        if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager bluetoothManager = (BluetoothManager) HikoDigitalgyApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                if (!bluetoothAdapter.isEnabled()) {
                	return false;
                }
            }
        } 
        return status;
    }
	@Override
	protected void updateIfNeed() {
	}
}
