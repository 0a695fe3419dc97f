/*
 * Shows one heart-rate session: an evaluation text, six zone values, the total duration and a
 * chart. The record id comes from the intent. With an id and a network connection it requests the
 * detail through BaseDao; on success with request code 101 it shows the detail and caches it in
 * UtilsSharePreference. Otherwise it shows the last cached detail, rebuilding the chart points
 * from that bean's JSON field. A failed request or missing data leads to an empty chart and the
 * empty-evaluation text. The chart is scaled with 220 minus the customer's age, computed in init.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synoro.digitalgymnastic.entitiy.BeanHeartRateDeatilList;
import com.synoro.digitalgymnastic.entitiy.BeanHeartRateHistoryDetail;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.synoro.digitalgymnastic.view.HeartRateDetailView;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 心跳详情界面
 */
@ContentView(R.layout.activity_heart_rate_detail)
public class ActivityHeartRateDetail extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView mTitle; //标题
    @ViewInject(R.id.tv_right)
    private TextView mTvRateHistory; //右上角历史记录
    @ViewInject(R.id.ll_group)
    private LinearLayout mHeartRateGroup;
    @ViewInject(R.id.tv_evaluate_heart)
    private TextView mTvEvaluate;//心跳Evaluate
    @ViewInject(R.id.tv_evaluate_empty)
    private TextView mTvEvaluateEmpty; //心跳评估空数据
    @ViewInject(R.id.tv_youyang_value)
    private TextView mTvYouYangValue; //有氧心率
    @ViewInject(R.id.tv_sport_time_hour)
    private TextView mTvSportDurationHour; //运动总时长
    @ViewInject(R.id.tv_sport_time_minute)
    private TextView mTvSportDurationMinute;//运动总时长
    @ViewInject(R.id.tv_wuyang_value)
    private TextView mTvWuYangValue; //无氧心率

    @ViewInject(R.id.tv_zfxh_value)
    private TextView mTvZfxhValue; //脂肪消耗心率数
    @ViewInject(R.id.tv_reshen_value)
    private TextView mTvReShenValue; //热身心率
    @ViewInject(R.id.tv_xiuxian_value)
    private TextView mTvXiuXianValue; //休闲心率
    @ViewInject(R.id.tv_redline_value)
    private TextView mTvRedlineValue; //红线心率

    /**
     * Stays -1 when the intent has no "rateID", which sends initView to the cache.
     */
    private long mRateID; //心跳ID
    private BaseDao mDao;
    ///-----------------data-----------
    private BeanHeartRateHistoryDetail mBeanHeartRateDetail; //a heart beat detail bean
    /**
     * Chart points, taken from the DAO after a network load or parsed from the cached bean's JSON.
     */
    private List<BeanHeartRateDeatilList> mDetailList;
    /**
     * 220 minus the age derived in init; for example, an age of 30 gives 190. Passed to
     * HeartRateDetailView as the chart's scale.
     */
    public int mMaxXL;
    UtilsSharePreference mSharePre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, which writes to the injected title views.
        ViewUtils.inject(this);
        init();
        initView();
    }

    /**
     * 初始化
     */
    private void init() {
        mTitle.setText(R.string.string_heart_detail_title); //设置标题
        mTvRateHistory.setText(R.string.string_heart_detail_right); //历史记录
        mTvRateHistory.setVisibility(View.VISIBLE);
        mRateID = getIntent().getLongExtra("rateID", -1);
        mDao = new BaseDao(this, this);
        /**当前客户的年龄*/
        int _age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(customer.getYear());
        mMaxXL = 220 - _age;
        mSharePre = UtilsSharePreference.getInstance();
    }


    private void initView() {
        // A network request is made only when there is both an id and a connection; in every other
        // case the cache is used.
        if (mRateID != -1 && NetworkUtils.isNetworkAvailable()) {//mRateID from last activity
            mDao.GetHeartReteHistoryDetail(mRateID + ""); //获取心跳记录详情
        } else {
            getCacheData4HeartRateDetail(); //取本地缓存
        }
    }


    /**
     * Left empty, so coming back to this screen does not reload anything.
     */
    @Override
    protected void updateIfNeed() {

    }

    @OnClick({R.id.btn_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_right: //跳转到心跳历史界面     判断网络
                if (NetworkUtils.isNetworkAvailable()) {
                    // Opens the history screen with isFromHome set; when offline it shows a
                    // message instead.
                    Intent _intent = new Intent(this, ActivityHeartRateHistory.class);
                    _intent.putExtra("isFromHome", true);
                    startActivity(_intent);
                }else{
                    Utils.showMessage(this, getString(R.string.string_less_net));
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        // Only request code 101 is handled; other successful requests change nothing on screen.
        if (requestCode == 101) {
            mBeanHeartRateDetail = mDao.getBeanHeartRateHistoryDetail();
            mDetailList = mDao.getBeanHeartRateHistoryDetailList();
            if (mBeanHeartRateDetail != null) {
                showUIview();
                // Saved after a successful display, replacing the previous cached detail; this is
                // what getCacheData4HeartRateDetail reads when offline.
                mSharePre.saveHeartRateDetail(mBeanHeartRateDetail);
            } else {
                showUIviewEmptyData();
            }
        }
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // Any failure shows the empty state, even when a cached detail exists.
        showUIviewEmptyData();
    }

    /**
     * 直接从本地取缓存数据
     */
    private void getCacheData4HeartRateDetail() {
        // The cache returns a plain Object, which is cast to the detail bean.
        Object obj = mSharePre.getHeartRateDetail();
        if (obj != null) {
            mBeanHeartRateDetail = (BeanHeartRateHistoryDetail) obj;
            if (mBeanHeartRateDetail != null) {
                Gson _gson = new Gson();
                String _dataListString = mBeanHeartRateDetail.getHeartRateData();
                // The cached bean carries its chart points as a JSON string in heartRateData; Gson
                // parses it into the list type described by the TypeToken.
                mDetailList = _gson.fromJson(_dataListString, new TypeToken<List<BeanHeartRateDeatilList>>() {
                }.getType());
                showUIview();
            } else {
                showUIviewEmptyData(); //没有数据界面
            }
        } else {
            showUIviewEmptyData(); //没有数据界面
        }
    }


    /**
     * 有效数据，UI显示
     */
    private void showUIview() {
        mTvEvaluateEmpty.setVisibility(View.GONE);
        mTvEvaluate.setVisibility(View.VISIBLE);
        mTvEvaluate.setText(mBeanHeartRateDetail.getTrainEval()); //心跳评估
        // "#.#" keeps at most one decimal place and drops a trailing zero, so 120.0 becomes "120"
        // and 98.46 becomes "98.5".
        DecimalFormat df = new DecimalFormat("#.#");

        double _free = mBeanHeartRateDetail.getFree(); //休闲心率
        double _warmUp = mBeanHeartRateDetail.getWarmUp(); //热身心率
        double _fatCon = mBeanHeartRateDetail.getFatConsumption(); //脂肪消耗
        double _aerRate = mBeanHeartRateDetail.getAerobicRate(); //有氧心率
        double _anaerRate = mBeanHeartRateDetail.getAnaerobicRate();//无氧心率
        double _redThread = mBeanHeartRateDetail.getRedThread(); //红线心率


        mTvXiuXianValue.setText(df.format(_free));
        mTvReShenValue.setText(df.format(_warmUp));
        mTvZfxhValue.setText(df.format(_fatCon));
        mTvYouYangValue.setText(df.format(_aerRate));
        mTvWuYangValue.setText(df.format(_anaerRate));
        mTvRedlineValue.setText(df.format(_redThread));

        //运动总时长
        int sec = Integer.parseInt(Utils.formateTimer(mBeanHeartRateDetail.getDuration() * 1000).split(":")[2]);
        int minute = Integer.parseInt(Utils.formateTimer(mBeanHeartRateDetail.getDuration() * 1000).split(":")[1]);
        String hour = Utils.formateTimer(mBeanHeartRateDetail.getDuration() * 1000).split(":")[0];
        // Any leftover seconds round the minutes up. If the formatter returns "00:59:59", the
        // minute becomes 60, which wraps to 0 and carries one into the hour.
        if (sec > 0 ) minute += 1;
        if (minute == 60) {
            minute = 0;
            // The incremented hour is zero-padded to the width of the original hour string, so
            // "00" becomes "01".
            hour = String.format("%0" + hour.length() + "d", Integer.parseInt(hour) + 1);
        }
        mTvSportDurationHour.setText(hour);
        String m = "" + minute;
        // Pads single-digit minutes to two digits, for example 5 becomes "05".
        if (m.length() == 1) m = "0" + m;
        mTvSportDurationMinute.setText(m);

        //添加图表
        if (mDetailList != null && mDetailList.size() > 0) {
            // Duration is passed in minutes as a double, so 1800 s becomes 30.0. Any earlier chart
            // is removed first.
            HeartRateDetailView view = new HeartRateDetailView(this, mMaxXL, mBeanHeartRateDetail.getDuration() / 60.0, mDetailList);
            mHeartRateGroup.removeAllViews();
            mHeartRateGroup.addView(view);
        } else {
            // Without points, a placeholder chart built with only the context is shown instead.
            HeartRateDetailView h = new HeartRateDetailView(this);
            mHeartRateGroup.removeAllViews();
            mHeartRateGroup.addView(h);
        }
    }

    /**
     * 无效数据，UI显示  空数据
     */
    private void showUIviewEmptyData() {
        // Replaces any chart with an empty one and swaps the evaluation text for the empty
        // message.
        HeartRateDetailView h = new HeartRateDetailView(this);
        mHeartRateGroup.removeAllViews();
        mHeartRateGroup.addView(h);
        mTvEvaluateEmpty.setVisibility(View.VISIBLE);
        mTvEvaluate.setVisibility(View.GONE);


    }
}
