package com.synoro.digitalgymnastic.activity;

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
 * 跳绳：已绑定时显示跳绳的名称，可以解除绑定；未绑定时用蓝牙搜索附近的跳绳，点一条即绑定，
 * 名称(没有名称时为地址)存到 UtilsSharePreference 的 RopeName（设备页据此显示跳绳）。
 */
@ContentView(R.layout.activity_bound_scale)
public class ActivityJump extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.tv_state)
    private TextView mState;
    @ViewInject(R.id.lv_devices)
    private ListView mListView;
    @ViewInject(R.id.btn_unbind)
    private Button mUnbind;

    private BluetoothAdapter mBluetooth;
    private final List<String> mNames = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    private final BroadcastReceiver mFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice _device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (_device == null) {
                return;
            }
            String _name = TextUtils.isEmpty(_device.getName()) ? _device.getAddress() : _device.getName();
            if (!mNames.contains(_name)) {
                mNames.add(_name);
                mAdapter.add(_name);
                mState.setText("点击要绑定的跳绳");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mTitle.setText("跳绳");
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UtilsSharePreference.getInstance().saveRopeName(mNames.get(position));
                mBluetooth.cancelDiscovery();
                showState();
            }
        });
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        registerReceiver(mFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        showState();
    }

    private void showState() {
        String _name = UtilsSharePreference.getInstance().getRopeName();
        boolean _bound = !TextUtils.isEmpty(_name);
        mUnbind.setVisibility(_bound ? View.VISIBLE : View.GONE);
        mListView.setVisibility(_bound ? View.GONE : View.VISIBLE);
        if (_bound) {
            mState.setText("已绑定跳绳：" + _name);
        } else if (mBluetooth == null || !mBluetooth.isEnabled()) {
            mState.setText("请先打开手机蓝牙");
        } else {
            mNames.clear();
            mAdapter.clear();
            mState.setText("正在搜索跳绳...");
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
                UtilsSharePreference.getInstance().saveRopeName("");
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
