/*
 * Shared page for binding a Bluetooth device through classic discovery. showState chooses between
 * the bound view with its unbind button and the search view. Searching clears the list and starts
 * discovery, and a broadcast receiver appends the label of each newly found device. Tapping a row
 * saves that label, stops discovery and redraws. Unbinding saves an empty string and redraws,
 * which starts a new search. Subclasses set mName and mHint in their constructors and keep the
 * bound state through getBound and save.
 */
package com.synoro.digitalgymnastic.activity.bound;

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

import com.synoro.digitalgymnastic.BaseActivity;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 蓝牙设备的绑定页(跳绳、体脂秤、心率带共用，布局 activity_bound_scale)：已绑定时显示绑定的设备，可以解除绑定；
 * 未绑定时用蓝牙搜索附近的设备，点一台即绑定。子类给出设备名称 mName、搜索提示 mHint，读写绑定状态。
 */
public abstract class ActivityBoundDevice extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.tv_state)
    private TextView mState;
    @ViewInject(R.id.lv_devices)
    private ListView mListView;
    @ViewInject(R.id.btn_unbind)
    private Button mUnbind;

    /** 设备名称(标题和提示里) */
    protected String mName;
    /** 搜索时名称后的提示，如“，请站上秤面” */
    protected String mHint = "";
    private BluetoothAdapter mBluetooth;
    private ArrayAdapter<String> mAdapter;

    /**
     * Registered for ACTION_FOUND in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver mFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice _device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Compares labels, so a device found twice shows once, and two devices with the same
            // label share one row.
            if (_device != null && mAdapter.getPosition(label(_device)) < 0) {
                mAdapter.add(label(_device));
                mState.setText("点击要绑定的" + mName);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        // mName comes from the subclass constructor, which runs before onCreate.
        mTitle.setText(mName);
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saves the row text, which is the label() value for that device.
                save(mAdapter.getItem(position));
                mBluetooth.cancelDiscovery();
                showState();
            }
        });
        // Null on a device without Bluetooth; showState checks for that before starting discovery.
        mBluetooth = BluetoothAdapter.getDefaultAdapter();
        registerReceiver(mFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        showState();
    }

    /** 列表里显示、绑定时交给save的设备：地址 */
    protected String label(BluetoothDevice pDevice) {
        return pDevice.getAddress();
    }

    /** 已绑定时返回“已绑定”后面的说明，未绑定时返回null */
    protected abstract String getBound();

    /** 绑定列表里的设备(label)，空串为解除绑定 */
    protected abstract void save(String pLabel);

    private void showState() {
        String _bound = getBound();
        // Example: when getBound returns a description, the unbind button shows, the list hides
        // and the text reads bound plus that description. When it returns null, the list shows and
        // a search starts.
        mUnbind.setVisibility(_bound != null ? View.VISIBLE : View.GONE);
        mListView.setVisibility(_bound != null ? View.GONE : View.VISIBLE);
        if (_bound != null) {
            mState.setText("已绑定" + _bound);
        } else if (mBluetooth == null || !mBluetooth.isEnabled()) {
            mState.setText("请先打开手机蓝牙");
        } else {
            // Removes rows from an earlier search before discovery adds new ones.
            mAdapter.clear();
            mState.setText("正在搜索" + mName + mHint + "...");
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
                // An empty string means unbound, so showState finds no binding and restarts the
                // search.
                save("");
                showState();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops result delivery before discovery is cancelled, so no result reaches a destroyed
        // page.
        unregisterReceiver(mFoundReceiver);
        if (mBluetooth != null) {
            mBluetooth.cancelDiscovery();
        }
        super.onDestroy();
    }
}
