/*
 * Shows the user's physical-test result: a score dial, a date title, the national average,
 * qualified and unqualified counts, and a list of item scores. Loading starts in init through
 * BaseDao.GetHomeBodyData with progress shown. onRequestSuccess then reads the result from the dao
 * and fills the views, while onRequestFaild hides the result area and resets the dial. Buttons
 * open sharing, history, and a bottom dialog with three ways to re-measure weight; one of them
 * reloads the data when it returns result code 888. Leaving by the back key or the left button
 * posts a refresh event on EventBus.
 */
package com.synoro.digitalgymnastic;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.activity.bound.ActivityBoundScale;
import com.synoro.digitalgymnastic.adapter.Adapter4BodyBottomListView;
import com.synoro.digitalgymnastic.entitiy.PhysicalData;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.view.BodyListView;
import com.synoro.digitalgymnastic.view.DashCircleProgressWeight;
import com.synoro.digitalgymnastic.view.HomeBodyDataV14;
import com.synoro.digitalgymnastic.view.MyPopupwindow;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 体质测试页面
 */
@ContentView(R.layout.activity_main_frament_boty_v14)
public class BodyCheckFragmentV14 extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.img_back)
    private ImageView mBack;
    @ViewInject(R.id.lv_body)
    private BodyListView mBodyListView;
    @ViewInject(R.id.sl_group)
    private ScrollView mScrollView;
    @ViewInject(R.id.iv_dialScaleView)
    private DashCircleProgressWeight mDashCircle;
    @ViewInject(R.id.iv_body_addweight)
    private Button mAddWeight;
    @ViewInject(R.id.tv_body_history)
    private TextView mBodyHistory;
    @ViewInject(R.id.btn_share)
    private Button mBtnShare;
    @ViewInject(R.id.tv_standWeight)
    private TextView mAevrageGradeOfCountry;// 全国平均得分

    @ViewInject(R.id.tv_qualification)
    private TextView mQualification;
    @ViewInject(R.id.tv_disqualification)
    private TextView mDisQualification;

    @ViewInject(R.id.tv_qualification)
    private TextView mTvQualification;
    @ViewInject(R.id.tv_disqualification)
    private TextView mTvDisqualification;
    @ViewInject(R.id.unscanned_bottom)
    private LinearLayout mUNScanned;// 未扫描的状态
    @ViewInject(R.id.scanned)
    private LinearLayout mScanned;// 到扫描后 底部item的容器

    private HomeBodyDataV14 mHomeBodyData;
    private BaseDao mBaseDao;
    private List<PhysicalData> mTotalList;// 个项的分数

    private Adapter4BodyBottomListView mAdapter;

    @ViewInject(R.id.ll_group_qualification)
    private LinearLayout mGroupQualification;

    @ViewInject(R.id.rl_group)
    private RelativeLayout mRlGroup;

    private MyPopupwindow myPopupwindow;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        init();
    }

    private void init() {

        mBaseDao = new BaseDao(this, this);
        // Progress stays visible until onRequestSuccess or onRequestFaild hides it.
        showProgress(this, true);
        mBaseDao.GetHomeBodyData();

    }

    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ll_btn_left, R.id.iv_body_addweight, R.id.tv_body_history, R.id.btn_share})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_share:
                // The loaded result goes into a Bundle under DATA_DETAILS with DATA_FLAG 7, and
                // that Bundle is nested in the Intent under BUNDLE_NAME.
                Intent _intent = new Intent(this, SharePreviewActivity.class);
                Bundle _bundle = new Bundle();

                HomeBodyDataV14 _data = mHomeBodyData;
                _bundle.putInt(SharePreviewActivity.DATA_FLAG, 7);
                _bundle.putSerializable(SharePreviewActivity.DATA_DETAILS, (Serializable) _data);

                _intent.putExtra(SharePreviewActivity.BUNDLE_NAME, _bundle);
                startActivity(_intent);
                break;

            case R.id.ll_btn_left:
                // Posts the same refresh event as onBackPressed, so both ways of leaving send it.
                EventBus.getInstance().post(new BaseEvent<String, Object>(
                        EventId.EVENT_ID_BEGIN_REFRESH_FRAGEMNT_DATA));
                finish();
                break;

            case R.id.iv_body_addweight:
                showDialogOfWeight();


                // Records an analytics event for the re-measure tap. The history button below
                // records its own event.
                MobclickAgent.onEvent(this, "remeasure_clicks");
                break;
            case R.id.tv_body_history:
                Intent _intenthisory = new Intent(this, HistoryBodyActivityV14.class);
                startActivity(_intenthisory);
                MobclickAgent.onEvent(this, "history_clicks");
                break;
        }
    }

    public void onRequestSuccess(int RequestCode) {
        super.onRequestSuccess(RequestCode);
        showProgress(this, false);
        // Clears the application flag mSportHadChange once fresh data has arrived.
        application.mSportHadChange = false;
        mHomeBodyData = mBaseDao.getHomeBodyData();
        UtilLog.e("----", "----mHomeBodyData>>" + mHomeBodyData);
        initDataTitle();
    }

    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        showProgress(this, false);
        mScanned.setVisibility(View.GONE);
        // Hides the result list and resets the dial, passing -1 as the score.
        mDashCircle.init(0, -1f, 0);
    }

    private void initDataTitle() {

        String _time = mHomeBodyData.getTime();
        // The title is left unchanged when the time is empty.
        if (!TextUtils.isEmpty(_time))
            mTitle.setText(parseTime(_time));

        mAevrageGradeOfCountry.setText("全国用户平均得分：" + mHomeBodyData.getAverage() + "分");
        // 获取分数
        if (!TextUtils.isEmpty(mHomeBodyData.getScore())) {
            // The score string is parsed as a float. An empty score leaves the dial as it was.
            mDashCircle.init(0, Float.parseFloat(mHomeBodyData.getScore()), 0);
        }
        // 获取状态
        int _status = mHomeBodyData.getStatus();
        // Status 0 shows the unscanned footer and hides the share button and counts. Status 1
        // shows them. Any other status leaves their visibility unchanged.
        if (_status == 0) {
            mUNScanned.setVisibility(View.VISIBLE);
            mBtnShare.setVisibility(View.GONE);
            mGroupQualification.setVisibility(View.GONE);
        } else {
            if (_status == 1) {
                mUNScanned.setVisibility(View.GONE);
                mBtnShare.setVisibility(View.VISIBLE);
                mGroupQualification.setVisibility(View.VISIBLE);
            }
        }
        // Runs for every status, so the result list is shown even when the status is 0.
        initScanned();
    }

    /**
     * 将 yyyy-MM-dd 开头的时间转成 X月X日
     */
    private String parseTime(String pTime) {
        // Reads fixed positions 5–6 for the month and 8–9 for the day. The string therefore needs
        // at least ten characters, or charAt throws.
        String _month0 = String.valueOf(pTime.charAt(5));
        String _month1 = String.valueOf(pTime.charAt(6));
        String _day0 = String.valueOf(pTime.charAt(8));
        String _day1 = String.valueOf(pTime.charAt(9));

        String _resultTime = "";
        // With characters 5–9 as 05-07 the result is 5月7日, 03-20 gives 3月20日, 10-03 gives 10月3日,
        // and 11-07 reaches the last branch and keeps the zero: 11月07日.
        if ("0".equals(_month0) && "0".equals(_day0)) {
            _resultTime = _month1 + "月" + _day1 + "日";

        } else if ("0".equals(_month0) && !"0".equals(_month1)) {
            _resultTime = _month1 + "月" + _day0 + _day1 + "日";
        } else if (!"0".equals(_month0) && "0".equals(_month1)) {
            _resultTime = _month0 + _month1 + "月" + ("0".equals(_day0) ? "" : _day0) + _day1 + "日";
        } else {
            _resultTime = _month0 + _month1 + "月" + _day0 + _day1 + "日";
        }

        return _resultTime;
    }

    private void initScanned() {
        // Builds a new adapter each time data arrives and scrolls back to the top of the
        // ScrollView.
        mScanned.setVisibility(View.VISIBLE);
        mQualification.setText("" + mHomeBodyData.getQualified());
        mDisQualification.setText("" + mHomeBodyData.getUnqualified());
        mAdapter = new Adapter4BodyBottomListView(this, mHomeBodyData);
        mBodyListView.setAdapter(mAdapter);
        mScrollView.smoothScrollTo(0, 0);
    }

    @Override
    protected void updateIfNeed() {
    }

    /**
     * 量体重
     */
    private void showDialogOfWeight() {
        // A bottom dialog with three ways to re-measure weight. Each button dismisses the dialog
        // before starting its screen.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        View view = this.getLayoutInflater().inflate(R.layout.layout_pop_tizhong,
                null);
        view.setBackgroundResource(R.color.white);
        view.getBackground().setAlpha(255);

        Button rl_galary = (Button) view.findViewById(R.id.btn_hand);
        Button rl_camera = (Button) view.findViewById(R.id.btn_tizhongcheng);
        Button rl_cancel = (Button) view.findViewById(R.id.btn_gymnasium);

        // btn_tizhongcheng opens PersonalInformationActivity for a result with request code 666,
        // and onActivityResult reloads the data when it returns 888.
        rl_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent _intent = new Intent(BodyCheckFragmentV14.this, PersonalInformationActivity.class);
                startActivityForResult(_intent, 666);

            }
        });

        // btn_hand opens ActivityBoundScale without requesting a result, so no reload follows.
        rl_galary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent _intent = new Intent(BodyCheckFragmentV14.this, ActivityBoundScale.class);
                startActivity(_intent);
            }
        });

        // btn_gymnasium opens ActivityJianShenGuan, also without requesting a result.
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent _intent = new Intent(BodyCheckFragmentV14.this, ActivityJianShenGuan.class);
                startActivity(_intent);
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Applied after setContentView: the dialog window is made full width and anchored to the
        // bottom of the screen.
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.black));
        window.setBackgroundDrawable(dw);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from request 666 with result code 888 reloads the data, showing progress
        // again.
        if (requestCode == 666 && resultCode == 888) {
            showProgress(this, true);
            mBaseDao.GetHomeBodyData();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first, and the refresh event is posted after
        // that.
        super.onBackPressed();
        EventBus.getInstance().post(new BaseEvent<String, Object>(
                EventId.EVENT_ID_BEGIN_REFRESH_FRAGEMNT_DATA));
    }
}
