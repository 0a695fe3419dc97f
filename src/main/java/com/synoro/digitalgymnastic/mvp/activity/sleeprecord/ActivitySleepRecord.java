/*
 * Drives the sleep-record screen in day, week or month mode as the view side of a presenter and
 * model pair. onCreate injects the views, wires the three radio tabs and loads the day tab. Each
 * tab change empties the chart flipper, resets the default labels, stores the mode in mCurrType
 * and then asks the presenter for that tab's data. The IViewSleepRecord callbacks below let the
 * presenter fill in text, images, visibility and flipper animations, and read back the current
 * mode and arrow state. Share, previous and next clicks pass mCurrType to the presenter.
 */
package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.synoro.digitalgymnastic.SleepHealthDocumentsActicity;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.view.HistogramSleepViewNew;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 睡眠记录Activity（日周月）
 */
@ContentView(R.layout.activity_sleep_record_history)
public class ActivitySleepRecord extends BaseActivityView implements IViewSleepRecord {

    /**
     * Values 1 to 3 match the type codes in the model's request method, and onChangeTab's range
     * check relies on DAY being the lowest and MONTH the highest.
     */
    public static final int TYPE_DAY = 1;//日视图
    public static final int TYPE_WEEK = 2;//周视图
    public static final int TYPE_MONTH = 3;//月视图
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.btn_right)
    ImageView btn_right;
    @ViewInject(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @ViewInject(R.id.btn_shownext)
    ImageView btn_shownext;
    @ViewInject(R.id.btn_showpre)
    ImageView btn_showpre;
    @ViewInject(R.id.btn_healthy)
    ImageView btn_healthy;
    @ViewInject(R.id.title)
    TextView tv_title;
    /**
     * The same child ids (txt1_value, txt2_value, txt1_tip, txt2_tip, tv_title) are looked up
     * under three parent layouts, so each row gets its own references: layout1 is total time,
     * layout2 deep time and layout3 light time, as onShowTotalTime, onShowDeepTime and
     * onShowLightTime show.
     */
    @ViewInject(parentId = R.id.layout1, value = R.id.txt1_value)
    TextView tv_layout1_value1;
    @ViewInject(parentId = R.id.layout1, value = R.id.txt2_value)
    TextView tv_layout1_value2;
    @ViewInject(parentId = R.id.layout2, value = R.id.txt1_value)
    TextView tv_layout2_value1;
    @ViewInject(parentId = R.id.layout2, value = R.id.txt2_value)
    TextView tv_layout2_value2;
    @ViewInject(parentId = R.id.layout3, value = R.id.txt1_value)
    TextView tv_layout3_value1;
    @ViewInject(parentId = R.id.layout3, value = R.id.txt2_value)
    TextView tv_layout3_value2;
    @ViewInject(R.id.tv_first_time_failed)
    TextView tv_first_time_failed;
    @ViewInject(parentId = R.id.layout1, value = R.id.txt1_tip)
    TextView tv_layout1_tip1;
    @ViewInject(parentId = R.id.layout1, value = R.id.txt2_tip)
    TextView tv_layout1_tip2;
    @ViewInject(parentId = R.id.layout2, value = R.id.txt1_tip)
    TextView tv_layout2_tip1;
    @ViewInject(parentId = R.id.layout2, value = R.id.txt2_tip)
    TextView tv_layout2_tip2;
    @ViewInject(parentId = R.id.layout3, value = R.id.txt1_tip)
    TextView tv_layout3_tip1;
    @ViewInject(parentId = R.id.layout3, value = R.id.txt2_tip)
    TextView tv_layout3_tip2;
    @ViewInject(parentId = R.id.layout1, value = R.id.tv_title)
    TextView tv_layout1_title;
    @ViewInject(parentId = R.id.layout2, value = R.id.tv_title)
    TextView tv_layout2_title;
    @ViewInject(parentId = R.id.layout3, value = R.id.tv_title)
    TextView tv_layout3_title;
    @ViewInject(R.id.tv_content_tip)
    TextView tv_analysis_tip;
    @ViewInject(R.id.tv_analysis_title1)
    TextView tv_analysis_title1;
    @ViewInject(R.id.tv_analysis_content1)
    TextView tv_analysis_content1;
    @ViewInject(R.id.tv_analysis_title2)
    TextView tv_analysis_title2;
    @ViewInject(R.id.tv_analysis_content2)
    TextView tv_analysis_content2;
    @ViewInject(R.id.tv_analysis_title3)
    TextView tv_analysis_title3;
    @ViewInject(R.id.tv_analysis_content3)
    TextView tv_analysis_content3;
    @ViewInject(R.id.tv_empty_tip)
    TextView tv_empty_tip;
    @ViewInject(R.id.img_sleep_quality_head)
    ImageView img_sleep_quality_head;
    @ViewInject(R.id.tv_sleep_quality)
    TextView tv_sleep_quality;
    @ViewInject(R.id.btn_share)
    Button btn_share;
    @ViewInject(R.id.txt_tip1)
    TextView txt_tip1;
    @ViewInject(R.id.txt_tip2)
    TextView txt_tip2;
    @ViewInject(R.id.ll_btn_left)
    private LinearLayout ll_btn_left;
    @ViewInject(R.id.ll_btn_right)
    private LinearLayout ll_btn_right;
    @ViewInject(R.id.id_rg_tab)
    RadioGroup id_rg_tab;
    @ViewInject(R.id.sleep_rb_day)
    RadioButton sleep_rb_day;
    @ViewInject(R.id.sleep_rb_week)
    RadioButton sleep_rb_week;
    @ViewInject(R.id.sleep_rb_month)
    RadioButton sleep_rb_month;
    @ViewInject(R.id.ll_info_panel)
    LinearLayout ll_info_panel;

    /**
     * Starts at 0, which matches no TYPE constant, so the first onChangeTab(TYPE_DAY) call from
     * onCreate passes the mCurrType != pType test and loads data; the click handlers and the
     * currTypeIs methods read it.
     */
    private int mCurrType;//当前的视图（日、周、月）
    /**
     * Loaded once in initAnimation and handed to the flipper only through the onPlay methods;
     * onChangeTab removes them from the flipper so a tab switch starts with no slide set.
     */
    Animation leftInAnimation;
    Animation leftOutAnimation;
    Animation rightInAnimation;
    Animation rightOutAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @ViewInject field, applies the @ContentView layout and binds the @OnClick
        // handler; it must run before initView, which uses id_rg_tab and other injected views.
        ViewUtils.inject(this);
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when some view has focus and is attached to a window;
        // otherwise getCurrentFocus() would give nothing to take a token from.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// hide软键盘

        }
        // initView must come first because it sets the tab listener and the animations that the
        // tab change and the later page flips rely on.
        initView();
        //首先加载的是日
        onChangeTab(TYPE_DAY);
    }

    private void initView() {
        initAnimation();
        // Maps each radio button to its TYPE constant; any other id is ignored. Checking the tab
        // that is already current does nothing, because onChangeTab returns early when the type is
        // unchanged.
        id_rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.sleep_rb_day:
                        onChangeTab(TYPE_DAY);
                        break;
                    case R.id.sleep_rb_week:
                        onChangeTab(TYPE_WEEK);
                        break;
                    case R.id.sleep_rb_month:
                        onChangeTab(TYPE_MONTH);
                        break;
                }
            }
        });

        mProgressDialog = new ProgressDialog(this, "数据加载中...", false);
    }

    /**
     * 初始化viewflipper切换动画
     */
    private void initAnimation() {
        // Each field receives a fixed resource: left-in gets next_view_enter, left-out gets
        // next_right_out, right-in gets next_right_in and right-out gets next_view_out. The onPlay
        // methods choose only by field, so changing a pairing here changes the slide that the
        // callback produces.
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.next_view_enter);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.next_right_out);
        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.next_right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.next_view_out);
    }

    /**
     * Bound by ViewUtils.inject in onCreate. ll_btn_left closes the screen and btn_healthy opens
     * SleepHealthDocumentsActicity. Share, previous and next forward mCurrType to the presenter,
     * and the boolean results of onShowPreView and onShowNextView are not used here.
     */
    @OnClick({R.id.btn_share, R.id.ll_btn_left, R.id
            .btn_showpre, R.id.btn_shownext, R.id.btn_healthy})
    public void onClick(View view) {
        switch (view.getId()) {
            // mPresenter is cast to IPresenterSleepRecord in each branch; initPresenter assigns a
            // PresenterSleepRecord, which implements it.
            case R.id.btn_share:
                ((IPresenterSleepRecord) mPresenter).onShare(mCurrType);
                break;
            case R.id.ll_btn_left:
                finish();
                break;
            case R.id.btn_showpre:
                ((IPresenterSleepRecord) mPresenter).onShowPreView(mCurrType);
                break;
            case R.id.btn_shownext:
                ((IPresenterSleepRecord) mPresenter).onShowNextView(mCurrType);
                break;
            case R.id.btn_healthy:
                startActivity(new Intent(this, SleepHealthDocumentsActicity.class));
                break;
        }
    }

    @Override
    protected void initPresenter() {
        // Builds the presenter from a ModelSleepRecord bound to this activity's context, and
        // passes the activity itself as the last two arguments.
        mPresenter = new PresenterSleepRecord(new ModelSleepRecord(this), this, this);
    }

    /**
     * Left empty, so this hook does nothing for this screen.
     */
    @Override
    protected void updateIfNeed() {

    }

    @Override
    public void onShowTitle(String pTitle) {
        tv_title.setText(pTitle);
    }

    @Override
    public void onShowTip1(String pTip) {
        txt_tip1.setText(pTip);
    }

    @Override
    public void onShowTip2(String pTip) {
        txt_tip2.setText(pTip);
    }

    @Override
    public void onShowHead(Bitmap pBitmap) {
        img_sleep_quality_head.setImageBitmap(pBitmap);
    }

    @Override
    public void onShowSleepQuality(String pSleepQuality) {
        tv_sleep_quality.setText(pSleepQuality);
    }

    @Override
    public void onShowAnalysisTitle1(String pAnalysis) {
        tv_analysis_title1.setText(pAnalysis);
    }

    @Override
    public void onShowAnalysisContent1(String pAnalysis) {
        tv_analysis_content1.setText(pAnalysis);
    }

    @Override
    public void onShowAnalysisTitle2(String pAnalysis) {
        tv_analysis_title2.setText(pAnalysis);
    }

    @Override
    public void onShowAnalysisContent2(String pAnalysis) {
        tv_analysis_content2.setText(pAnalysis);
    }

    @Override
    public void onShowAnalysisTitle3(String pAnalysis) {
        tv_analysis_title3.setText(pAnalysis);
    }

    @Override
    public void onShowAnalysisContent3(String pAnalysis) {
        tv_analysis_content3.setText(pAnalysis);
    }

    /**
     * The visibility setters here and below pass the int straight to setVisibility, so callers
     * must give View.VISIBLE, INVISIBLE or GONE.
     */
    @Override
    public void onVisibleFirstTimeFailedTip(int pVisible) {
        tv_first_time_failed.setVisibility(pVisible);
    }

    @Override
    public void onSetFirstTimeFailedTip(String pEmptyTip) {
        tv_first_time_failed.setText(pEmptyTip);
    }

    @Override
    public void setShareBtnTextAppearance(int pResId) {
        btn_share.setTextAppearance(this, pResId);
    }

    @Override
    public void setShareBtnBackgroundResource(int pResId) {
        btn_share.setBackgroundResource(pResId);
    }

    @Override
    public void setShareBtnClickable(boolean pClickable) {
        btn_share.setClickable(pClickable);
    }

    @Override
    public void onVisibleEmptyTip(int pVisible) {
        tv_empty_tip.setVisibility(pVisible);
    }

    @Override
    public void onVisiblePanel(int pVisible) {
        ll_info_panel.setVisibility(pVisible);
    }

    @Override
    public void onSetEmptyTip(String pEmptyTip) {
        tv_empty_tip.setText(pEmptyTip);
    }

    /**
     * The hour goes into txt1_value and the minute into txt2_value of layout1. The unit labels
     * beside them are set separately by onLoadDefaultView, so only the numbers need to be passed.
     */
    @Override
    public void onShowTotalTime(String pHour, String pMinute) {
        tv_layout1_value1.setText(pHour);
        tv_layout1_value2.setText(pMinute);
    }

    @Override
    public void onShowDeepTime(String pHour, String pMinute) {
        tv_layout2_value1.setText(pHour);
        tv_layout2_value2.setText(pMinute);
    }

    @Override
    public void onShowLightTime(String pHour, String pMinute) {
        tv_layout3_value1.setText(pHour);
        tv_layout3_value2.setText(pMinute);
    }

    /**
     * Each currTypeIs check compares against mCurrType, so all three return false until the first
     * tab has loaded.
     */
    @Override
    public boolean currTypeIsDay() {
        return TYPE_DAY == mCurrType;
    }

    @Override
    public boolean currTypeIsWeek() {
        return TYPE_WEEK == mCurrType;
    }

    @Override
    public boolean currTypeIsMonth() {
        return TYPE_MONTH == mCurrType;
    }

    /**
     * Gives the caller direct access to the flipper so it can add and switch pages; onChangeTab
     * removes all of its children on every tab switch.
     */
    @Override
    public ViewFlipper getViewFlipper() {
        return viewFlipper;
    }

    /**
     * These four methods only set the flipper's in or out animation and do not flip a page. The
     * animation plays on the flipper's next page change, and each call replaces the one set before
     * it.
     */
    @Override
    public void onPlayRightInAnimation() {
        viewFlipper.setInAnimation(rightInAnimation);
    }

    @Override
    public void onPlayRightOutAnimation() {
        viewFlipper.setOutAnimation(rightOutAnimation);
    }

    @Override
    public void onPlayLeftInAnimation() {
        viewFlipper.setInAnimation(leftInAnimation);
    }

    @Override
    public void onPlayLeftOutAnimation() {
        viewFlipper.setOutAnimation(leftOutAnimation);
    }

    @Override
    public int getCurrType() {
        return mCurrType;
    }

    @Override
    public void onVisibleRightArrow(int pVisible) {
        btn_shownext.setVisibility(pVisible);
    }

    @Override
    public void onVisibleLeftArrow(int pVisible) {
        btn_showpre.setVisibility(pVisible);
    }

    /**
     * Returns the current View visibility constant of the arrow, so the caller can check whether
     * previous or next is showing before changing it.
     */
    @Override
    public int getLeftArrowVisibility() {
        return btn_showpre.getVisibility();
    }

    @Override
    public int getRightArrowVisibility() {
        return btn_shownext.getVisibility();
    }

    /**
     * 界面tab切换.
     */
    private void onChangeTab(int pType) {
        // Ignores a repeat of the current tab and any type outside 1 to 3. For example, pressing
        // week while on week gives 2 != 2, which is false, so nothing reloads.
        if (mCurrType != pType && pType >= TYPE_DAY && pType <= TYPE_MONTH) {
            // If the page on show is a histogram, its own animation is cleared before the pages
            // are removed.
            if (viewFlipper.getCurrentView() instanceof HistogramSleepViewNew) {
                HistogramSleepViewNew hs = (HistogramSleepViewNew) viewFlipper.getCurrentView();
                hs.clearAnimation();
            }

            // The order is clear the animation, remove every page, then drop both slide
            // animations, so the emptied flipper keeps no leftover slide from the previous tab
            // when the first page of the new tab is added.
            viewFlipper.clearAnimation();
            viewFlipper.removeAllViews();
            viewFlipper.setInAnimation(null);
            viewFlipper.setOutAnimation(null);

            // Must be set before onLoadDefaultView, which switches on mCurrType, and before the
            // data request, which may read it back through getCurrType.
            mCurrType = pType;
            onLoadDefaultView();
            ((IPresenterSleepRecord) mPresenter).getCurrTabData(pType);
        }
    }

    /**
     * 加载默认界面数据
     */
    private void onLoadDefaultView() {
        // The hour and minute unit labels are reset on every switch. The switch then chooses the
        // analysis heading and the three row titles: day has its own titles, while week and month
        // share row titles and differ only in the analysis heading.
        tv_layout1_tip1.setText(R.string.tip_hour);
        tv_layout1_tip2.setText(R.string.tip_minute);
        tv_layout2_tip1.setText(R.string.tip_hour);
        tv_layout2_tip2.setText(R.string.tip_minute);
        tv_layout3_tip1.setText(R.string.tip_hour);
        tv_layout3_tip2.setText(R.string.tip_minute);
        switch (mCurrType) {
            case TYPE_DAY:
                tv_analysis_tip.setText(R.string.tip_day_sleep_analysis);
                tv_layout1_title.setText(R.string.tip_day_sleep_totaltime);
                tv_layout2_title.setText(R.string.tip_day_sleep_deeptime);
                tv_layout3_title.setText(R.string.tip_day_sleep_lighttime);
                break;
            case TYPE_WEEK:
                tv_analysis_tip.setText(R.string.tip_week_sleep_analysis);
                tv_layout1_title.setText(R.string.tip_week_month_sleep_totaltime);
                tv_layout2_title.setText(R.string.tip_week_month_sleep_deeptime);
                tv_layout3_title.setText(R.string.tip_week_month_sleep_lighttime);
                break;
            case TYPE_MONTH:
                tv_analysis_tip.setText(R.string.tip_month_sleep_analysis);
                tv_layout1_title.setText(R.string.tip_week_month_sleep_totaltime);
                tv_layout2_title.setText(R.string.tip_week_month_sleep_deeptime);
                tv_layout3_title.setText(R.string.tip_week_month_sleep_lighttime);
                break;
        }
    }

}
