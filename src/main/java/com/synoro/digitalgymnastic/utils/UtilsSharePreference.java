/*
 * Caches app-wide state in a private SharedPreferences file: bound device info, training-plan
 * progress, home page JSON, data-page paging and the video size. One instance is shared through
 * getInstance and rebuilt when the Application object changes. Primitive values go through the put
 * helpers with apply. Report beans go through putObject, which Java-serializes them into Base64
 * text; getObject reverses that and returns null for a missing or unreadable entry. Each getter
 * falls back to its own default, such as -1 for TrainDayNo and 1920x1080 for the video size.
 */
package com.synoro.digitalgymnastic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.entitiy.BeanHeartRateHistoryDetail;
import com.synoro.digitalgymnastic.mvp.activity.report.Bean4BodyReport;
import com.synoro.digitalgymnastic.mvp.activity.report.list.Bean4BodyReportList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 应用级的本地缓存：训练计划进度、首页和数据页的缓存、设备信息。
 * 对象以Java序列化后的Base64字符串保存，读不回时返回null。
 */
public class UtilsSharePreference {

    /**
     * Held statically and replaced by getInstance when the Application differs.
     */
    private static UtilsSharePreference mInstance;
    private final Context mContext;
    private final SharedPreferences mSp;

    private UtilsSharePreference(Context pContext) {
        mContext = pContext;
        mSp = pContext.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    /** 跟随当前的 Application，应用重新创建后换用新的 */
    public static synchronized UtilsSharePreference getInstance() {
        HikoDigitalgyApplication _app = HikoDigitalgyApplication.getInstance();
        // Comparing mContext with the current Application throws away an instance built on an
        // earlier Application, so getInstance never hands back one tied to an older context. The
        // method is synchronized, so two threads do not each build one.
        if (mInstance == null || mInstance.mContext != _app) {
            mInstance = new UtilsSharePreference(_app);
        }
        return mInstance;
    }

    /**
     * Each put opens its own editor and applies it, so several saves in a row are separate
     * asynchronous commits.
     */
    private void putInt(String key, int value) { mSp.edit().putInt(key, value).apply(); }

    private void putLong(String key, long value) { mSp.edit().putLong(key, value).apply(); }

    private void putString(String key, String value) { mSp.edit().putString(key, value).apply(); }

    private void putBoolean(String key, boolean value) { mSp.edit().putBoolean(key, value).apply(); }

    /**
     * Every object reachable from value must be Serializable; otherwise writeObject throws, the
     * error is printed and nothing is stored, leaving any older entry in place.
     */
    private void putObject(String key, Serializable value) {
        try {
            ByteArrayOutputStream _bos = new ByteArrayOutputStream();
            ObjectOutputStream _oos = new ObjectOutputStream(_bos);
            _oos.writeObject(value);
            // Closing flushes the object stream's buffered bytes into _bos before toByteArray
            // reads them.
            _oos.close();
            // Base64.DEFAULT inserts line breaks, which decoding with the same flag in getObject
            // accepts.
            putString(key, Base64.encodeToString(_bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Object getObject(String key) {
        String _value = mSp.getString(key, null);
        if (_value == null) {
            return null;
        }
        try {
            ObjectInputStream _ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(_value, Base64.DEFAULT)));
            // Returns whatever was stored, and callers cast it. If a class no longer matches its
            // serialized form, readObject throws here and the result is null.
            return _ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 设备
    public String getBodyFatMac() { return mSp.getString("BodyFatMac", ""); }

    /** 绑定的体脂秤地址，空串为未绑定 */
    public void saveBodyFatMac(String pMac) { putString("BodyFatMac", pMac); }

    public String getRopeName() { return mSp.getString("RopeName", ""); }

    /** 绑定的跳绳名称，空串为未绑定 */
    public void saveRopeName(String pName) { putString("RopeName", pName); }

    /** 男士心率带，1为已绑定 */
    public int getHeartRateBoy() { return mSp.getInt("HeartRateBoy", 0); }

    public void saveHeartRateBoy(int pFlag) { putInt("HeartRateBoy", pFlag); }

    /** 女士心率带，2为已绑定 */
    public int getHeartRateGirl() { return mSp.getInt("HeartRateGirl", 0); }

    public void saveHeartRateGirl(int pFlag) { putInt("HeartRateGirl", pFlag); }

    /** 是否接收手环数据，同步结束后置为false */
    public boolean getReceiveStatus() { return mSp.getBoolean("ReceiveStatus", true); }

    public void saveReceiveStatus(boolean pStatus) { putBoolean("ReceiveStatus", pStatus); }

    // 体测报告
    public void saveBodyReport(Bean4BodyReport pReport) { putObject("BodyReport", pReport); }

    /**
     * Null when nothing has been saved or the entry cannot be read; otherwise a Bean4BodyReport.
     */
    public Object getBodyReport() { return getObject("BodyReport"); }

    public void saveBodyReportHistory(Bean4BodyReportList pList) { putObject("BodyReportHistory", pList); }

    /**
     * Null, or the Bean4BodyReportList last saved.
     */
    public Object getBodyReportHistory() { return getObject("BodyReportHistory"); }

    public void saveHeartRateDetail(BeanHeartRateHistoryDetail pDetail) { putObject("HeartRateDetail", pDetail); }

    /**
     * Null, or the BeanHeartRateHistoryDetail last saved.
     */
    public Object getHeartRateDetail() { return getObject("HeartRateDetail"); }

    // 首页缓存
    public void saveShuttingJsonString(String pJson) { putString("ShuttingJson", pJson); }

    /**
     * The raw JSON as last saved, or null before the first save.
     */
    public String getShuttingJsonString() { return mSp.getString("ShuttingJson", null); }

    public void saveDryFitnessJsonString(String pJson) { putString("DryFitnessJson", pJson); }

    /**
     * Reads the DryFitnessJson key, the same key saveDryFitnessJsonString writes, despite the
     * different method name.
     */
    public String getDRY_FITNESS_JsonString() { return mSp.getString("DryFitnessJson", null); }

    public void saveCarouselListJsonString(String pJson) { putString("CarouselListJson", pJson); }

    public String getCarouselListJsonString() { return mSp.getString("CarouselListJson", null); }

    // 数据页分页
    public void saveSportPageIndexCurrent(int pIndex) { putInt("SportPageIndexCurrent", pIndex); }

    public int getSportPageIndexCurrent() { return mSp.getInt("SportPageIndexCurrent", 0); }

    public void setNumberEveryPage(int pNumber) { putInt("NumberEveryPage", pNumber); }

    public int getNumberEveryPage() { return mSp.getInt("NumberEveryPage", 0); }

    public void savePageSum(int pSum) { putInt("PageSum", pSum); }

    public int getPageSum() { return mSp.getInt("PageSum", 0); }

    // 训练计划
    public void savePlanID(long pPlanId) { putLong("PlanID", pPlanId); }

    public long getPlanID() { return mSp.getLong("PlanID", 0); }

    /** 当前计划的dataId，由saveDataID保存 */
    public void saveDataID(long pDataId) { putLong("DataID", pDataId); }

    public long getCurrentDataid() { return mSp.getLong("DataID", 0); }

    public void saveOnClickPlanID(long pPlanId) { putLong("OnClickPlanID", pPlanId); }

    /**
     * Separate keys from PlanID and DataID, so saving the tapped plan leaves the current plan
     * unchanged.
     */
    public long getOnClickPlanID() { return mSp.getLong("OnClickPlanID", 0); }

    public void saveOnClickDataID(long pDataId) { putLong("OnClickDataID", pDataId); }

    public long getOnClickDataID() { return mSp.getLong("OnClickDataID", 0); }

    public void saveDayNo(int pDayNo) { putInt("DayNo", pDayNo); }

    public int getDayNo() { return mSp.getInt("DayNo", 0); }

    /** -1 表示没有选中的训练日 */
    public void saveTrainDayNo(int pDayNo) { putInt("TrainDayNo", pDayNo); }

    public int getTrainDayNo() { return mSp.getInt("TrainDayNo", -1); }

    public void saveCurrentDay(int pOrder) { putInt("CurrentDay", pOrder); }

    public int getCurrentDay() { return mSp.getInt("CurrentDay", 0); }

    public void saveLastOrderOfThis7Day(int pOrder) { putInt("LastOrderOfThis7Day", pOrder); }

    public int getLastOrderOfThis7Day() { return mSp.getInt("LastOrderOfThis7Day", 0); }

    public void saveIfNeedUpdate(boolean pUpdate) { putBoolean("IfNeedUpdate", pUpdate); }

    /**
     * Reads the IfNeedUpdate key written by saveIfNeedUpdate, and is false until that is saved.
     */
    public boolean getIfNeedUpdata() { return mSp.getBoolean("IfNeedUpdate", false); }

    /** -1 表示没有保存的页码 */
    public void saveWhenIntoRestWebViewWhatItem(int pItem) { putInt("WhenIntoRestWebViewWhatItem", pItem); }

    public int getWhenIntoRestWebViewWhatItem() { return mSp.getInt("WhenIntoRestWebViewWhatItem", -1); }

    // 动作视频尺寸
    public void saveVideoWidth(int pWidth) { putInt("VideoWidth", pWidth); }

    /**
     * 1920 wide until saveVideoWidth is called.
     */
    public int getVideoWidth() { return mSp.getInt("VideoWidth", 1920); }

    public void saveVideoHeight(int pHeight) { putInt("VideoHeight", pHeight); }

    /**
     * 1080 high until saved, so the default size is 16:9.
     */
    public int getVideoHeight() { return mSp.getInt("VideoHeight", 1080); }
}
