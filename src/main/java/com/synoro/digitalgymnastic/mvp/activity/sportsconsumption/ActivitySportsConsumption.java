/*
 * Shows sports consumption history in day, week and month tabs. Choosing a tab clears the
 * ViewFlipper, resets the unit labels and titles for that tab, then asks the presenter for the
 * tab's data. The presenter, built in initPresenter with a model over this activity, sends results
 * back through the IViewSportsConsumption callbacks. Those callbacks fill text fields, toggle the
 * empty and failed tips, style the share button and pick flip animations. mCurrType is the shared
 * state: the arrows, share and currTypeIs* queries all read it, and onChangeTab is the only place
 * that sets it.
 */
package com.synoro.digitalgymnastic.mvp.activity.sportsconsumption;

import android.content.Context;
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

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.view.HistogramViewNew;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * ActivitySportsConsumption
 * 运动消耗界面
 */
@ContentView(R.layout.activity_sport_consum_history)
public class ActivitySportsConsumption extends BaseActivityView implements IViewSportsConsumption {
    @ViewInject(R.id.tv_first_time_failed)
    TextView tv_first_time_failed;

    @ViewInject(R.id.tv_empty_tip)
    TextView tv_empty_tip;

    @ViewInject(R.id.ll_info_panel)
    LinearLayout ll_info_panel;

    @ViewInject(R.id.title)
    TextView tv_title;

    @ViewInject(R.id.btn_showpre)
    ImageView btn_showpre;//向左点击按钮
    @ViewInject(value = R.id.txt1_value, parentId = R.id.layout1)
    TextView tv_layout1_value1;//步行时长/日时长（小时）
    @ViewInject(value = R.id.txt1_tip, parentId = R.id.layout1)
    TextView tv_layout1_tip1;//步行时长/日时长单位tip
    @ViewInject(value = R.id.tv_title, parentId = R.id.layout1)
    TextView tv_layout1_title;//步行时长/日时长title

    @ViewInject(value = R.id.txt1_value, parentId = R.id.layout2)
    TextView tv_layout2_value1;//步行消耗/日消耗（千卡）
    @ViewInject(value = R.id.txt1_tip, parentId = R.id.layout2)
    TextView tv_layout2_tip1;//步行消耗/日消耗单位tip
    @ViewInject(value = R.id.tv_title, parentId = R.id.layout2)
    TextView tv_layout2_title;//步行消耗/日消耗title

    @ViewInject(R.id.btn_shownext)
    ImageView btn_shownext;

    @ViewInject(R.id.txt_tip1)
    TextView txt_tip1;

    @ViewInject(R.id.txt_tip2)
    TextView txt_tip2;

    @ViewInject(R.id.tv_content)
    TextView tv_analysis_content;

    @ViewInject(R.id.tv_content_tip)
    TextView tv_analysis_tip;

    @ViewInject(value = R.id.txt1_value, parentId = R.id.layout3)
    TextView tv_layout3_value1;//总时长（小时）
    @ViewInject(value = R.id.txt2_value, parentId = R.id.layout3)
    TextView tv_layout3_value2;//总时长（分）
    @ViewInject(value = R.id.txt1_tip, parentId = R.id.layout3)
    TextView tv_layout3_tip1;//小时单位tip
    @ViewInject(value = R.id.txt2_tip, parentId = R.id.layout3)
    TextView tv_layout3_tip2;//分单位tip

    @ViewInject(value = R.id.tv_title, parentId = R.id.layout3)
    TextView tv_layout3_title;//总时长标题

    @ViewInject(value = R.id.txt1_value, parentId = R.id.layout4)
    TextView tv_layout4_value1;//总消耗数量

    @ViewInject(value = R.id.txt1_tip, parentId = R.id.layout4)
    TextView tv_layout4_tip1;//总消耗数量的单位tip

    @ViewInject(value = R.id.tv_title, parentId = R.id.layout4)
    TextView tv_layout4_title;//总消耗标题

    @ViewInject(R.id.btn_right)
    ImageView btn_right;

    @ViewInject(R.id.viewFlipper)
    ViewFlipper viewFlipper;

    @ViewInject(R.id.btn_share)
    Button btn_share;

    @ViewInject(value = R.id.txt2_value, parentId = R.id.layout1)
    TextView tv_layout1_value2;//步行时长/日时长（分）

    @ViewInject(value = R.id.txt2_tip, parentId = R.id.layout1)
    TextView tv_layout1_tip2;//分单位tip

    @ViewInject(R.id.sport_rb_day)
    RadioButton sport_rb_day;

    @ViewInject(R.id.sport_rb_week)
    RadioButton sport_rb_week;

    @ViewInject(R.id.sport_rb_month)
    RadioButton sport_rb_month;

    @ViewInject(R.id.id_rg_tab)
    RadioGroup id_rg_tab;

    @ViewInject(R.id.ll_btn_left)
    private LinearLayout ll_btn_left;

    @ViewInject(R.id.ll_btn_right)
    private LinearLayout ll_btn_right;

    /**
     * Two in/out pairs loaded once in initAnimation. The onPlay* callbacks install one pair on
     * viewFlipper, and it plays on the flipper's next change of child.
     */
    Animation leftInAnimation;
    Animation leftOutAnimation;
    Animation rightInAnimation;
    Animation rightOutAnimation;

    /**
     * Current tab, TYPE_DAY to TYPE_MONTH. It stays 0 until the first onChangeTab, so the TYPE_DAY
     * call from onCreate is not mistaken for a repeat of the same tab.
     */
    private int mCurrType;
    public static final int TYPE_DAY = 1;
    public static final int TYPE_WEEK = 2;
    public static final int TYPE_MONTH = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @ViewInject field and the @OnClick handler. This must run before initView
        // and onChangeTab, which use id_rg_tab, viewFlipper and the label views.
        ViewUtils.inject(this);

        // Hides the soft keyboard if a focused view exists. The null checks skip the call when
        // nothing has focus or the view has no window token yet.
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The listener registered here only reacts to later check changes, so the first tab is
        // loaded with a direct call.
        initView();
        onChangeTab(TYPE_DAY);
    }

    private void initView() {
        initAnimation();

        // Maps each radio id to its tab type and ignores any other id. Re-reporting the current
        // tab does nothing, because onChangeTab skips a type equal to mCurrType.
        id_rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.sport_rb_day:
                        onChangeTab(TYPE_DAY);
                        break;
                    case R.id.sport_rb_week:
                        onChangeTab(TYPE_WEEK);
                        break;
                    case R.id.sport_rb_month:
                        onChangeTab(TYPE_MONTH);
                        break;
                    default:
                        break;
                }
            }
        });
        // Assigns the inherited mProgressDialog with a loading message.
        mProgressDialog = new ProgressDialog(this, "数据加载中...", false);

    }

    /**
     * The left pair pairs next_view_enter with next_right_out, and the right pair pairs
     * next_right_in with next_view_out. Swapping these resources changes which way the pages
     * slide.
     */
    private void initAnimation() {
        leftInAnimation = AnimationUtils.loadAnimation(this, R.anim.next_view_enter);
        leftOutAnimation = AnimationUtils.loadAnimation(this, R.anim.next_right_out);

        rightInAnimation = AnimationUtils.loadAnimation(this, R.anim.next_right_in);
        rightOutAnimation = AnimationUtils.loadAnimation(this, R.anim.next_view_out);
    }

    /**
     * The back area closes the screen. The arrows and share pass mCurrType, so the presenter
     * always acts on the tab currently shown. The boolean results of onShowPreView and
     * onShowNextView are not used here.
     */
    @OnClick({R.id.ll_btn_left, R.id.btn_showpre, R.id.btn_shownext, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                ((IPresenterSportsConsumption) mPresenter).onShare(mCurrType);
                break;
            case R.id.ll_btn_left:
                finish();
                break;
            case R.id.btn_showpre: {
                ((IPresenterSportsConsumption) mPresenter).onShowPreView(mCurrType);
            }
            break;
            case R.id.btn_shownext: {
                ((IPresenterSportsConsumption) mPresenter).onShowNextView(mCurrType);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void initPresenter() {
        // The activity serves as the model's Context and is passed twice to the presenter.
        mPresenter = new PresenterSportsConsumption(new ModelSportsConsumption(this), this, this);
    }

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
    public void onShowAnalysis(String pAnalysis) {
        tv_analysis_content.setText(pAnalysis);
    }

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
     * Writes the same fields as onShowDayDuration. Only the layout1 title set in onLoadDefaultView
     * tells the user whether the value is walking time (day tab) or per-day time (week and month
     * tabs).
     */
    @Override
    public void onShowWalkDuration(String pHour, String pMinute) {
        tv_layout1_value1.setText(pHour);
        tv_layout1_value2.setText(pMinute);
    }

    @Override
    public void onShowDayDuration(String pHour, String pMinute) {
        tv_layout1_value1.setText(pHour);
        tv_layout1_value2.setText(pMinute);
    }

    @Override
    public void onShowDuration(String pHour, String pMinute) {
        tv_layout3_value1.setText(pHour);
        tv_layout3_value2.setText(pMinute);
    }

    /**
     * Shares tv_layout2_value1 with onShowDayCalories. The layout2 title alone marks it as walking
     * or per-day calories.
     */
    @Override
    public void onShowWalkCalories(String pCalories) {
        tv_layout2_value1.setText(pCalories);
    }

    @Override
    public void onShowDayCalories(String pCalories) {
        tv_layout2_value1.setText(pCalories);
    }

    @Override
    public void onShowCalories(String pCalories) {
        tv_layout4_value1.setText(pCalories);
    }

    /**
     * The three queries compare against mCurrType, so before the first tab loads all of them
     * return false.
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

    @Override
    public ViewFlipper getViewFlipper() {
        return viewFlipper;
    }

    /**
     * Each onPlay* method only sets an animation and starts nothing. The flip happens when the
     * flipper is moved to another child, for example through getViewFlipper.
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
     * Returns a View visibility constant, so callers can check whether the arrow is currently
     * shown before changing it.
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
     * Rebuilds the screen for a new tab. A type equal to mCurrType, or outside 1..3, is ignored.
     * For example, tapping week while on week does not reload, and a value of 4 is dropped.
     */
    private void onChangeTab(int pType) {
        if (mCurrType != pType && pType >= TYPE_DAY && pType <= TYPE_MONTH) {
            // Stops the chart's own animation before its view is removed, so it does not keep
            // running on a detached view.
            if (viewFlipper.getCurrentView() instanceof HistogramViewNew) {
                HistogramViewNew hs = (HistogramViewNew) viewFlipper.getCurrentView();
                hs.clearAnimation();
            }
            viewFlipper.clearAnimation();
            // Empties the flipper and clears both animations, so the new tab's first page is added
            // without sliding in with the old tab's transition.
            viewFlipper.removeAllViews();
            viewFlipper.setInAnimation(null);
            viewFlipper.setOutAnimation(null);

            // Set before onLoadDefaultView, which switches on mCurrType, and before the data
            // request, so callbacks that query currTypeIs* see the new tab.
            mCurrType = pType;
            onLoadDefaultView();
            ((IPresenterSportsConsumption) mPresenter).getCurrTabData(pType);
        }
    }

    /**
     * The hour, minute and kcal units and the two total titles are the same for every tab. Only
     * the analysis tip and the layout1 and layout2 titles differ: the day tab labels them as
     * walking, and week and month label them as per-day values. An unknown type leaves those three
     * texts as they were.
     */
    private void onLoadDefaultView() {
        tv_layout1_tip1.setText(R.string.tip_hour);
        tv_layout1_tip2.setText(R.string.tip_minute);
        tv_layout2_tip1.setText(R.string.kcal);

        tv_layout3_tip1.setText(R.string.tip_hour);
        tv_layout3_tip2.setText(R.string.tip_minute);
        tv_layout4_tip1.setText(R.string.kcal);
        tv_layout3_title.setText(R.string.tip_total_during);
        tv_layout4_title.setText(R.string.tip_total_calories);

        switch (mCurrType) {
            case TYPE_DAY:
                tv_analysis_tip.setText(R.string.tip_day_sports_analysis);
                tv_layout1_title.setText(R.string.tip_walk_during);
                tv_layout2_title.setText(R.string.tip_walk_calories);
                break;
            case TYPE_WEEK:
                tv_analysis_tip.setText(R.string.tip_week_sports_analysis);
                tv_layout1_title.setText(R.string.tip_day_during);
                tv_layout2_title.setText(R.string.tip_day_calories);
                break;
            case TYPE_MONTH:
                tv_analysis_tip.setText(R.string.tip_month_sports_analysis);
                tv_layout1_title.setText(R.string.tip_day_during);
                tv_layout2_title.setText(R.string.tip_day_calories);
                break;
            default:
                break;
        }
    }
}
