package com.synoro.digitalgymnastic;

import android.app.Activity;
import android.app.Application;

import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.utils.ViewUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用入口：持有全局实例、已打开的页面和支付相关的全局数据
 */
public class HikoDigitalgyApplication extends Application {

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

    public static HikoDigitalgyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // 无参的网络判断和按钮样式工具都需要先设置Context
        NetworkUtils.setContext(this);
        ViewUtil.setContext(this);
    }

    /**
     * 应用注销：清除内存中的页面记录和支付数据(登录标记由调用方清除)
     */
    public void logout() {
        map.clear();
        current_gymid = null;
        current_pay_order = null;
        gym_custId = null;
        mSportHadChange = false;
    }
}
