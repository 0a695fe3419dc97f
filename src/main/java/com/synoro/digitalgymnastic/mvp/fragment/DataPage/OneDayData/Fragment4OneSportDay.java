/*
 * Shows one day's activity record: a switchable top panel of per-sport fragments, plus cards for
 * consumption, body composition, sleep, heart rate and venue sport, with a band-sync button for
 * today. The host hands in the day through setmDataEntity before the view is built. onCreateView
 * binds the views and creates the presenter, and onActivityCreated passes the entity to the
 * presenter. The presenter then calls back into the IView4OneSportDay methods below to fill radio
 * buttons, cards and the top fragment list. onResume registers the presenter's BLE UI handler and
 * onDestroyView unregisters it; the BLE status callbacks post their view work through
 * runOnUiThread.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayData;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.ActivityHeartRateDetail;
import com.synoro.digitalgymnastic.ActivityTodayItemSportRecord;
import com.synoro.digitalgymnastic.ActivityTodaySport;
import com.synoro.digitalgymnastic.ActivityVenueSport;
import com.synoro.digitalgymnastic.BodyCheckFragmentV14;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.activity.bound.ActivitySelectDeviceType;
import com.synoro.digitalgymnastic.fragment.BaseFragment;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.ActivitySleepRecord;
import com.synoro.digitalgymnastic.mvp.activity.sportsconsumption.ActivitySportsConsumption;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.Bean4SportData;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayTopData.Fragment4OneSportDayTopData;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示某一天的运动数据
 */

public class Fragment4OneSportDay extends BaseFragment implements IView4OneSportDay {
    /**
     * Day record supplied by the host. initView, onResume, setAlertMessage, switchFragment and two
     * click cases read it without a null check, so it has to be set before the view lifecycle
     * starts.
     */
    private Bean4SportData.DataListEntity mDataEntity;
    private View mView;
    /**
     * Frame animation taken from mSysImage's drawable in initView and started or stopped by
     * showBleSysView; it stays null when no entity was set.
     */
    private AnimationDrawable mAnimDrawable;
    /**
     * Host activity, cast in onAttach and used as the Context for animations, intents, strings and
     * drawables.
     */
    private MainActivity mActivity;
    /**
     * Top fragment currently chosen by switchFragment; a "more" selection leaves it unchanged.
     */
    private Fragment mFragment;
    /**
     * Rotation for the sync button, loaded on first use and then reused on every later start.
     */
    private Animation mOperatingAnim;

    /**
     * Sync button; initView makes it visible only when the day is today, and it spins while a sync
     * is requested.
     */
    @ViewInject(R.id.id_sysn_watch_imageview)
    ImageView mSysWatchImage;
    @ViewInject(R.id.id_sys)
    ImageView mSysImage;
    @ViewInject(R.id.id_sys_status)
    TextView mSysStatusText;
    @ViewInject(R.id.id_left_click)
    ImageView mLeftClick;
    @ViewInject(R.id.title)
    TextView mTitle;
    @ViewInject(R.id.id_right_click)
    ImageView mRightClick;
    @ViewInject(R.id.id_no_data_or_no_device)
    TextView mNoDataOrNoDeviceTextView;

    /**
     * Four sport buttons map to indices 0 to 3 of mTopLayoutList in switchFragment; the fifth
     * ("more") opens a separate screen instead of swapping the panel.
     */
    @ViewInject(R.id.id_menu_rbtn_1)
    RadioButton mMenuBtn1;
    @ViewInject(R.id.id_menu_rbtn_2)
    RadioButton mMenuBtn2;
    @ViewInject(R.id.id_menu_rbtn_3)
    RadioButton mMenuBtn3;
    @ViewInject(R.id.id_menu_rbtn_4)
    RadioButton mMenuBtn4;
    @ViewInject(R.id.id_menu_rbtn_more)
    RadioButton mMenuBtn5;

    /**
     * Consumption card. Every card reuses the same child ids, so each child is looked up inside
     * its own parent layout through parentId.
     */
    @ViewInject(R.id.id_xiaohao_layout)
    RelativeLayout mSportLayout;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.id_icon_img)
    ImageView mXiaoHaoImage;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.id_type_name_text1)
    TextView mXiaoHaoName;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.id_beizhu_text)
    TextView mBeizhu;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.id_center_text_left)
    TextView mCenterLeft;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.id_center_text_center)
    TextView mCenter;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.id_hour_value)
    TextView mCenterHour;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.txt1_tip)
    TextView mHourTip;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.id_min_value)
    TextView mCenterMin;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.txt2_tip)
    TextView mMinTip;
    @ViewInject(parentId = R.id.id_xiaohao_layout, value = R.id.id_bottom_text)
    TextView mBottom;


    /**
     * Sleep card; its hour and minute slots hold the sleep duration and its left slot holds the
     * time range.
     */
    @ViewInject(R.id.id_shuimian_layout)
    RelativeLayout mSleepLayout;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.id_icon_img)
    ImageView mSleep_Image;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.id_type_name_text1)
    TextView mSleep_Name;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.id_beizhu_text)
    TextView mSleep_Beizhu;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.id_center_text_left)
    TextView mSleep_CenterLeft;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.id_center_text_left_unit)
    TextView mSleep_CenterLeftUnit;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.id_center_text_center)
    TextView mSleep_Center;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.id_hour_value)
    TextView mSleep_CenterHour;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.txt1_tip)
    TextView mSleep_HourTip;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.id_min_value)
    TextView mSleep_CenterMin;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.txt2_tip)
    TextView mSleep_MinTip;
    @ViewInject(parentId = R.id.id_shuimian_layout, value = R.id.id_bottom_text)
    TextView mSleep_Bottom;

    /**
     * Heart-rate card; only its children are bound, looked up inside the heart-rate layout.
     */
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.id_icon_img)
    ImageView mHeartImage;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.id_type_name_text1)
    TextView mHeartName;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.id_beizhu_text)
    TextView mHeartBeizhu;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.id_center_text_left)
    TextView mHeartCenterLeft;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.id_center_text_left_unit)
    TextView mHeartCenterLeftUnit;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.id_center_text_center)
    TextView mHeartCenter;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.id_hour_value)
    TextView mHeartCenterHour;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.txt1_tip)
    TextView mHeartHourTip;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.id_min_value)
    TextView mHeartCenterMin;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.txt2_tip)
    TextView mHeartMinTip;
    @ViewInject(parentId = R.id.id_xinlv_layout, value = R.id.id_bottom_text)
    TextView mHeartBottom;

    /**
     * Venue-sport card, filled by inputCGLayout with a count, a calorie value and an hour/minute
     * pair.
     */
    @ViewInject(parentId = R.id.id_changguan_sprot_layout, value = R.id.id_center_text_left)
    TextView mcg_CenterLeft;
    @ViewInject(parentId = R.id.id_changguan_sprot_layout, value = R.id.id_center_hour_value)
    TextView mcg_CenterHour;
    @ViewInject(parentId = R.id.id_changguan_sprot_layout, value = R.id.id_center_min_value)
    TextView mcg_CenterMin;
    @ViewInject(parentId = R.id.id_changguan_sprot_layout, value = R.id.id_right_value)
    TextView mcg_zxh;

    /**
     * Body-composition card; the hour slot is reused for BMI and the minute slot is hidden.
     */
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.id_icon_img)
    ImageView mTCFImage;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.id_type_name_text1)
    TextView mTCFName;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.id_beizhu_text)
    TextView mTCFBeizhu;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.id_center_text_left)
    TextView mTCFCenterLeft;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.id_center_text_left_unit)
    TextView mTCFCenterLeftUnit;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.id_center_text_center)
    TextView mTCFCenter;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.id_hour_value)
    TextView mTCFCenterHour;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.txt1_tip)
    TextView mTCFHourTip;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.id_min_value)
    TextView mTCFCenterMin;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.txt2_tip)
    TextView mTCFMinTip;
    @ViewInject(parentId = R.id.id_tichengfen_layout, value = R.id.id_bottom_text)
    TextView mTCFBottom;

    //当前类视图中Item的数据记录相关信息
    private long mDataTime;

    /**
     * Created in onCreateView, so it is null before the view exists; onResume and onDestroyView
     * use it without a check.
     */
    Presenter4FragmentOneDayData mPresenter;

    /**
     * Top fragments supplied by the presenter. switchFragment reads indices 0 to 3 directly, so a
     * button only works when the list is long enough for its index.
     */
    private List<Fragment4OneSportDayTopData> mTopLayoutList = new ArrayList<>();
    public static final String sportAction = "com.hikodigital.sportdata";
    /**
     * Index of the chosen top fragment. The centre-area click uses the same index to read
     * getSportDataList, so both lists are read in the same order.
     */
    private int mSelect;

    /**
     * Lets the host read back the day this fragment shows.
     */
    public Bean4SportData.DataListEntity getmDataEntity() {
        return mDataEntity;
    }

    /**
     * Must be called before the fragment reaches onActivityCreated, because initView reads the
     * value only once, there.
     */
    public void setmDataEntity(Bean4SportData.DataListEntity mDataEntity) {
        this.mDataEntity = mDataEntity;
    }

    /**
     * Remembered button id, starting at the first button; setTopFragmentLayoutList re-applies it
     * so a refreshed list keeps the user's selection.
     */
    private int mPosition = R.id.id_menu_rbtn_1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, which the fragment manager does itself;
        // inject then binds every @ViewInject field and @OnClick handler, so no view field is
        // usable before this call.
        mView = inflater.inflate(R.layout.layout_fragment_one_data, container, false);
        ViewUtils.inject(this, mView);

        // The presenter keeps this fragment as its view and calls back into the IView4OneSportDay
        // methods.
        mPresenter = new Presenter4FragmentOneDayData(this);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Deferred to onActivityCreated so that mActivity (set in onAttach) and the injected views
        // both exist when the presenter starts calling back.
        initView();
    }

    /**
     * 显示数据
     */
    private void initView() {
        // With no entity nothing is filled in and mAnimDrawable stays unassigned.
        if (mDataEntity != null) {
            // The presenter drives all card and radio-button filling from here through the view
            // callbacks.
            mPresenter.initSportList(mDataEntity);
            // For today the next-day arrow is hidden, because no later day exists, and the sync
            // button is shown; other days keep the layout's defaults.
            if (DateUtils.isToday(mDataEntity.getDateTime())) {
                mRightClick.setVisibility(View.INVISIBLE);
                mSysWatchImage.setVisibility(View.VISIBLE);
            }
            // The cast requires the layout to give mSysImage an AnimationDrawable; any other
            // drawable throws ClassCastException here.
            mAnimDrawable = (AnimationDrawable) mSysImage.getDrawable();
        }
    }

    /**
     * 同步开始:按钮旋转动画
     */
    private void startAnimation() {
        if (mSysWatchImage != null) {
            // Loaded only once; the linear interpolator replaces the resource's own so each turn
            // runs at constant speed.
            if (mOperatingAnim == null) {
                mOperatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_animation);
                LinearInterpolator lin = new LinearInterpolator();
                mOperatingAnim.setInterpolator(lin);
            }
            mSysWatchImage.startAnimation(mOperatingAnim);
        }
    }

    /**
     * 同步结束:按钮复位
     */
    private void stopAnimation() {
        if (mSysWatchImage != null) {
            // clearAnimation stops the spin and returns the button to its resting pose.
            mSysWatchImage.clearAnimation();
        }
    }

    @OnClick({R.id.id_sysn_watch_imageview, R.id.id_left_click,
            R.id.id_one_day_top_fragment, R.id.id_right_click,
            R.id.id_xiaohao_layout, R.id.id_tichengfen_layout,
            R.id.id_shuimian_layout, R.id.id_xinlv_layout,
            R.id.id_changguan_sprot_layout
    })

    public void onClick(View view) {
        // One handler for all non-menu clicks; the arrows and sync only post EventBus events,
        // while the card areas open detail activities.
        switch (view.getId()) {
            case R.id.id_sysn_watch_imageview:  //单击同步按钮
                startAnimation();
                UtilsSharePreference.getInstance().saveReceiveStatus(true); //刷新后的今天页面据此同步手环
                // The refresh itself is not started here; whoever subscribes to this event id does
                // it.
                EventBus.getInstance().post(new BaseEvent<>(EventId.EVENT_ID_BEGIN_REFRESH_FRAGEMNT_DATA));
                break;
            case R.id.id_left_click: //单击左三角
                EventBus.getInstance().post(new BaseEvent<>(EventId.EVENT_ID_CLICK_LEFT_ARROW));
                break;
            case R.id.id_one_day_top_fragment: //点击中间区域，进入运动详情
                // Reads mDataEntity without a null check, unlike the heart-rate case below.
                mDataTime = mDataEntity.getDateTime();
                List<Bean4SportData.DataListEntity.SportDataListEntity> _sportDataList = mDataEntity.getSportDataList();
                int _listSize = _sportDataList.size();
                // With an empty list, only today with an empty bindMAC leads anywhere (device
                // pairing); a past day, or today with a bound band, does nothing.
                if (_listSize == 0) { //没有运动数据
                    if (DateUtils.isToday(mDataTime)) { //当天数据
                        if (TextUtils.isEmpty(HikoDigitalgyApplication.getInstance().bindMAC)) { //没有绑定手环,则进入配对绑定界面
                            startActivity(new Intent(mActivity, ActivitySelectDeviceType.class));
                        }
                    }
                } else { //有运动数据
                    // mSelect picks the sport: after tapping the third button mSelect is 2, so the
                    // third entry's sport type goes out with the day's time.
                    int _sportType = _sportDataList.get(mSelect).getSportType();
                    startActivity(new Intent(mActivity, ActivityTodayItemSportRecord.class)
                            .putExtra("Sport_Type", _sportType).putExtra("Date", mDataTime));
                    MobclickAgent.onEvent(application, "middlearea_clicks");
                }
                break;
            case R.id.id_right_click: //单击右三角
                EventBus.getInstance().post(new BaseEvent<>(EventId.EVENT_ID_CLICK_RIGHT_ARROW));
                break;
            case R.id.id_xiaohao_layout: //点击所有运动
                startActivity(new Intent(application, ActivitySportsConsumption.class));
                break;
            case R.id.id_tichengfen_layout: //查看体成分数据
                startActivity(new Intent(application, BodyCheckFragmentV14.class));
                break;
            case R.id.id_shuimian_layout: //查看睡眠数据
                startActivity(new Intent(application, ActivitySleepRecord.class));
                break;
            case R.id.id_xinlv_layout: //查看心率数据
                // Starts at -1 and stays there when the entity or its detail data is missing; the
                // detail screen always receives some rateID extra.
                long _rateID = -1;
                if (mDataEntity != null) {
                    Bean4SportData.DataListEntity.DetailDataEntity _detailData = mDataEntity.getDetailData();
                    if (_detailData != null)
                        _rateID = _detailData.getRateId();
                }
                startActivity(new Intent(application, ActivityHeartRateDetail.class).putExtra("rateID", _rateID));
                break;
            case R.id.id_changguan_sprot_layout: //查看场馆运动数据
                // The day's time is passed as the "Date" extra so the venue screen opens on this
                // day.
                mDataTime = mDataEntity.getDateTime();
                Intent _inent = new Intent(mActivity, ActivityVenueSport.class);
                _inent.putExtra("Date", mDataTime);
                startActivity(_inent);

                break;
        }
    }

    @Override
    public void showBleSysView(boolean b) {
        // Skips the update once the activity is gone or finishing, or while this fragment is
        // hidden, so no view is touched in those states.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (isHidden())
            return;
        // Posting to the UI thread lets the presenter call this from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // True starts the frame animation and shows the icon and status text; false stops
                // the animation and hides both, keeping their layout space.
                if (b) {

                    mAnimDrawable.start();
                    mSysImage.setVisibility(View.VISIBLE);
                    mSysStatusText.setVisibility(View.VISIBLE);
                } else {
                    mAnimDrawable.stop();
                    mSysImage.setVisibility(View.INVISIBLE);
                    mSysStatusText.setVisibility(View.INVISIBLE);
                }
            }
        });


    }


    @Override
    public void showToast(final String pMessage) {
        // The toast appears only while the fragment is visible and its activity is alive;
        // otherwise the message is dropped.
        if (isHidden()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (isHidden())
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.showMessage(getActivity(), pMessage);
            }
        });
    }

    @Override
    public void hidenProgress() {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (isHidden()) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the icon is hidden; the status text and the frame animation are left as
                // they are.
                mSysImage.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void changBleState(final String pMessage) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        if (isHidden()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The status text is replaced and shown; the sync icon and its animation are not
                // touched.
                mSysStatusText.setText(pMessage);
                mSysStatusText.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void setAlertMessage(boolean pShowAddImg) {
        // No thread or visibility guard here, unlike the callbacks above, so this must run on the
        // main thread with the view in place.
        mNoDataOrNoDeviceTextView.setVisibility(View.VISIBLE);
        // The add-device prompt appears only when the caller asks for it and the day is today; in
        // every other case the no-data text is shown.
        if (pShowAddImg && DateUtils.isToday(mDataEntity.getDateTime())) {
            mNoDataOrNoDeviceTextView.setTextAppearance(mActivity, R.style.v1_4_text_style_prominent_22_f68a2a);
            mNoDataOrNoDeviceTextView.setText(mActivity.getString(R.string.string_add_device));
        } else {
            mNoDataOrNoDeviceTextView.setTextAppearance(mActivity, R.style.v1_4_text_style_prominent_22_ffffff);
            mNoDataOrNoDeviceTextView.setText(mActivity.getString(R.string.string_current_not_data));
        }

    }


    @Override
    public void onResume() {
        super.onResume();

        // Clears any spin left from before the fragment was paused, because a refresh tapped
        // earlier may still be rotating.
        stopAnimation();

        // Registered on every resume with whether the day is today, so the presenter can treat the
        // live day apart from past days.
        mPresenter.registerBleUIHandler(DateUtils.isToday(mDataEntity.getDateTime()));
    }

    @Override
    public void updateIfNeed() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not MainActivity.
        mActivity = (MainActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UtilLogs.e("onDestroyView");
        // Pairs with the registration in onResume, so no BLE updates reach this fragment once its
        // views are gone.
        mPresenter.unRegisterUIHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UtilLogs.e("onDestroy");
    }

    @Override
    public void setTitle(String title) {
        // Sets the day heading text chosen by the presenter.
        mTitle.setText(title);
    }

    /**
     * Radio buttons start hidden in the layout and appear only when the presenter calls the
     * matching show method.
     */
    @Override
    public void showRadioOne(int pImg, String pName) {
        mMenuBtn1.setText(pName);
        // The icon goes in the top slot at its intrinsic size, with the name underneath.
        mMenuBtn1.setCompoundDrawablesWithIntrinsicBounds(null, mActivity.getResources().getDrawable(pImg), null, null);
        mMenuBtn1.setVisibility(View.VISIBLE);

    }

    @Override
    public void showRadioTwo(int pImg, String pName) {
        mMenuBtn2.setText(pName);
        mMenuBtn2.setCompoundDrawablesWithIntrinsicBounds(null, mActivity.getResources().getDrawable(pImg), null, null);
        mMenuBtn2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRadioThree(int pImg, String pName) {
        mMenuBtn3.setText(pName);
        mMenuBtn3.setCompoundDrawablesWithIntrinsicBounds(null, mActivity.getResources().getDrawable(pImg), null, null);
        mMenuBtn3.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRadioFour(int pImg, String pName) {
        mMenuBtn4.setText(pName);
        mMenuBtn4.setCompoundDrawablesWithIntrinsicBounds(null, mActivity.getResources().getDrawable(pImg), null, null);
        mMenuBtn4.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRadioMore() {
        // The "more" button only becomes visible; its text and icon come from the layout.
        mMenuBtn5.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.id_menu_rbtn_1, R.id.id_menu_rbtn_2, R.id.id_menu_rbtn_3, R.id.id_menu_rbtn_4, R.id.id_menu_rbtn_more})
    public void menuOnClick(View pView) {
        int _viewID = pView.getId();
        switch (_viewID) {
            case R.id.id_menu_rbtn_1:
                switchFragment(_viewID);
                break;
            case R.id.id_menu_rbtn_2:
                switchFragment(_viewID);
                break;
            case R.id.id_menu_rbtn_3:
                switchFragment(_viewID);
                break;
            case R.id.id_menu_rbtn_4:
                switchFragment(_viewID);
                break;
            case R.id.id_menu_rbtn_more:
                switchFragment(_viewID);
                MobclickAgent.onEvent(application, "dailymovement_pv");
                break;
        }
    }


    @Override
    public void setTopFragmentLayoutList(List<Fragment4OneSportDayTopData> pTopLayoutList) {
        // The list is swapped first, and the switch runs only for a non-empty list, so
        // switchFragment never indexes an empty list from here.
        mTopLayoutList = pTopLayoutList;
        if (pTopLayoutList.size() != 0)
            switchFragment(mPosition);
    }


    /**
     * Maps a button id to a list index. Any other id, such as "more", opens the day's sport screen
     * and sets the remembered position to the first button while mFragment keeps its old value.
     */
    public void switchFragment(int position) {
        switch (position) {
            case R.id.id_menu_rbtn_1:
                mFragment = mTopLayoutList.get(0);
                mSelect = 0;
                break;
            case R.id.id_menu_rbtn_2:
                mFragment = mTopLayoutList.get(1);
                mSelect = 1;
                break;
            case R.id.id_menu_rbtn_3:
                mFragment = mTopLayoutList.get(2);
                mSelect = 2;
                break;
            case R.id.id_menu_rbtn_4:
                mFragment = mTopLayoutList.get(3);
                mSelect = 3;
                break;
            default:
                mDataTime = mDataEntity.getDateTime();
                Intent _intent = new Intent(mActivity, ActivityTodaySport.class);
                _intent.putExtra("Date", mDataTime);
                startActivity(_intent);
                position = R.id.id_menu_rbtn_1;
                break;
        }
        // Replacing only when not yet added avoids redoing a transaction for the panel already on
        // screen; the tag is the button id as text.
        if (!mFragment.isAdded()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.id_one_day_top_fragment, mFragment, "" + position);
            // commitAllowingStateLoss does not throw if the state has already been saved, at the
            // cost of losing this change on restore.
            ft.commitAllowingStateLoss();
        }
        // Stored so a later list refresh re-selects the same button, or the first button after
        // "more".
        mPosition = position;
    }

    @Override
    public void inputMeiRiXiaoHao(double pCalori, String pMate) {
        // Fills the consumption card; the calorie double is shown via concatenation, so 120 shows
        // as "120.0" and 85.5 as "85.5".
        mXiaoHaoImage.setBackgroundResource(R.mipmap.img_xiaohao);
        mXiaoHaoName.setText(mActivity.getResources().getString(R.string.string_xiaohao));
        mXiaoHaoName.setTextColor(mActivity.getResources().getColor(R.color.color_f36658));
        mBeizhu.setText(mActivity.getString(R.string.string_kaluli_shijianxiaohao));
        mCenterLeft.setText("" + pCalori);
        mCenter.setVisibility(View.GONE);
        mBottom.setText(pMate);
    }

    @Override
    public void setXiaoHaoHour(String pHour) {
        // The hour and minute slots are filled separately so the presenter can hide either unit
        // label through the methods below.
        mCenterHour.setText(pHour);
    }

    @Override
    public void setHourUnitGone() {
        // Uses GONE, so the hidden label gives up its space in the card.
        mHourTip.setVisibility(View.GONE);
    }

    @Override
    public void setXiaoHaoMin(String pMin) {
        mCenterMin.setText(pMin);
    }

    @Override
    public void SetMinUnitGone() {
        mMinTip.setVisibility(View.GONE);
    }

    //    体成分
    @Override
    public void inputBodySet(double pBmi, double pWeight, String pSes) {
        // Weight goes in the left slot with the kg unit and BMI in the hour slot; for example 65.0
        // and 22.4 show as "65.0" kg and "22.4" with the BMI tip.
        mTCFImage.setBackgroundResource(R.mipmap.img_tichengfen);
        mTCFName.setText(mActivity.getResources().getString(R.string.string_tichengfen));
        mTCFName.setTextColor(mActivity.getResources().getColor(R.color.color_54be6b));
        mTCFBeizhu.setText(mActivity.getString(R.string.string_bmi_tizhong));
        mTCFCenterLeft.setText("" + pWeight);
        mTCFCenterLeftUnit.setText(mActivity.getString(R.string.kg));
        mTCFCenter.setVisibility(View.GONE);
        mTCFCenterHour.setText("" + pBmi);
        mTCFHourTip.setText(mActivity.getString(R.string.string_kuohao_bmi));
        mTCFCenterMin.setVisibility(View.GONE);
        mTCFMinTip.setVisibility(View.GONE);
        mTCFBottom.setText(pSes);
    }

    //     睡眠状况
    @Override
    public void inputSleepLayout(String pSleepHour, String pSleepMin, String sleepStartTime, String sleepEndTime, String pMate) {
        mSleep_Image.setBackgroundResource(R.mipmap.img_sleep);
        mSleep_Name.setText(mActivity.getString(R.string.yestoday_sleep_title_str));
        mSleep_Name.setTextColor(mActivity.getResources().getColor(R.color.color_42c0c8));
        mSleep_Beizhu.setText(mActivity.getString(R.string.string_smsj_sc));
        mSleep_Center.setVisibility(View.GONE);
        // Joins the two times with a dash: "23:10" and "07:05" give "23:10-07:05". The unit is
        // blanked because the range needs none.
        mSleep_CenterLeft.setText(sleepStartTime + "-" + sleepEndTime);
        mSleep_CenterLeftUnit.setText("");
        mSleep_CenterHour.setText(pSleepHour);
        mSleep_CenterMin.setText(pSleepMin);
        mSleep_Bottom.setText(pMate);
    }

    //    心率
    @Override
    public void inputHeartLayout(int pAverage, int pHight, String pSes) {
        mHeartImage.setBackgroundResource(R.mipmap.img_heart_icon);
        mHeartName.setText(mActivity.getResources().getString(R.string.string_heart_name));
        mHeartName.setTextColor(mActivity.getResources().getColor(R.color.color_f5436d));
        mHeartBeizhu.setText(mActivity.getString(R.string.string_zgpjxv));
        // The highest rate goes in the left slot and the average in the hour slot; the minute slot
        // and its tip are hidden.
        mHeartCenterLeft.setText("" + pHight);
        mHeartCenterLeftUnit.setText(mActivity.getString(R.string.string_hi_heart));
        mHeartCenter.setVisibility(View.GONE);
        mHeartCenterHour.setText("" + pAverage);
        mHeartHourTip.setText(mActivity.getString(R.string.string_av_heart));
        mHeartCenterMin.setVisibility(View.GONE);
        mHeartMinTip.setVisibility(View.GONE);
        mHeartBottom.setText(pSes);
    }


    //场馆运动
    @Override
    public void inputCGLayout(int pCount, int pCa, String pHour, String pMin) {
        // Integers are turned into text by concatenation, so a count of 3 and 250 calories show as
        // "3" and "250".
        mcg_CenterLeft.setText(pCount + "");
        mcg_zxh.setText(pCa + "");
        mcg_CenterHour.setText(pHour);
        mcg_CenterMin.setText(pMin);
    }
}
