package com.synoro.digitalgymnastic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 心率带：extra mHeartRateClothStyle 5 为男士心率带，6 为女士心率带。已绑定时可以解除绑定；未绑定时用蓝牙
 * 搜索附近的心率带，点一条即绑定，男士记 HeartRateBoy=1、女士记 HeartRateGirl=2（设备页据此显示心率带）。
 */
@ContentView(R.layout.activity_bound_scale)
public class ActivityHeartRate extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.tv_state)
    private TextView mState;
    @ViewInject(R.id.lv_devices)
    private ListView mListView;
    @ViewInject(R.id.btn_unbind)
    private Button mUnbind;

    private boolean mIsMan;
    private String mName;
    private BluetoothAdapter mBluetooth;
    private final List<BluetoothDevice> mDevices = new ArrayList<BluetoothDevice>();
    private ArrayAdapter<String> mAdapter;

    private final BroadcastReceiver mFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice _device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (_device != null && !mDevices.contains(_device)) {
                mDevices.add(_device);
                mAdapter.add(_device.getAddress());
                mState.setText("点击要绑定的" + mName);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mIsMan = getIntent().getIntExtra("mHeartRateClothStyle", 5) == 5;
        mName = mIsMan ? "心率带（男）" : "心率带（女）";
        mTitle.setText(mName);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                save(true);
                mBluetooth.cancelDiscovery();
                showState();
            }
        });
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        registerReceiver(mFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        showState();
    }

    private void save(boolean pBound) {
        if (mIsMan) {
            UtilsSharePreference.getInstance().saveHeartRateBoy(pBound ? 1 : 0);
        } else {
            UtilsSharePreference.getInstance().saveHeartRateGirl(pBound ? 2 : 0);
        }
    }

    private void showState() {
        boolean _bound = mIsMan ? UtilsSharePreference.getInstance().getHeartRateBoy() == 1
                : UtilsSharePreference.getInstance().getHeartRateGirl() == 2;
        mUnbind.setVisibility(_bound ? View.VISIBLE : View.GONE);
        mListView.setVisibility(_bound ? View.GONE : View.VISIBLE);
        if (_bound) {
            mState.setText("已绑定" + mName);
        } else if (mBluetooth == null || !mBluetooth.isEnabled()) {
            mState.setText("请先打开手机蓝牙");
        } else {
            mDevices.clear();
            mAdapter.clear();
            mState.setText("正在搜索" + mName + "，请戴上心率带...");
            mBluetooth.startDiscovery();
        }
    }

    @OnClick({R.id.ll_btn_left, R.id.btn_unbind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_left:
                finish();
                break;
            case R.id.btn_unbind:
                save(false);
                showState();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mFoundReceiver);
        if (mBluetooth != null) {
            mBluetooth.cancelDiscovery();
        }
        super.onDestroy();
    }
}
