/*
 * Shows one body test report on a single screen. On creation it binds the header, body-composition
 * and fitness-test views and wires the three title-bar actions. It then reads a report id, a user
 * id and a history flag from the launching intent and asks the presenter for either that stored
 * report or the no-argument one. The presenter answers through the IViewBodyReport callbacks, and
 * each callback only writes text, visibility or a star count into the views bound earlier. So all
 * view binding must be done before the request is sent, and no report data is kept here beyond
 * what the views show.
 */
package com.synoro.digitalgymnastic.mvp.activity.report;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.mvp.activity.report.detail.ActivityBodyReportDetail;
import com.synoro.digitalgymnastic.mvp.activity.report.list.ActivityBodyReportList;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.utils.DisplayUtil;
import com.synoro.digitalgymnastic.view.BodyListView;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.synoro.digitalgymnastic.view.StarView;
import com.dorletix.enterprisedigital.R;

import java.util.List;

/**
 * mPresenter is typed by the base class, so each request casts it to IPresenterBodyReport;
 * initPresenter must set it to a Presenter4BodyReport for those casts to hold.
 */
public class Activity_Body_Report extends BaseActivityView implements IViewBodyReport {

    private ImageView mBack;
    private TextView mTitle;
    private TextView mPhysicalHistory;
    private TextView mTvScoreTotal;
    private TextView mTvPhysicalType;
    private TextView mTvShopAddress;
    private TextView mTvTestTime;
    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvAge;
    private TextView mTvHeight;
    private TextView mTvGotoDetail;
    private TextView mTvWeight;
    private TextView mTvBodyAge;
    private LinearLayout mBodyAgeGroup;
    private BodyListView mBodyList;
    private LinearLayout ll_physical_home;
    private LinearLayout ll_physical_detail_tineng;
    private LinearLayout ll_exeption_group;
    private LinearLayout mLineFirst;
    private LinearLayout mLineSecond;
    private LinearLayout mLineThird;
    private LinearLayout ll_body_group;
    private LinearLayout ll_tineng_group;

    /**
     * Filled only from the launching intent in network(); without extras they stay false and 0,
     * which sends the no-argument request.
     */
    private boolean isFromHistory;
    private long reportTimeId;
    private long userId;
    /**
     * Seven star rows numbered 2 to 8, one per fitness test; the text views declared below use the
     * same numbers, so each number is one row.
     */
    private StarView ratingBar2, ratingBar3,ratingBar4, ratingBar5, ratingBar6, ratingBar7, ratingBar8;

    private TextView tv_average8, tv_average7, tv_average6, tv_average5, tv_average4, tv_average3, tv_average2;
    private TextView tv_reality2, tv_reality3, tv_reality4, tv_reality5, tv_reality6, tv_reality7, tv_reality8;
    private TextView tv_score2, tv_score3, tv_score4, tv_score5, tv_score6, tv_score7, tv_score8;
    private TextView tv_score_total2, tv_score_total3, tv_score_total4, tv_score_total5, tv_score_total6, tv_score_total7, tv_score_total8;
    @Override
    protected void initPresenter() {
        // The model is given this activity as its Context, and the presenter gets the model plus
        // this activity twice.
        mPresenter=new Presenter4BodyReport(new Model4BodyReport(this),this,this);
    }

    @Override
    protected void updateIfNeed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call, and the views must be bound
        // before listeners are set and before network() triggers callbacks that write into them.
        setContentView(R.layout.layout_body_report);
        initViewID4Title();
        initViewID4Home();
        initViewID4Tineng();
        setClickLisetner();
        network();

    }

    private void network() {
        Intent intent=getIntent();
        if (intent!=null){
            // Missing extras fall back to 0 ids and a false flag.
            reportTimeId=intent.getLongExtra("reportTimeId",0L);
            userId=intent.getLongExtra("userId",0L);
            isFromHistory=intent.getBooleanExtra("isFromHistory",false);
        }
        // Created before the request is sent, so it already exists when loading starts.
        mProgressDialog = new ProgressDialog(this, "数据加载中...", true);
        // A report opened from the history list is loaded by its id, otherwise the latest one
        if (isFromHistory){
            ((IPresenterBodyReport)mPresenter).getBodyReportDetails(reportTimeId,userId);
        }else{
            ((IPresenterBodyReport)mPresenter).getBodyReport();
        }

    }

    private void setClickLisetner() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes only this screen.
                finish();
            }
        });
        mTvGotoDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with no extras, and this report stays on the back stack.
                Intent _intent = new Intent(Activity_Body_Report.this, ActivityBodyReportDetail.class);
                startActivity(_intent);
            }
        });
        mPhysicalHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _intent = new Intent(Activity_Body_Report.this, ActivityBodyReportList.class);
                startActivity(_intent);
                // This report is finished after opening the history list, so going back from the
                // list does not return to it.
                finish();
            }
        });
    }

    private void initViewID4Title() {
        // The title bar's right-hand text (tv_right) is also the history link set up in
        // setClickLisetner.
        mBack = (ImageView) findViewById(R.id.btn_left);
        mTitle = (TextView) findViewById(R.id.title);
        mPhysicalHistory = (TextView) findViewById(R.id.tv_right);
        mTvScoreTotal = (TextView) findViewById(R.id.tv_score_value);
        mTvPhysicalType = (TextView) findViewById(R.id.tv_physical_type);
        mTvShopAddress = (TextView) findViewById(R.id.tv_shop_address);
        mTvTestTime = (TextView) findViewById(R.id.tv_time_test);
        mTvName = (TextView) findViewById(R.id.tv_name_value);
        mTvHeight = (TextView) findViewById(R.id.tv_height_value);
        mTvSex = (TextView) findViewById(R.id.tv_sex_value);
        mTvWeight = (TextView) findViewById(R.id.tv_weight_value);
        mTvAge = (TextView) findViewById(R.id.tv_age_value);
        mTvBodyAge = (TextView) findViewById(R.id.tv_age_body);
        // The body-age value and its group are kept apart so the presenter can hide the whole
        // group through onVisibleBodyAge.
        mBodyAgeGroup = (LinearLayout) findViewById(R.id.ll_age_body);
    }

    private void initViewID4Home() {
        ll_physical_home = (LinearLayout) findViewById(R.id.ll_physical_home);
        ll_exeption_group = (LinearLayout) findViewById(R.id.ll_exeption_group);
        // Three empty rows that onShowExeption fills with tag views.
        mLineFirst = (LinearLayout) findViewById(R.id.linearLayout1);
        mLineSecond = (LinearLayout) findViewById(R.id.linearLayout2);
        mLineThird = (LinearLayout) findViewById(R.id.linearLayout3);
        mBodyList = (BodyListView) findViewById(R.id.listView_physical);
        mTvGotoDetail = (TextView) findViewById(R.id.tv_go_to_detail);
    }

    private void initViewID4Tineng() {
        ll_physical_detail_tineng = (LinearLayout) findViewById(R.id.ll_physical_detail_tineng);
        ll_body_group = (LinearLayout) findViewById(R.id.ll_body_group);
        // This group is hidden from the start, and no callback here makes it visible again.
        ll_body_group.setVisibility(View.GONE);
        ll_tineng_group = (LinearLayout) findViewById(R.id.ll_tineng_group);
        // Each numbered block binds one row: a StarView and four texts for the measured value, the
        // average, the full score and the earned score.
        ratingBar2 = (StarView) findViewById(R.id.ratingBar2);
        tv_reality2 = (TextView) findViewById(R.id.tv_reality2);
        tv_average2 = (TextView) findViewById(R.id.tv_average2);
        tv_score_total2 = (TextView) findViewById(R.id.tv_score_total2);
        tv_score2 = (TextView) findViewById(R.id.tv_score2);

        ratingBar3 = (StarView) findViewById(R.id.ratingBar3);
        tv_reality3 = (TextView) findViewById(R.id.tv_reality3);
        tv_average3 = (TextView) findViewById(R.id.tv_average3);
        tv_score_total3 = (TextView) findViewById(R.id.tv_score_total3);
        tv_score3 = (TextView) findViewById(R.id.tv_score3);

        ratingBar4 = (StarView) findViewById(R.id.ratingBar4);
        tv_reality4 = (TextView) findViewById(R.id.tv_reality4);
        tv_average4 = (TextView) findViewById(R.id.tv_average4);
        tv_score_total4 = (TextView) findViewById(R.id.tv_score_total4);
        tv_score4 = (TextView) findViewById(R.id.tv_score4);

        ratingBar5 = (StarView) findViewById(R.id.ratingBar5);
        tv_reality5 = (TextView) findViewById(R.id.tv_reality5);
        tv_average5 = (TextView) findViewById(R.id.tv_average5);
        tv_score_total5 = (TextView) findViewById(R.id.tv_score_total5);
        tv_score5 = (TextView) findViewById(R.id.tv_score5);

        ratingBar6 = (StarView) findViewById(R.id.ratingBar6);
        tv_reality6 = (TextView) findViewById(R.id.tv_reality6);
        tv_average6 = (TextView) findViewById(R.id.tv_average6);
        tv_score_total6 = (TextView) findViewById(R.id.tv_score_total6);
        tv_score6 = (TextView) findViewById(R.id.tv_score6);

        ratingBar7 = (StarView) findViewById(R.id.ratingBar7);
        tv_reality7 = (TextView) findViewById(R.id.tv_reality7);
        tv_average7 = (TextView) findViewById(R.id.tv_average7);
        tv_score_total7 = (TextView) findViewById(R.id.tv_score_total7);
        tv_score7 = (TextView) findViewById(R.id.tv_score7);

        ratingBar8 = (StarView) findViewById(R.id.ratingBar8);
        tv_reality8 = (TextView) findViewById(R.id.tv_reality8);
        tv_average8 = (TextView) findViewById(R.id.tv_average8);
        tv_score_total8 = (TextView) findViewById(R.id.tv_score_total8);
        tv_score8 = (TextView) findViewById(R.id.tv_score8);

    }

    @Override
    public void onShowTitle(String pTitle) {
        // Header setters from here on write the presenter's strings unchanged.
        mTitle.setText(pTitle);
    }

    @Override
    public void onShowScoreTotal(String pScore) {
        mTvScoreTotal.setText(pScore);
    }

    @Override
    public void onShowPhysicalType(int pType) {
        // Codes 1 to 9 each set one fixed label; any other code leaves the previous text in place.
        // For example, pType 5 writes the fifth label.
        if (pType == 1) {
            mTvPhysicalType.setText("消瘦型");
        } else if (pType == 2) {
            mTvPhysicalType.setText("低脂肪型");
        } else if (pType == 3) {
            mTvPhysicalType.setText("运动员型");
        } else if (pType == 4) {
            mTvPhysicalType.setText("肌肉不足型");
        } else if (pType == 5) {
            mTvPhysicalType.setText("健康匀称型");
        } else if (pType == 6) {
            mTvPhysicalType.setText("超重肌肉型");
        } else if (pType == 7) {
            mTvPhysicalType.setText("隐性肥胖型");
        } else if (pType == 8) {
            mTvPhysicalType.setText("脂肪过多型");
        } else if (pType == 9) {
            mTvPhysicalType.setText("肥胖型");
        }
    }

    @Override
    public void onVisiblePhysicalType(int pVisible) {
        // pVisible is a View visibility constant such as View.VISIBLE or View.GONE, passed
        // straight through; the same holds for every onVisible callback below.
        mTvPhysicalType.setVisibility(pVisible);
    }

    @Override
    public void onShowShopAddress(String pAddress) {
        mTvShopAddress.setText(pAddress);
    }

    @Override
    public void onShowTestTime(String pTime) {
        mTvTestTime.setText(pTime);
    }

    @Override
    public void onShowUserName(String pName) {
        mTvName.setText(pName);
    }

    @Override
    public void onShowUserSax(String pSax) {
        mTvSex.setText(pSax);
    }

    @Override
    public void onShowUserAge(String pAge) {
        mTvAge.setText(pAge);
    }

    @Override
    public void onShowUserHeight(String pHeight) {
        mTvHeight.setText(pHeight);
    }

    @Override
    public void onShowUserWeight(String pWeight) {
        mTvWeight.setText(pWeight);
    }

    @Override
    public void onShowUserBodyAge(String pBodyAge) {
        mTvBodyAge.setText(pBodyAge);
    }

    @Override
    public void onVisibleBodyAge(int pVisible) {
        mBodyAgeGroup.setVisibility(pVisible);
    }

    @Override
    public void onVisiblePhysicalHistory(String pHistory, int pVisible) {
        // The history link gets both its caption and its visibility from the presenter.
        mPhysicalHistory.setText(pHistory);
        mPhysicalHistory.setVisibility(pVisible);
    }

    @Override
    public void onVisibleTiNeng(int pVisible) {
        // Shows or hides the whole fitness-test section with its seven rows.
        ll_physical_detail_tineng.setVisibility(pVisible);
    }

    @Override
    public void onVisibleTiChenFen(int pVisible) {
        // Shows or hides the body-composition section, which holds the exception tags and the
        // physical list.
        ll_physical_home.setVisibility(pVisible);
    }

    @Override
    public void onShowYuanDiZongTiao(String pReality, String pAverage, String pScoreTotal, String pScore) {
        // Row 2's four texts in order: measured value, average, full score, earned score; the six
        // onShow methods after this one follow the same order.
        tv_reality2.setText(pReality);
        tv_average2.setText(pAverage);
        tv_score_total2.setText(pScoreTotal);
        tv_score2.setText(pScore);
    }

    @Override
    public void setYuanDiZongTiaoProgress(int progress) {
        // 10 goes where the adapter passes an entry's levelAll, so every fitness row uses a fixed
        // total of 10 and progress fills the second slot.
        ratingBar2.setStarNum(10, progress);
    }

    @Override
    public void onShowWoLi(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality3.setText(pReality);
        tv_average3.setText(pAverage);
        tv_score_total3.setText(pScoreTotal);
        tv_score3.setText(pScore);
    }

    @Override
    public void setWoLiProgress(int progress) {
        ratingBar3.setStarNum(10, progress);
    }

    @Override
    public void onShowFeiHuoLiang(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality4.setText(pReality);
        tv_average4.setText(pAverage);
        tv_score_total4.setText(pScoreTotal);
        tv_score4.setText(pScore);
    }

    @Override
    public void setFeiHuoLiangProgress(int progress) {
        ratingBar4.setStarNum(10, progress);
    }

    @Override
    public void onShowFanYingSuDu(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality5.setText(pReality);
        tv_average5.setText(pAverage);
        tv_score_total5.setText(pScoreTotal);
        tv_score5.setText(pScore);
    }

    @Override
    public void setFanYingSuDuProgress(int progress) {
        ratingBar5.setStarNum(10, progress);
    }

    @Override
    public void onShowTaiJieCeShi(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality6.setText(pReality);
        tv_average6.setText(pAverage);
        tv_score_total6.setText(pScoreTotal);
        tv_score6.setText(pScore);
    }

    @Override
    public void setTaiJieCeShiProgress(int progress) {
        ratingBar6.setStarNum(10, progress);
    }

    @Override
    public void onShowPingHengNengLi(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality7.setText(pReality);
        tv_average7.setText(pAverage);
        tv_score_total7.setText(pScoreTotal);
        tv_score7.setText(pScore);
    }

    @Override
    public void setPingHengNengLiProgress(int progress) {
        ratingBar7.setStarNum(10, progress);
    }

    @Override
    public void onShowTiQianQu(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality8.setText(pReality);
        tv_average8.setText(pAverage);
        tv_score_total8.setText(pScoreTotal);
        tv_score8.setText(pScore);
    }

    @Override
    public void setTiQianQuProgress(int progress) {
        ratingBar8.setStarNum(10, progress);
    }

    @Override
    public void onVisibleExeption(int pVisible) {
        // Shows or hides the exception tag rows without changing their content.
        ll_exeption_group.setVisibility(pVisible);
    }

    @Override
    public void onShowExeption(List<Bean4BodyReport.UnqualifiedListEntity> pListExeption) {
        // Running sum of the name lengths of all tags placed so far, including the current one.
        int textLength4Line = 0;
        // Clearing all three rows first means a repeated call replaces the tags rather than adding
        // more.
        mLineFirst.removeAllViews();
        mLineSecond.removeAllViews();
        mLineThird.removeAllViews();
        for (int i = 0; i < pListExeption.size(); i++) {
            textLength4Line = textLength4Line + pListExeption.get(i).getName().length();
            TextView textView = new TextView(this);
            textView.setText(pListExeption.get(i).getName());
            textView.setPadding(DisplayUtil.dp2px(5), DisplayUtil.dp2px(2), DisplayUtil.dp2px(5), DisplayUtil.dp2px(2));
            textView.setBackgroundResource(R.drawable.bg_text_physical);
            Drawable drawable = null;
            // Scope type 1 gets the flat arrow and 2 the high arrow; any other value leaves
            // drawable null, so the tag shows no icon.
            if (pListExeption.get(i).getScopeType() == 1) {
                drawable = getResources().getDrawable(R.mipmap.icon_arrow_flat);
            } else if (pListExeption.get(i).getScopeType() == 2) {
                drawable = getResources().getDrawable(R.mipmap.icon_arrow_hight);
            }
            if (drawable != null) {
                // A drawable given to setCompoundDrawables has no size of its own, so its bounds
                // are set to its minimum size here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(DisplayUtil.dp2px(3));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DisplayUtil.dp2px(3), 0);
            textView.setLayoutParams(params);
            // The tags are spread over three rows by the total length of the names so far
            if (textLength4Line <= 15) {
                // Example: names of length 6, 8 and 5 give sums 6, 14 and 19, so the first two
                // tags go to row one and the third to row two. Once the sum passes 25, every later
                // tag lands in row three.
                mLineFirst.addView(textView);
            } else if (textLength4Line <= 25) {
                mLineSecond.addView(textView);
            } else {
                mLineThird.addView(textView);
            }
        }
    }

    @Override
    public void onShowPhysical(List<Bean4BodyReport.BodyShapInfoListEntity> pListPhysical) {
        // A new adapter is built on each call, so the list shows only the latest data it was
        // given.
        AdapterReport adapterReport = new AdapterReport(this, pListPhysical);
        mBodyList.setAdapter(adapterReport);
    }
}
