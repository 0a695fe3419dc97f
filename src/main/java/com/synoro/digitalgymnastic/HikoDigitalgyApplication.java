/*
 * Holds app-wide state and drives the wristband over Bluetooth LE. onCreate stores the singleton
 * and prepares the HTTP and utility helpers. logout clears the static payment and page records and
 * drops the band connection. scanDevice starts an LE scan with a timeout, connecting opens a GATT
 * link, and getRecordCount reads the band and uploads its step and sleep records in sequence.
 * Every result reaches the screen through sendUI, which posts to the main thread and delivers to
 * whichever single UIHandler is registered at that moment, dropping the message if none is.
 */
package com.synoro.digitalgymnastic;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.EventAdapter.EventBus;
import com.synoro.band.BandDevice;
import com.synoro.digitalgymnastic.entitiy.BeanBluetoothDevice;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.utils.Contants;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.utils.Utiles;
import com.synoro.digitalgymnastic.utils.ViewUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 应用入口：持有全局实例、已打开的页面和支付相关的全局数据
 */
public class HikoDigitalgyApplication extends Application {

    /**
     * Assigned in onCreate and returned as is by getInstance.
     */
    private static HikoDigitalgyApplication mInstance;

    /**
     * 已打开的页面，键为页面的toString()。BaseActivity/BaseFragmentActivity在onCreate时加入、
     * onDestroy时移除，重新登录时逐个finish。
     */
    public static Map<String, Activity> map = new LinkedHashMap<String, Activity>();

    /** 屏幕密度和宽高(像素) */
    public static float mDensity;
    public static int mWidth;
    public static int mHeight;

    /** 当前支付的场馆id、订单号，以及场馆列表选中的场馆会员id */
    public static String current_gymid;
    public static String current_pay_order;
    public static Object gym_custId;

    /** 运动数据是否有变化 */
    public boolean mSportHadChange = false;

    /** 绑定的手环mac(空为未绑定)、最近一次同步手环数据的时间、手环电量(%) */
    public String bindMAC;
    public String updateTime;
    public int powerRate;

    /** 扫描超时(毫秒) */
    private static final int SCAN_TIME_OUT = 10 * 1000;
    /**
     * Current receiver of band messages. registerUIHandler replaces it, so registering a second
     * screen silences the first.
     */
    private UIHandler mUIHandler;
    /**
     * GATT link opened by connecting; null when there is no link, and getRecordCount does nothing
     * then.
     */
    private BluetoothGatt mGatt;
    /**
     * Main-thread handler, so results from Bluetooth and scan callbacks reach screens on the UI
     * thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs SCAN_TIME_OUT after a scan starts unless stopScan removes it first; it ends the scan
     * and reports 9001.
     */
    private final Runnable mScanTimeOut = new Runnable() {
        @Override
        public void run() {
            stopScan();
            sendUI(9001, null);
        }
    };
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Each scan result is posted as 9000, so the same band can be reported several times;
            // the receiver decides when to stop.
            sendUI(9000, new BeanBluetoothDevice(device.getAddress(), device.getName()));
        }
    };
    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // 连上手环后告诉界面手环有数据可读，断开则释放连接
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                sendUI(9010, null);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // GATT callbacks arrive on a Bluetooth binder thread, so close is run on the main
                // thread instead.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        close();
                    }
                });
            }
        }
    };

    public static HikoDigitalgyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // 每次启动按gym.server重新取服务器地址
        HttpConnectUtils.reload();
        // 无参的网络判断和按钮样式工具都需要先设置Context
        NetworkUtils.setContext(this);
        ViewUtil.setContext(this);
        // Restores the saved mac of the bound band, so bindMAC survives a restart.
        bindMAC = LocalDataUtils.getBindMAC(this);
    }

    /**
     * 应用注销：清除内存中的页面记录、支付数据和绑定的手环(登录标记由调用方清除)
     */
    public void logout() {
        // Only the in-memory map is cleared; the activities it held are not finished here.
        map.clear();
        current_gymid = null;
        current_pay_order = null;
        gym_custId = null;
        mSportHadChange = false;
        // 调用方已清除本地保存的手环mac，断开手环
        bindMAC = "";
        close();
    }

    // ---------------------------------------------------------------- 手环(蓝牙)

    /** 接收蓝牙消息的界面，同一时间只有一个 */
    public void registerUIHandler(UIHandler pHandler) {
        mUIHandler = pHandler;
    }

    public void unRegisterUIHandler() {
        mUIHandler = null;
    }

    /** 在主线程把消息交给界面：9000 扫描到设备(BeanBluetoothDevice)，9001 扫描超时，9010 手环有数据，210/220、230/240 运动、睡眠同步成功/失败 */
    private void sendUI(final int pWhat, final Object pObj) {
        // The post happens even when already on the main thread. mUIHandler is read only when the
        // message runs, so a screen that unregistered in between receives nothing.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mUIHandler != null) {
                    mUIHandler.handlerUI(Message.obtain(null, pWhat, pObj));
                }
            }
        });
    }

    /** 手机的蓝牙，没有时为null */
    public BluetoothAdapter getAdapter() {
        BluetoothManager _manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Null when the device has no Bluetooth service; callers check both null and isEnabled.
        return _manager == null ? null : _manager.getAdapter();
    }

    /**
     * 扫描手环，Contants.scanbyuuid 只找手环的服务。蓝牙未打开时不扫描。
     */
    public void scanDevice(int pMode) {
        BluetoothAdapter _adapter = getAdapter();
        if (_adapter == null || !_adapter.isEnabled()) {
            return;
        }
        // Ends any earlier scan and cancels its pending timeout, so only one scan and one timeout
        // exist at a time.
        stopScan();
        // scanbyuuid filters on BandDevice.SERVICE; any other mode reports every nearby LE device.
        if (pMode == Contants.scanbyuuid) {
            _adapter.startLeScan(new UUID[]{BandDevice.SERVICE}, mLeScanCallback);
        } else {
            _adapter.startLeScan(mLeScanCallback);
        }
        // Example: a scan that finds nothing ends 10 seconds later with a 9001 message.
        mMainHandler.postDelayed(mScanTimeOut, SCAN_TIME_OUT);
    }

    public void stopScan() {
        mMainHandler.removeCallbacks(mScanTimeOut);
        BluetoothAdapter _adapter = getAdapter();
        if (_adapter != null) {
            _adapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * 连接手环，返回是否已开始连接
     */
    public boolean connecting(String pMac) {
        BluetoothAdapter _adapter = getAdapter();
        // Rejects a missing adapter or a malformed address before any existing link is touched.
        if (_adapter == null || !BluetoothAdapter.checkBluetoothAddress(pMac)) {
            return false;
        }
        // Drops any earlier link first, so at most one GATT connection is held.
        close();
        // With autoConnect false, a direct connection is requested. The outcome arrives later in
        // mGattCallback, which sends 9010 once connected.
        mGatt = _adapter.getRemoteDevice(pMac).connectGatt(this, false, mGattCallback);
        return mGatt != null;
    }

    public void close() {
        if (mGatt != null) {
            // Disconnect, then close, then clear the field, so repeated calls do nothing.
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
    }

    /**
     * 读取手环的记录：先校准手环时间、读电量，再把运动记录、睡眠记录依次上传到服务器，服务器保存后手环才清除这些记录，都保存后数据页从第一页重新加载
     */
    public void getRecordCount() {
        if (mGatt == null) {
            return;
        }
        // Addresses the connected device; _band is final so that both nested callbacks can use it.
        final BandDevice _band = BandDevice.at(mGatt.getDevice().getAddress());
        _band.setClock(System.currentTimeMillis());
        powerRate = _band.power();
        // The order matters. Step records are erased only after the server accepts them
        // (erase(false)); only then are sleep records uploaded and erased (erase(true)). A failure
        // at either stage sends 220 or 240 and stops, leaving the remaining records on the band.
        upload(HttpConnectUtils.api_uploadWalkData, _band.steps(), 210, 220, new Runnable() {
            @Override
            public void run() {
                _band.erase(false);
                upload(HttpConnectUtils.api_uploadSleepData, _band.sleeps(), 230, 240, new Runnable() {
                    @Override
                    public void run() {
                        _band.erase(true);
                        // 排在sendUI已发出的同步成功消息之后：重新加载会换掉当天的页面
                        mMainHandler.post(() -> EventBus.getInstance().post(new BaseEvent<>(EventId.EVENT_ID_REFRESH_FRAGEMNT_DATA)));
                    }
                });
            }
        });
    }

    /** 上传一组记录，服务器返回 code 0 时先发成功消息再执行 pSaved，否则发失败消息 */
    private void upload(String pUrl, JSONArray pList, final int pOk, final int pFail, final Runnable pSaved) {
        RequestParams _params = new RequestParams();
        Utiles.Add(this, _params);
        // Example: two records produce paramJson {"dataList":[{...},{...}]}, and an empty array
        // sends {"dataList":[]}.
        _params.addBodyParameter("paramJson", "{\"dataList\":" + pList + "}");
        // Posts to HttpConnectUtils.IP followed by the api path, with a 5000 ms timeout.
        new HttpUtils(5000).send(HttpRequest.HttpMethod.POST, HttpConnectUtils.IP + pUrl, _params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean _ok;
                try {
                    // A missing code yields -1 and a body that isn't JSON throws, so both count as
                    // failure.
                    _ok = new JSONObject(responseInfo.result).optInt("code", -1) == 0;
                } catch (Exception e) {
                    _ok = false;
                }
                // The result message is posted before pSaved runs, so the success message is
                // queued before the band's records are erased.
                sendUI(_ok ? pOk : pFail, null);
                if (_ok) {
                    pSaved.run();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sendUI(pFail, null);
            }
        });
    }

    /** 当前时间，作为同步时间显示 */
    public String getCurrentTime() {
        // Minute precision in the device's default time zone, using a new formatter on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
