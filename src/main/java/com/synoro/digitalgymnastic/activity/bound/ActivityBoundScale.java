package com.synoro.digitalgymnastic.activity.bound;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.BaseActivity;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定体脂秤：已绑定时显示秤的地址，可以解除绑定；未绑定时用蓝牙搜索附近的设备，点一台即绑定，
 * 地址存到 UtilsSharePreference（设备页据此显示体脂秤）。秤本身是设备，这里只做绑定。
 */
@ContentView(R.layout.activity_bound_scale)
public class ActivityBoundScale extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.tv_state)
    private TextView mState;
    @ViewInject(R.id.lv_devices)
    private ListView mListView;
    @ViewInject(R.id.btn_unbind)
    private Button mUnbind;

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
                mState.setText("点击要绑定的体脂秤");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mTitle.setText("体脂秤");
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UtilsSharePreference.getInstance().saveBodyFatMac(mDevices.get(position).getAddress());
                mBluetooth.cancelDiscovery();
                showState();
            }
        });
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        registerReceiver(mFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        showState();
    }

    private void showState() {
        String _mac = UtilsSharePreference.getInstance().getBodyFatMac();
        boolean _bound = !TextUtils.isEmpty(_mac);
        mUnbind.setVisibility(_bound ? View.VISIBLE : View.GONE);
        mListView.setVisibility(_bound ? View.GONE : View.VISIBLE);
        if (_bound) {
            mState.setText("已绑定体脂秤：" + _mac);
        } else if (mBluetooth == null || !mBluetooth.isEnabled()) {
            mState.setText("请先打开手机蓝牙");
        } else {
            mDevices.clear();
            mAdapter.clear();
            mState.setText("正在搜索体脂秤，请站上秤面...");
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
                UtilsSharePreference.getInstance().saveBodyFatMac("");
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
