/*
 * Shows one body-test report screen. onCreate inflates the layout, caches the screen's widgets
 * into fields through the initViewID4* methods, wires the back arrow and help icons, then asks the
 * presenter for the report. The presenter is built in initPresenter with a model and this
 * activity, and it pushes results back through the IViewBodyReportDetail callbacks. Each callback
 * only writes strings, visibility flags, image resource ids or a type code into the cached
 * widgets. Those fields are the state shared between the lookup step and the callbacks, so every
 * lookup must finish before the first callback arrives. Help icons open ActivityExplainDetail with
 * a section number.
 */
package com.synoro.digitalgymnastic.mvp.activity.report.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.mvp.baseMvp.BaseActivityView;
import com.synoro.digitalgymnastic.view.StarView;
import com.dorletix.enterprisedigital.R;

/**
 * Description：体测报告详情首页
 */

public class ActivityBodyReportDetail extends BaseActivityView implements IViewBodyReportDetail {

    /**
     * Header and summary widgets; initViewID4Title assigns all of them, and the onShow* callbacks
     * for title, score, type, shop, time and personal data write into them.
     */
    private ImageView mBack;
    private TextView mTitle;
    private TextView mPhysicalHistory;
    private TextView mTvScoreTotal;//总分
    private TextView mTvPhysicalType;//类型
    private TextView mTvShopAddress;//店名
    private TextView mTvTestTime;//测试时间
    private TextView mTvHeight;
    private TextView mTvWeight;
    private TextView mTvName;//姓名
    private TextView mTvSex;//性别
    private TextView mTvAge;//年龄
    private TextView mTvBodyAge;//身体年龄

    private LinearLayout mBodyAgeGroup;//整个身体年龄布局
    /**
     * Seven help icons. They are looked up in setClickLisenter rather than in an initViewID4
     * method, and clickListener maps each one to a section number from 1 to 7.
     */
    private ImageView img_question1, img_question2, img_question3, img_question4, img_question5, img_question6, img_question7;


    @Override
    protected void initPresenter() {
        // The model gets this activity, and this activity is passed twice more to the presenter
        // after the model. What role each argument plays is defined by PresenterBodyReportDetail.
        mPresenter = new PresenterBodyReportDetail(new ModelBodyReportDetail(this), this, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below. Otherwise every lookup
        // returns null, and the first callback that writes to a field would throw a
        // NullPointerException.
        setContentView(R.layout.activity_body_report_detail);
        // Each initViewID4* call caches one section's widgets. Their order among themselves does
        // not matter, but all of them must run before the presenter request at the end of
        // onCreate, because its callbacks write into these fields.
        initViewID4Title();
        initViewID4Tineng();
        initViewID4Body();
        initViewID4TiXingFenXi();
        initViewID4JiDuanJiRou();
        initViewID4JiDuanZhiFang();
        initViewID4YingYang();
        initViewID4TiZhongGuanLi();
        // Must follow initViewID4Title, which assigns mBack before this method attaches a listener
        // to it. The presenter request is issued only after this, so the whole screen is wired
        // before any data is pushed.
        setClickLisenter();
        ((IPresenterBodyReportDetail) mPresenter).getBodyReportDetail();
    }

    private void setClickLisenter() {
        // The back arrow only finishes this activity; it sets no result for the caller.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityBodyReportDetail.this.finish();
            }
        });
        // The icons are assigned here, right before they get their listeners. All seven share the
        // single clickListener, which tells them apart by view id.
        img_question1 = (ImageView) findViewById(R.id.img_question1);
        img_question2 = (ImageView) findViewById(R.id.img_question2);
        img_question3 = (ImageView) findViewById(R.id.img_question3);
        img_question4 = (ImageView) findViewById(R.id.img_question4);
        img_question5 = (ImageView) findViewById(R.id.img_question5);
        img_question6 = (ImageView) findViewById(R.id.img_question6);
        img_question7 = (ImageView) findViewById(R.id.img_question7);
        img_question1.setOnClickListener(clickListener);
        img_question2.setOnClickListener(clickListener);
        img_question3.setOnClickListener(clickListener);
        img_question4.setOnClickListener(clickListener);
        img_question5.setOnClickListener(clickListener);
        img_question6.setOnClickListener(clickListener);
        img_question7.setOnClickListener(clickListener);
    }

    /**
     * Shared handler for the seven help icons. It turns the clicked view's id into a section
     * number and opens ActivityExplainDetail with that number under the extra key showNumber. For
     * example, tapping img_question4 sets number to 4, so the new screen receives showNumber equal
     * to 4.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Fallback when the id matches no case. For the seven icons registered in
            // setClickLisenter it is replaced by 1 to 7, but any other view given this listener
            // would still open the explain screen, with 0.
            int number = 0;
            switch (v.getId()) {
                case R.id.img_question1:
                    number = 1;
                    break;
                case R.id.img_question2:
                    number = 2;
                    break;
                case R.id.img_question3:
                    number = 3;
                    break;
                case R.id.img_question4:
                    number = 4;
                    break;
                case R.id.img_question5:
                    number = 5;
                    break;
                case R.id.img_question6:
                    number = 6;
                    break;
                case R.id.img_question7:
                    number = 7;
                    break;
            }
            // The explain screen is started without a request code, so nothing comes back to this
            // activity.
            Intent intent = new Intent(ActivityBodyReportDetail.this, ActivityExplainDetail.class);
            // The value is stored as an int. The receiver needs the same key and getIntExtra to
            // read it.
            intent.putExtra("showNumber", number);
            startActivity(intent);

        }
    };

    /**
     * Looks up the header bar and the summary block: the back arrow, title, the right-hand history
     * text, total score, body type, shop, test time, personal data and the body-age views.
     */
    private void initViewID4Title() {
        mBack = (ImageView) findViewById(R.id.btn_left);
        mTitle = (TextView) findViewById(R.id.title);
        // The right-hand header text. onVisiblePhysicalHistory sets both its text and its
        // visibility.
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
        mBodyAgeGroup = (LinearLayout) findViewById(R.id.ll_age_body);

    }


    /**
     * Eight test rows share one pattern. Row n has ratingBarn plus four texts (tv_realityn,
     * tv_averagen, tv_score_totaln, tv_scoren), filled by a pair of callbacks: onShowX for the
     * texts and setXProgress for the stars. The rows in order are ShenTiChenFen, YuanDiZongTiao,
     * WoLi, FeiHuoLiang, FanYingSuDu, TaiJieCeShi, PingHengNengLi and TiQianQu.
     */
    private StarView ratingBar1, ratingBar2, ratingBar3, ratingBar4, ratingBar5, ratingBar6, ratingBar7, ratingBar8;
    private TextView tv_reality1, tv_average1, tv_score_total1, tv_score1;
    private TextView tv_reality2, tv_average2, tv_score_total2, tv_score2;
    private TextView tv_reality3, tv_average3, tv_score_total3, tv_score3;
    private TextView tv_reality4, tv_average4, tv_score_total4, tv_score4;
    private TextView tv_reality5, tv_average5, tv_score_total5, tv_score5;
    private TextView tv_reality6, tv_average6, tv_score_total6, tv_score6;
    private TextView tv_reality7, tv_average7, tv_score_total7, tv_score7;
    private TextView tv_reality8, tv_average8, tv_score_total8, tv_score8;
    /**
     * onVisibleTinengAndBody toggles ll_tineng_group and ll_body_group. ll_physical_detail_tineng
     * is only set visible at startup and is not changed afterwards.
     */
    private LinearLayout ll_physical_detail_tineng, ll_body_group, ll_tineng_group;

    private void initViewID4Tineng() {
        ll_physical_detail_tineng = (LinearLayout) findViewById(R.id.ll_physical_detail_tineng);
        // Forced visible whatever the layout default is. After this, the presenter can show or
        // hide only the two inner groups, not this container.
        ll_physical_detail_tineng.setVisibility(View.VISIBLE);
        ll_body_group = (LinearLayout) findViewById(R.id.ll_body_group);
        ll_tineng_group = (LinearLayout) findViewById(R.id.ll_tineng_group);
        // Rows 1 to 8 follow. The digit in each id must match the callback pair that fills it;
        // swapping ids would show one test's numbers in another test's row.
        ratingBar1 = (StarView) findViewById(R.id.ratingBar1);
        tv_reality1 = (TextView) findViewById(R.id.tv_reality1);
        tv_average1 = (TextView) findViewById(R.id.tv_average1);
        tv_score_total1 = (TextView) findViewById(R.id.tv_score_total1);
        tv_score1 = (TextView) findViewById(R.id.tv_score1);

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

    /**
     * Left empty, so anything BaseActivityView triggers through this method changes nothing on
     * this screen.
     */
    @Override
    protected void updateIfNeed() {

    }
//==========================================open api==========================================

    @Override
    public void onShowTitle(String pTitle) {
        mTitle.setText(pTitle);
    }

    @Override
    public void onShowScoreTotal(String pScore) {
        mTvScoreTotal.setText(pScore);
    }

    /**
     * Maps the type code to a label, from 1 (消瘦型) up to 9 (肥胖型), in branch order. For example,
     * pType 5 shows 健康匀称型. Any other value, including 0 or a negative number, matches no branch,
     * so the view keeps whatever text it already had.
     */
    @Override
    public void onShowPhysicalType(int pType) {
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

    /**
     * pVisible is passed straight to setVisibility, so it must be View.VISIBLE, View.INVISIBLE or
     * View.GONE. The text is updated even when the view is being hidden.
     */
    @Override
    public void onVisiblePhysicalHistory(String pHistory, int pVisible) {
        mPhysicalHistory.setText(pHistory);//历史报告
        mPhysicalHistory.setVisibility(pVisible);
    }

    /**
     * Row 1 texts. The four strings are shown exactly as given, with no formatting or checks here;
     * TextView shows null as empty text.
     */
    @Override
    public void onShowShenTiChenFen(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality1.setText(pReality);
        tv_average1.setText(pAverage);
        tv_score_total1.setText(pScoreTotal);
        tv_score1.setText(pScore);
    }

    /**
     * Row 1 stars. StarView.setStarNum receives the fixed 10 and the presenter's progress
     * unchanged, with no clamping in this class. All eight set*Progress methods pass the same 10.
     */
    @Override
    public void setShenTiChenFenProgress(int progress) {
        ratingBar1.setStarNum(10, progress);
    }


    /**
     * Row 2 texts, with the same parameter order as row 1: reality, average, score total, score.
     */
    @Override
    public void onShowYuanDiZongTiao(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality2.setText(pReality);
        tv_average2.setText(pAverage);
        tv_score_total2.setText(pScoreTotal);
        tv_score2.setText(pScore);
    }

    /**
     * Row 2 stars, same call shape as row 1.
     */
    @Override
    public void setYuanDiZongTiaoProgress(int progress) {
        ratingBar2.setStarNum(10, progress);

    }

    /**
     * Row 3 texts; parameter order as in row 1.
     */
    @Override
    public void onShowWoLi(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality3.setText(pReality);
        tv_average3.setText(pAverage);
        tv_score_total3.setText(pScoreTotal);
        tv_score3.setText(pScore);
    }

    /**
     * Row 3 stars.
     */
    @Override
    public void setWoLiProgress(int progress) {
        ratingBar3.setStarNum(10, progress);

    }

    /**
     * Row 4 texts; parameter order as in row 1.
     */
    @Override
    public void onShowFeiHuoLiang(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality4.setText(pReality);
        tv_average4.setText(pAverage);
        tv_score_total4.setText(pScoreTotal);
        tv_score4.setText(pScore);
    }

    /**
     * Row 4 stars.
     */
    @Override
    public void setFeiHuoLiangProgress(int progress) {
        ratingBar4.setStarNum(10, progress);
    }

    /**
     * Row 5 texts; parameter order as in row 1.
     */
    @Override
    public void onShowFanYingSuDu(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality5.setText(pReality);
        tv_average5.setText(pAverage);
        tv_score_total5.setText(pScoreTotal);
        tv_score5.setText(pScore);
    }

    /**
     * Row 5 stars.
     */
    @Override
    public void setFanYingSuDuProgress(int progress) {
        ratingBar5.setStarNum(10, progress);
    }

    /**
     * Row 6 texts; parameter order as in row 1.
     */
    @Override
    public void onShowTaiJieCeShi(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality6.setText(pReality);
        tv_average6.setText(pAverage);
        tv_score_total6.setText(pScoreTotal);
        tv_score6.setText(pScore);
    }

    /**
     * Row 6 stars.
     */
    @Override
    public void setTaiJieCeShiProgress(int progress) {
        ratingBar6.setStarNum(10, progress);
    }

    /**
     * Row 7 texts; parameter order as in row 1.
     */
    @Override
    public void onShowPingHengNengLi(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality7.setText(pReality);
        tv_average7.setText(pAverage);
        tv_score_total7.setText(pScoreTotal);
        tv_score7.setText(pScore);
    }

    /**
     * Row 7 stars.
     */
    @Override
    public void setPingHengNengLiProgress(int progress) {
        ratingBar7.setStarNum(10, progress);
    }

    /**
     * Row 8 texts, the last of the tineng rows; parameter order as in row 1.
     */
    @Override
    public void onShowTiQianQu(String pReality, String pAverage, String pScoreTotal, String pScore) {
        tv_reality8.setText(pReality);
        tv_average8.setText(pAverage);
        tv_score_total8.setText(pScoreTotal);
        tv_score8.setText(pScore);
    }

    /**
     * Row 8 stars.
     */
    @Override
    public void setTiQianQuProgress(int progress) {
        ratingBar8.setStarNum(10, progress);
    }

    /**
     * The first int controls the tineng group and the second the body group, even though the body
     * group is set first; the order of the two calls has no effect. Both values go straight to
     * setVisibility, so they must be View visibility constants.
     */
    @Override
    public void onVisibleTinengAndBody(int pVisibleTineng, int pVisibleBody) {
        ll_body_group.setVisibility(pVisibleBody);
        ll_tineng_group.setVisibility(pVisibleTineng);
    }

    /**
     * Eight body-composition rows, each with value, scope and scope-type texts. initViewID4Body
     * finds them, and the onShow methods from onShowTizhong to onShowYaoTunBi fill them.
     */
    private TextView tv_value_tizhong, tv_scope_tizhong, tv_scope_type_tizhong;
    private TextView tv_value_ggj, tv_scope_ggj, tv_scope_type_ggj;
    private TextView tv_value_tzzf, tv_scope_tzzf, tv_scope_type_tzzf;
    private TextView tv_value_stsf, tv_scope_stsf, tv_scope_type_stsf;
    private TextView tv_value_nzzfzs, tv_scope_nzzfzs, tv_scope_type_nzzfzs;
    private TextView tv_value_bmi, tv_scope_bmi, tv_scope_type_bmi;
    private TextView tv_value_tzbfb, tv_scope_tzbfb, tv_scope_type_tzbfb;
    private TextView tv_value_ytb, tv_scope_ytb, tv_scope_type_ytb;

    /**
     * The Chinese comments name each triple. Every triple is looked up in the same value, scope,
     * scope-type order that the callbacks use.
     */
    private void initViewID4Body() {
        //体重
        tv_value_tizhong = (TextView) findViewById(R.id.tv_value_tizhong);
        tv_scope_tizhong = (TextView) findViewById(R.id.tv_scope_tizhong);
        tv_scope_type_tizhong = (TextView) findViewById(R.id.tv_scope_type_tizhong);
        //骨骼肌
        tv_value_ggj = (TextView) findViewById(R.id.tv_value_ggj);
        tv_scope_ggj = (TextView) findViewById(R.id.tv_scope_ggj);
        tv_scope_type_ggj = (TextView) findViewById(R.id.tv_scope_type_ggj);
        //体脂肪量
        tv_value_tzzf = (TextView) findViewById(R.id.tv_value_tzzf);
        tv_scope_tzzf = (TextView) findViewById(R.id.tv_scope_tzzf);
        tv_scope_type_tzzf = (TextView) findViewById(R.id.tv_scope_type_tzzf);
        //身体水分
        tv_value_stsf = (TextView) findViewById(R.id.tv_value_stsf);
        tv_scope_stsf = (TextView) findViewById(R.id.tv_scope_stsf);
        tv_scope_type_stsf = (TextView) findViewById(R.id.tv_scope_type_stsf);

        //内脏脂肪指数
        tv_value_nzzfzs = (TextView) findViewById(R.id.tv_value_nzzfzs);
        tv_scope_nzzfzs = (TextView) findViewById(R.id.tv_scope_nzzfzs);
        tv_scope_type_nzzfzs = (TextView) findViewById(R.id.tv_scope_type_nzzfzs);

        //bmi
        tv_value_bmi = (TextView) findViewById(R.id.tv_value_bmi);
        tv_scope_bmi = (TextView) findViewById(R.id.tv_scope_bmi);
        tv_scope_type_bmi = (TextView) findViewById(R.id.tv_scope_type_bmi);

        //体脂百分比
        tv_value_tzbfb = (TextView) findViewById(R.id.tv_value_tzbfb);
        tv_scope_tzbfb = (TextView) findViewById(R.id.tv_scope_tzbfb);
        tv_scope_type_tzbfb = (TextView) findViewById(R.id.tv_scope_type_tzbfb);

        //腰臀比
        tv_value_ytb = (TextView) findViewById(R.id.tv_value_ytb);
        tv_scope_ytb = (TextView) findViewById(R.id.tv_scope_ytb);
        tv_scope_type_ytb = (TextView) findViewById(R.id.tv_scope_type_ytb);
    }


    //==========================================open api==========================================

    @Override
    public void onShowTizhong(String pValue, String pScopeType, String pScope) {
        // Parameters arrive as value, scope type, scope, but are written as value, scope, scope
        // type. Callers must pass the type before the range, or the two texts swap. Every
        // three-string body, nutrition and weight callback below follows the same rule.
        tv_value_tizhong.setText(pValue);
        tv_scope_tizhong.setText(pScope);
        tv_scope_type_tizhong.setText(pScopeType);
    }

    @Override
    public void onShowGuGeJi(String pValue, String pScopeType, String pScope) {
        // Skeletal-muscle row; argument order as in onShowTizhong.
        tv_value_ggj.setText(pValue);
        tv_scope_ggj.setText(pScope);
        tv_scope_type_ggj.setText(pScopeType);
    }

    @Override
    public void onShowTiZhiFangLiang(String pValue, String pScopeType, String pScope) {
        // Body-fat-mass row; argument order as in onShowTizhong.
        tv_value_tzzf.setText(pValue);
        tv_scope_tzzf.setText(pScope);
        tv_scope_type_tzzf.setText(pScopeType);
    }

    @Override
    public void onShowShenTiShuiFen(String pValue, String pScopeType, String pScope) {
        // Body-water row; argument order as in onShowTizhong.
        tv_value_stsf.setText(pValue);
        tv_scope_stsf.setText(pScope);
        tv_scope_type_stsf.setText(pScopeType);
    }

    @Override
    public void onShowNeiZangZhiFang(String pValue, String pScopeType, String pScope) {
        // Visceral-fat row; argument order as in onShowTizhong.
        tv_value_nzzfzs.setText(pValue);
        tv_scope_nzzfzs.setText(pScope);
        tv_scope_type_nzzfzs.setText(pScopeType);
    }

    @Override
    public void onShowBMI(String pValue, String pScopeType, String pScope) {
        // BMI row; the value string is shown as passed, and nothing is computed here.
        tv_value_bmi.setText(pValue);
        tv_scope_bmi.setText(pScope);
        tv_scope_type_bmi.setText(pScopeType);
    }

    @Override
    public void onShowTiZhiBaiFenBi(String pValue, String pScopeType, String pScope) {
        // Body-fat-percentage row; argument order as in onShowTizhong.
        tv_value_tzbfb.setText(pValue);
        tv_scope_tzbfb.setText(pScope);
        tv_scope_type_tzbfb.setText(pScopeType);
    }

    @Override
    public void onShowYaoTunBi(String pValue, String pScopeType, String pScope) {
        // Waist-hip-ratio row; argument order as in onShowTizhong.
        tv_value_ytb.setText(pValue);
        tv_scope_ytb.setText(pScope);
        tv_scope_type_ytb.setText(pScopeType);
    }


    /*体型分析*/
    private TextView mTvType1, mTvType2, mTvType3, mTvType4, mTvType5, mTvType6, mTvType7, mTvType8, mTvType9;

    /**
     * Finds the nine type labels. Label n is the one onShowTiXingType highlights for pType n.
     */
    private void initViewID4TiXingFenXi() {
        mTvType1 = (TextView) findViewById(R.id.tv_type1);
        mTvType2 = (TextView) findViewById(R.id.tv_type2);
        mTvType3 = (TextView) findViewById(R.id.tv_type3);
        mTvType4 = (TextView) findViewById(R.id.tv_type4);
        mTvType5 = (TextView) findViewById(R.id.tv_type5);
        mTvType6 = (TextView) findViewById(R.id.tv_type6);
        mTvType7 = (TextView) findViewById(R.id.tv_type7);
        mTvType8 = (TextView) findViewById(R.id.tv_type8);
        mTvType9 = (TextView) findViewById(R.id.tv_type9);
    }


    /**
     * Highlights label number pType with colour #21c68d, 14sp text and the bg_tv_physcal
     * background. For example, pType 3 restyles only mTvType3. Other labels are not touched, so
     * two calls with different types leave both labels styled. A value outside 1 to 9 changes
     * nothing.
     */
    @Override
    public void onShowTiXingType(int pType) {
        if (pType == 1) {
            mTvType1.setTextColor(Color.parseColor("#21c68d"));
            // setTextSize(float) uses scaled-pixel units, so the size follows the user's font-size
            // setting.
            mTvType1.setTextSize(14);
            mTvType1.setBackgroundResource(R.mipmap.bg_tv_physcal);
        } else if (pType == 2) {
            mTvType2.setTextColor(Color.parseColor("#21c68d"));
            mTvType2.setTextSize(14);
            mTvType2.setBackgroundResource(R.mipmap.bg_tv_physcal);
        } else if (pType == 3) {
            mTvType3.setTextColor(Color.parseColor("#21c68d"));
            mTvType3.setTextSize(14);
            mTvType3.setBackgroundResource(R.mipmap.bg_tv_physcal);
        } else if (pType == 4) {
            mTvType4.setTextColor(Color.parseColor("#21c68d"));
            mTvType4.setTextSize(14);
            mTvType4.setBackgroundResource(R.mipmap.bg_tv_physcal);
        } else if (pType == 5) {
            mTvType5.setTextColor(Color.parseColor("#21c68d"));
            mTvType5.setTextSize(14);
            mTvType5.setBackgroundResource(R.mipmap.bg_tv_physcal);
        } else if (pType == 6) {
            mTvType6.setTextColor(Color.parseColor("#21c68d"));
            mTvType6.setTextSize(14);
            mTvType6.setBackgroundResource(R.mipmap.bg_tv_physcal);
        } else if (pType == 7) {
            mTvType7.setTextColor(Color.parseColor("#21c68d"));
            mTvType7.setTextSize(14);
            mTvType7.setBackgroundResource(R.mipmap.bg_tv_physcal);
        } else if (pType == 8) {
            mTvType8.setTextColor(Color.parseColor("#21c68d"));
            mTvType8.setTextSize(14);
            mTvType8.setBackgroundResource(R.mipmap.bg_tv_physcal);
        } else if (pType == 9) {
            mTvType9.setTextColor(Color.parseColor("#21c68d"));
            mTvType9.setTextSize(14);
            mTvType9.setBackgroundResource(R.mipmap.bg_tv_physcal);
        }

    }


    /**
     * Limb-muscle block: five segments, each with value, scope and scope-type texts plus an image.
     * The right-leg scope and type fields use the shorter rxz name.
     */
    private TextView tv_jirou_right_sz_value, tv_jirou_right_sz_scope, tv_jirou_right_sz_scope_type;
    private ImageView img_jirou_right_sz;

    private TextView tv_jirou_left_sz_value, tv_jirou_left_sz_scope, tv_jirou_left_sz_scope_type;
    private ImageView img_jirou_left_sz;

    private TextView tv_jirou_qugan_value, tv_jirou_qugan_scope, tv_jirou_qugan_scope_type;
    private ImageView img_jirou_qugan;

    private TextView tv_jirou_right_xz_value, tv_jirou_rxz_scope, tv_jirou_rxz_scope_type;
    private ImageView img_jirou_right_xz;

    private TextView tv_jirou_left_xz_value, tv_jirou_left_xz_scope_type, tv_jirou_left_xz_scope;
    private ImageView img_jirou_left_xz;

    /**
     * Looks up the muscle widgets segment by segment. The Chinese comments name the limb each
     * group of four belongs to.
     */
    private void initViewID4JiDuanJiRou() {
        //右上肢
        tv_jirou_right_sz_value = (TextView) findViewById(R.id.tv_jirou_right_sz_value);
        tv_jirou_right_sz_scope_type = (TextView) findViewById(R.id.tv_jirou_right_sz_scope_type);
        tv_jirou_right_sz_scope = (TextView) findViewById(R.id.tv_jirou_right_sz_scope);
        img_jirou_right_sz = (ImageView) findViewById(R.id.img_jirou_right_sz);

        //左上肢
        tv_jirou_left_sz_value = (TextView) findViewById(R.id.tv_jirou_left_sz_value);
        tv_jirou_left_sz_scope_type = (TextView) findViewById(R.id.tv_jirou_left_sz_scope_type);
        tv_jirou_left_sz_scope = (TextView) findViewById(R.id.tv_jirou_left_sz_scope);
        img_jirou_left_sz = (ImageView) findViewById(R.id.img_jirou_left_sz);

        //躯干
        tv_jirou_qugan_value = (TextView) findViewById(R.id.tv_jirou_qugan_value);
        tv_jirou_qugan_scope_type = (TextView) findViewById(R.id.tv_jirou_qugan_scope_type);
        tv_jirou_qugan_scope = (TextView) findViewById(R.id.tv_jirou_qugan_scope);
        img_jirou_qugan = (ImageView) findViewById(R.id.img_jirou_qugan);

        //右下肢
        tv_jirou_right_xz_value = (TextView) findViewById(R.id.tv_jirou_right_xz_value);
        tv_jirou_rxz_scope_type = (TextView) findViewById(R.id.tv_jirou_rxz_scope_type);
        tv_jirou_rxz_scope = (TextView) findViewById(R.id.tv_jirou_rxz_scope);
        img_jirou_right_xz = (ImageView) findViewById(R.id.img_jirou_right_xz);

        //左下肢
        tv_jirou_left_xz_value = (TextView) findViewById(R.id.tv_jirou_left_xz_value);
        tv_jirou_left_xz_scope_type = (TextView) findViewById(R.id.tv_jirou_left_xz_scope_type);
        tv_jirou_left_xz_scope = (TextView) findViewById(R.id.tv_jirou_left_xz_scope);
        img_jirou_left_xz = (ImageView) findViewById(R.id.img_jirou_left_xz);
    }


    /**
     * Unlike the body rows, these callbacks take pScopeType before pScope and write them in that
     * order. pImgResource goes to setImageResource, so it must be a drawable resource id chosen by
     * the caller.
     */
    @Override
    public void onShowYouShangZhi(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_jirou_right_sz_value.setText(pValue);
        tv_jirou_right_sz_scope_type.setText(pScopeType);
        tv_jirou_right_sz_scope.setText(pScope);
        img_jirou_right_sz.setImageResource(pImgResource);
    }

    /**
     * Left arm muscle; argument order and image rule as in onShowYouShangZhi.
     */
    @Override
    public void onShowZuoShangZhi(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_jirou_left_sz_value.setText(pValue);
        tv_jirou_left_sz_scope_type.setText(pScopeType);
        tv_jirou_left_sz_scope.setText(pScope);
        img_jirou_left_sz.setImageResource(pImgResource);
    }

    /**
     * Trunk muscle; argument order and image rule as in onShowYouShangZhi.
     */
    @Override
    public void onShowQuGan(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_jirou_qugan_value.setText(pValue);
        tv_jirou_qugan_scope_type.setText(pScopeType);
        tv_jirou_qugan_scope.setText(pScope);
        img_jirou_qugan.setImageResource(pImgResource);
    }

    /**
     * Right leg muscle, written into the rxz-named scope fields.
     */
    @Override
    public void onShowYouXiaZhi(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_jirou_right_xz_value.setText(pValue);
        tv_jirou_rxz_scope_type.setText(pScopeType);
        tv_jirou_rxz_scope.setText(pScope);
        img_jirou_right_xz.setImageResource(pImgResource);
    }

    /**
     * Left leg muscle; argument order and image rule as in onShowYouShangZhi.
     */
    @Override
    public void onShowZuoXiaZhi(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_jirou_left_xz_value.setText(pValue);
        tv_jirou_left_xz_scope_type.setText(pScopeType);
        tv_jirou_left_xz_scope.setText(pScope);
        img_jirou_left_xz.setImageResource(pImgResource);
    }


    /**
     * The limb-fat block mirrors the muscle block: the same five segments with value, scope type,
     * scope and image, using fat_ instead of jirou_.
     */
    private TextView tv_fat_right_sz_value, tv_fat_right_sz_scope_type, tv_fat_right_sz_scope;//右上肢
    private ImageView img_fat_right_sz;
    private TextView tv_fat_left_sz_value, tv_fat_left_sz_scope_type, tv_fat_left_sz_scope;//左上肢
    private ImageView img_fat_left_sz;
    private TextView tv_fat_qugan_value, tv_fat_qugan_scope_type, tv_fat_qugan_scope;//躯干
    private ImageView img_fat_qugan;
    private TextView tv_fat_right_xz_value, tv_fat_rxz_scope_type, tv_fat_rxz_scope;//右下肢
    private ImageView img_fat_right_xz;
    private TextView tv_fat_left_xz_value, tv_fat_left_xz_scope_type, tv_fat_left_xz_scope;//左下肢
    private ImageView img_fat_left_xz;
    /**
     * Looks up the fat widgets in the same segment order as initViewID4JiDuanJiRou.
     */
    private void initViewID4JiDuanZhiFang(){
        //右上肢
        tv_fat_right_sz_value= (TextView) findViewById(R.id.tv_fat_right_sz_value);
        tv_fat_right_sz_scope_type= (TextView) findViewById(R.id.tv_fat_right_sz_scope_type);
        tv_fat_right_sz_scope= (TextView) findViewById(R.id.tv_fat_right_sz_scope);
        img_fat_right_sz= (ImageView) findViewById(R.id.img_fat_right_sz);

        //左上肢
        tv_fat_left_sz_value= (TextView) findViewById(R.id.tv_fat_left_sz_value);
        tv_fat_left_sz_scope_type= (TextView) findViewById(R.id.tv_fat_left_sz_scope_type);
        tv_fat_left_sz_scope= (TextView) findViewById(R.id.tv_fat_left_sz_scope);
        img_fat_left_sz= (ImageView) findViewById(R.id.img_fat_left_sz);

        //躯干
        tv_fat_qugan_value= (TextView) findViewById(R.id.tv_fat_qugan_value);
        tv_fat_qugan_scope_type= (TextView) findViewById(R.id.tv_fat_qugan_scope_type);
        tv_fat_qugan_scope= (TextView) findViewById(R.id.tv_fat_qugan_scope);
        img_fat_qugan= (ImageView) findViewById(R.id.img_fat_qugan);

        //右下肢
        tv_fat_right_xz_value= (TextView) findViewById(R.id.tv_fat_right_xz_value);
        tv_fat_rxz_scope_type= (TextView) findViewById(R.id.tv_fat_rxz_scope_type);
        tv_fat_rxz_scope= (TextView) findViewById(R.id.tv_fat_rxz_scope);
        img_fat_right_xz= (ImageView) findViewById(R.id.img_fat_right_xz);

        //左下肢
        tv_fat_left_xz_value= (TextView) findViewById(R.id.tv_fat_left_xz_value);
        tv_fat_left_xz_scope_type= (TextView) findViewById(R.id.tv_fat_left_xz_scope_type);
        tv_fat_left_xz_scope= (TextView) findViewById(R.id.tv_fat_left_xz_scope);
        img_fat_left_xz= (ImageView) findViewById(R.id.img_fat_left_xz);
    }

    /**
     * Right arm fat; argument order and image rule as in onShowYouShangZhi.
     */
    @Override
    public void onShowYouShangZhiFat(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_fat_right_sz_value.setText(pValue);
        tv_fat_right_sz_scope_type.setText(pScopeType);
        tv_fat_right_sz_scope.setText(pScope);
        img_fat_right_sz.setImageResource(pImgResource);
    }

    /**
     * Left arm fat; same rules as the other fat callbacks.
     */
    @Override
    public void onShowZuoShangZhiFat(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_fat_left_sz_value.setText(pValue);
        tv_fat_left_sz_scope_type.setText(pScopeType);
        tv_fat_left_sz_scope.setText(pScope);
        img_fat_left_sz.setImageResource(pImgResource);
    }

    /**
     * Trunk fat; same rules as the other fat callbacks.
     */
    @Override
    public void onShowQuGanFat(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_fat_qugan_value.setText(pValue);
        tv_fat_qugan_scope_type.setText(pScopeType);
        tv_fat_qugan_scope.setText(pScope);
        img_fat_qugan.setImageResource(pImgResource);
    }

    /**
     * Right leg fat, written into the rxz-named fat scope fields.
     */
    @Override
    public void onShowYouXiaZhiFat(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_fat_right_xz_value.setText(pValue);
        tv_fat_rxz_scope_type.setText(pScopeType);
        tv_fat_rxz_scope.setText(pScope);
        img_fat_right_xz.setImageResource(pImgResource);
    }

    /**
     * Left leg fat; same rules as the other fat callbacks.
     */
    @Override
    public void onShowZuoXiaZhiFat(String pValue, String pScopeType, String pScope, int pImgResource) {
        tv_fat_left_xz_value.setText(pValue);
        tv_fat_left_xz_scope_type.setText(pScopeType);
        tv_fat_left_xz_scope.setText(pScope);
        img_fat_left_xz.setImageResource(pImgResource);
    }

    /**
     * Nutrition block: three rows (danbaizhi, wujiyan and jcdxl), each with value, scope and
     * scope-type texts.
     */
    private TextView tv_value_danbaizhi, tv_scope_danbaizhi, tv_scope_type_danbaizhi;
    private TextView tv_value_wujiyan, tv_scope_wujiyan, tv_scope_type_wujiyan;
    private TextView tv_value_jcdxl, tv_scope_jcdxl, tv_scope_type_jcdxl;
    /**
     * Looks up the three nutrition rows in value, scope, scope-type order.
     */
    private void initViewID4YingYang(){
        tv_value_danbaizhi= (TextView) findViewById(R.id.tv_value_danbaizhi);
        tv_scope_danbaizhi= (TextView) findViewById(R.id.tv_scope_danbaizhi);
        tv_scope_type_danbaizhi= (TextView) findViewById(R.id.tv_scope_type_danbaizhi);

        tv_value_wujiyan= (TextView) findViewById(R.id.tv_value_wujiyan);
        tv_scope_wujiyan= (TextView) findViewById(R.id.tv_scope_wujiyan);
        tv_scope_type_wujiyan= (TextView) findViewById(R.id.tv_scope_type_wujiyan);

        tv_value_jcdxl= (TextView) findViewById(R.id.tv_value_jcdxl);
        tv_scope_jcdxl= (TextView) findViewById(R.id.tv_scope_jcdxl);
        tv_scope_type_jcdxl= (TextView) findViewById(R.id.tv_scope_type_jcdxl);
    }

    /**
     * As with the body rows, pScope is written before pScopeType, but the type is still expected
     * as the second argument.
     */
    @Override
    public void onShowDanBaiZhi(String pValue, String pScopeType, String pScope) {
        tv_value_danbaizhi.setText(pValue);
        tv_scope_danbaizhi.setText(pScope);
        tv_scope_type_danbaizhi.setText(pScopeType);
    }

    /**
     * Same argument order as onShowDanBaiZhi.
     */
    @Override
    public void onShowWuJiYan(String pValue, String pScopeType, String pScope) {
        tv_value_wujiyan.setText(pValue);
        tv_scope_wujiyan.setText(pScope);
        tv_scope_type_wujiyan.setText(pScopeType);
    }

    /**
     * Same argument order as onShowDanBaiZhi; the rate string is shown as passed.
     */
    @Override
    public void onShowJiChuDaiXieLv(String pValue, String pScopeType, String pScope) {
        tv_value_jcdxl.setText(pValue);
        tv_scope_jcdxl.setText(pScope);
        tv_scope_type_jcdxl.setText(pScopeType);
    }


    /**
     * Weight-management block with three rows. These are separate widgets from the body block's
     * tizhong and tzzf rows even where the topics overlap, so each is filled only by its own
     * callback.
     */
    private TextView tv_value_weight, tv_scope_weight, tv_scope_type_weight;
    private TextView tv_value_tizhifangliang, tv_scope_tizhifangliang, tv_scope_type_tizhifangliang;
    private TextView tv_value_jirouliang, tv_scope_jirouliang, tv_scope_type_jirouliang;
    /**
     * Looks up the three weight-management rows in value, scope, scope-type order.
     */
    private void initViewID4TiZhongGuanLi(){
        tv_value_weight= (TextView) findViewById(R.id.tv_value_weight);
        tv_scope_weight= (TextView) findViewById(R.id.tv_scope_weight);
        tv_scope_type_weight= (TextView) findViewById(R.id.tv_scope_type_weight);

        tv_value_tizhifangliang= (TextView) findViewById(R.id.tv_value_tizhifangliang);
        tv_scope_tizhifangliang= (TextView) findViewById(R.id.tv_scope_tizhifangliang);
        tv_scope_type_tizhifangliang= (TextView) findViewById(R.id.tv_scope_type_tizhifangliang);

        tv_value_jirouliang= (TextView) findViewById(R.id.tv_value_jirouliang);
        tv_scope_jirouliang= (TextView) findViewById(R.id.tv_scope_jirouliang);
        tv_scope_type_jirouliang= (TextView) findViewById(R.id.tv_scope_type_jirouliang);
    }

    /**
     * Fills only this block's weight row. tv_value_tizhong stays as onShowTizhong left it.
     */
    @Override
    public void onShowTiZhongWeight(String pValue, String pScopeType, String pScope) {
        tv_value_weight.setText(pValue);
        tv_scope_weight.setText(pScope);
        tv_scope_type_weight.setText(pScopeType);
    }

    /**
     * Fat-mass row of this block; it is independent of onShowTiZhiFangLiang, which fills the tzzf
     * fields.
     */
    @Override
    public void onShowTiZhiFangLiangWeight(String pValue, String pScopeType, String pScope) {
        tv_value_tizhifangliang.setText(pValue);
        tv_scope_tizhifangliang.setText(pScope);
        tv_scope_type_tizhifangliang.setText(pScopeType);
    }

    /**
     * Muscle-mass row of this block; argument order as in onShowTizhong.
     */
    @Override
    public void onShowJiRouLiangWeight(String pValue, String pScopeType, String pScope) {
        tv_value_jirouliang.setText(pValue);
        tv_scope_jirouliang.setText(pScope);
        tv_scope_type_jirouliang.setText(pScopeType);
    }

}
