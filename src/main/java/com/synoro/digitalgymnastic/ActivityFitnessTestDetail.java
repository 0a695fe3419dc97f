/*
 * Shows the result of one body test, fetched by the id passed in the launching intent, and lets
 * the user share it as one stitched picture. onCreate injects the views and reads the id. If the
 * device is online it asks BaseDao for the report; if offline it sets needReGet so that
 * updateIfNeed retries later. onRequestSuccess then reads the parsed bean from the same BaseDao
 * and fills in the base figures, the score and six status/estimate pairs. Sharing draws a header
 * with the customer's avatar, the scroll view and a footer into bitmaps on a worker thread, saves
 * the combined picture and posts its path to the handler, which opens the share screen. The
 * isSaving flag blocks a second share until the handler receives that path.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanFitnessTestDetail;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.NetworkUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.ImageHelper;
import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SocialShareActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 体测详情页
 */
@ContentView(R.layout.activity_fitness_test_detail)
public class ActivityFitnessTestDetail extends BaseActivity {
    /** view */
    BaseDao mBaseDao;

    /**
     * Filled by setBaseInfoData; shows "0" when the bean has no fat value.
     */
    @ViewInject(R.id.tv_body_fat)
    TextView mTextViewBodyFat; //体脂
    @ViewInject(R.id.tv_weight_hint)
    TextView mTextViewWeightHint; //体重提示
    /**
     * Shows "0" when the bean has no calorie value.
     */
    @ViewInject(R.id.tv_kcal)
    TextView mTextViewKcal; //xx大卡

    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.tv_right)
    private TextView mBtnRight;
    /**
     * Shows "0" when the bean has no score.
     */
    @ViewInject(R.id.tv_archives_score) //测评分数
    private TextView mArchivesScore;
    @ViewInject(R.id.tv_hit_people)
    private TextView mHitPeopleNum; //击败的人数
    /** 心肺功能 */
    @ViewInject(R.id.tv_xfnl_status)
    private TextView mXFNLStatus; //心肺功能状态：优秀、良好
    @ViewInject(R.id.tv_xfnl_estimate)
    private TextView mXFNLEstimate; //心肺功能评价
    /** 平衡性 */
    @ViewInject(R.id.tv_ph_status)
    private TextView mPHStatus; //平衡性状态
    @ViewInject(R.id.tv_ph_estimate)
    private TextView mPHEstimate; //平衡性评价
    /** 柔韧性 */
    @ViewInject(R.id.tv_rr_status)
    private TextView mRRStatus; //柔韧性状态
    @ViewInject(R.id.tv_rr_estimate)
    private TextView mRREstimate; //柔韧性评价
    /** 下肢力量 */
    @ViewInject(R.id.tv_xzll_status)
    private TextView mXZLLStatus; //下肢力量状态
    @ViewInject(R.id.tv_xzll_estimate)
    private TextView mXZLLEstimate; //下肢力量评价
    /** 反应能力 */
    @ViewInject(R.id.tv_game_status)
    private TextView mGameStatus; //反应能力状态
    @ViewInject(R.id.tv_game_estimate)
    private TextView mGameEstimate; //反应能力评价
    /** 腹部力量 */
    @ViewInject(R.id.tv_fbll_status)
    private TextView mFBLLStatus; //腹部力量状态
    @ViewInject(R.id.tv_fbll_estimate)
    private TextView mFBLLEstimate; //腹部力量评价

    /**
     * Set from getProposal without a null check, so the bean's text is shown as it comes.
     */
    @ViewInject(R.id.tv_our_advice)
    TextView mTextViewAdvice; //我们的建议
    /**
     * At share time the whole scroll view is drawn into the middle bitmap of the shared picture,
     * so whatever it currently shows ends up in the image.
     */
    @ViewInject(R.id.scrollView)
    ScrollView mScrollView; //滚动视图

    /**
     * Read from local storage in onCreate after init. It supplies the name, avatar path and gender
     * used in the share header, so it must be set before the first share tap.
     */
    Customer customer;
    /**
     * Built by initBitmapUtils and used only to load the avatar while building a share picture.
     */
    BitmapUtils bitmapUtils;

    /**
     * Set when there was no network at creation, so that updateIfNeed fetches the report once
     * later.
     */
    private boolean needReGet = false;
    /**
     * Stays 0 when the intent has no "bodyId" extra, and is passed unchanged to
     * getBodyPresentation.
     */
    private Long mBodyId; //体测ID
    /**
     * True from the start of a share until the handler receives a saved file path. It is checked
     * both in onClick and again inside jump2ShareActivity.
     */
    private boolean isSaving  = false;
    /**
     * Created during construction on the main thread, so handleMessage runs on the UI thread; the
     * capture threads post their result here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress is hidden for every message, even one that carries no path.
            showProgress(ActivityFitnessTestDetail.this, false);
            switch (msg.what) {
                case 0:
                    // A null path skips the share screen and leaves isSaving true, so later share
                    // taps are ignored.
                    if (msg.obj != null) {
                        String filePath = (String) msg.obj;

                        Intent intent = new Intent(ActivityFitnessTestDetail.this, SocialShareActivity.class);
                        intent.putExtra("filePath", filePath);
                        startActivity(intent);
                        isSaving = false;
                    }

                    break;
            }
        }
    };
    //=============Lifecycle===============================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The report loaded by this instance is read back from it in onRequestSuccess.
        mBaseDao = new BaseDao(this, this);

        // Must run before init, because initTitle writes to the injected mTitle and mBtnRight.
        ViewUtils.inject(this);

        if (getIntent() != null) {
            // getLongExtra returns 0 when the extra is absent.
            mBodyId = getIntent().getLongExtra("bodyId", 0); //获取上一界面的bodyid
        }

        // The request starts here, but its result arrives later through onRequestSuccess, so
        // reading customer afterwards does not delay the display.
        init();
        customer = LocalDataUtils.readCustomer(this);
        // The avatar loader must exist before the user can tap share.
        initBitmapUtils();
    }

    //===========init===========
    private void init() {
        initView();
        // When offline no request is sent; updateIfNeed sends it once the flag is seen.
        if (NetworkUtils.isNetworkAvailable()) {
            requestFitnessTestDetailData();
        } else {
            needReGet = true;
        }
    }

    private void requestFitnessTestDetailData() {
        // This progress is hidden in onRequestSuccess.
        showProgress(this, true);
        mBaseDao.getBodyPresentation(mBodyId);
    }

    private void initView() {
        initTitle();
    }

    @Override
    protected void updateIfNeed() {
        // The flag is cleared before requesting, so repeated calls start only one retry.
        if (needReGet) {
            needReGet = false;
            requestFitnessTestDetailData();
        }
    }

    private void initTitle() {
        mTitle.setText("体测详情");
        mBtnRight.setVisibility(View.GONE);
    }

    /**
     * 点击事件处理
     *
     * @param v
     */
    @OnClick({R.id.btn_share, R.id.tv_experience, R.id.ll_btn_left, R.id.btn_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share: //分享
                // The first guard against double taps; jump2ShareActivity checks the flag again
                // while holding the lock.
                if (!isSaving) {
                    jump2ShareActivity();
                }
                break;
            case R.id.tv_experience: //体验馆
                // Opens the web view on the fixed experience-venue URL and records a page-view
                // event for analytics.
                Intent _intent = new Intent(this, ActivityWebView.class);
                _intent.putExtra("title", "体验馆");
                _intent.putExtra("url", HttpConnectUtils.body_test_experience_venue);
                startActivity(_intent);
                MobclickAgent.onEvent(this, "fittestpavilion_pv");
                break;
            // Both back controls simply close the activity.
            case R.id.ll_btn_left: //返回
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    //--------显示UI---------

    /**
     * 显示状态UI
     *
     * @param tv
     * @param status 状态
     */
    private void onShowStatusUI(TextView tv, int status) {
        // Codes 1 to 6 each set a label and a background shape; for example, status 3 gives "一般"
        // on shape_bg_addd7e. Any other value, such as 0, sets empty text and leaves the
        // background unchanged. A null view is ignored.
        if (tv != null) {
            String result = "";
            switch (status) {
                case 1: //优秀
                    result = "优秀";
                    tv.setBackgroundResource(R.drawable.shape_bg_f4dc49);
                    break;
                case 2: //良好
                    result = "良好";
                    tv.setBackgroundResource(R.drawable.shape_bg_ff9915);
                    break;
                case 3: //一般
                    result = "一般";
                    tv.setBackgroundResource(R.drawable.shape_bg_addd7e);
                    break;
                case 4: //尚可
                    result = "尚可";
                    tv.setBackgroundResource(R.drawable.shape_bg_dcb3ce);
                    break;
                case 5: //差
                    result = "差";
                    tv.setBackgroundResource(R.drawable.shape_bg_a9aedd);
                    break;
                case 6: //非常差
                    result = "非常差";
                    tv.setBackgroundResource(R.drawable.shape_bg_62c1e7);
                    break;
                default:
                    break;
            }
            tv.setText(result);
        }
    }

    /**
     * 显示评价
     *
     * @param tv
     * @param estimate 评价
     */
    private void onShowEstimate(TextView tv, String estimate) {
        // A null or empty estimate keeps the text from the layout instead of clearing it.
        if (tv != null && !TextUtils.isEmpty(estimate)) {
            tv.setText(estimate);
        }
    }

    /**
     * 初始化数据
     *
     * @param pBeanFitnessTestDetail BeanFitnessTestDetail
     */
    private void initData(BeanFitnessTestDetail pBeanFitnessTestDetail) {
        // A null bean leaves every view exactly as the layout defines it.
        if (pBeanFitnessTestDetail != null) {
            setBaseInfoData(pBeanFitnessTestDetail); //设置基本信息数据
            setFitnessTestArchivesData(pBeanFitnessTestDetail); //设置体测档案
        }
    }

    /**
     * 设置体测档案（测试结果）
     *
     * @param pBeanFitnessTestDetail BeanFitnessTestDetail
     */
    private void setFitnessTestArchivesData(BeanFitnessTestDetail pBeanFitnessTestDetail) {
        // A null score shows "0"; a score of 85 shows "85".
        mArchivesScore.setText(checkIfNull(pBeanFitnessTestDetail.getScore()) ? "0" : String.valueOf(pBeanFitnessTestDetail.getScore())); //设置评分
        // The number gets a "%" appended and is then substituted into the string_hit_people
        // format; for example, 73 becomes "73%" inside that sentence.
        mHitPeopleNum.setText(String.format(getString(R.string.string_hit_people), (pBeanFitnessTestDetail.getHitPeopleNum() + "%"))); //xx的人
        onShowStatusUI(mXFNLStatus, pBeanFitnessTestDetail.getHeartStatus()); //心肺功能
        onShowEstimate(mXFNLEstimate, pBeanFitnessTestDetail.getHeartEstimate());
        onShowStatusUI(mPHStatus, pBeanFitnessTestDetail.getBalanceStatus()); //平衡性
        onShowEstimate(mPHEstimate, pBeanFitnessTestDetail.getBalanceEstimate());
        onShowStatusUI(mRRStatus, pBeanFitnessTestDetail.getFlexibilityStatus()); //柔韧性
        onShowEstimate(mRREstimate, pBeanFitnessTestDetail.getFlexibilityEstimate());
        onShowStatusUI(mXZLLStatus, pBeanFitnessTestDetail.getLegsStatus()); //下肢力量
        onShowEstimate(mXZLLEstimate, pBeanFitnessTestDetail.getLegsEstimate());
        onShowStatusUI(mGameStatus, pBeanFitnessTestDetail.getReactionStatus()); //反应能力
        onShowEstimate(mGameEstimate, pBeanFitnessTestDetail.getReactionEstimate());
        onShowStatusUI(mFBLLStatus, pBeanFitnessTestDetail.getAbdomenStatus()); //腹部力量
        onShowEstimate(mFBLLEstimate, pBeanFitnessTestDetail.getAbdomenEstimate());
    }

    /**
     * 设置基本信息数据
     *
     * @param pBeanFitnessTestDetail BeanFitnessTestDetail
     */
    private void setBaseInfoData(BeanFitnessTestDetail pBeanFitnessTestDetail) {
        // Fat and calories fall back to "0" when null; a value of 21.5 is shown as "21.5" through
        // string concatenation.
        mTextViewBodyFat.setText(checkIfNull(pBeanFitnessTestDetail.getFat()) ? "0" : ("" + pBeanFitnessTestDetail.getFat())); //体脂比例
        mTextViewWeightHint.setText(pBeanFitnessTestDetail.getWeightProposal()); //体重提示
        mTextViewKcal.setText(checkIfNull(pBeanFitnessTestDetail.getCalories()) ? "0" : ("" + pBeanFitnessTestDetail.getCalories())); //热量
        mTextViewAdvice.setText(pBeanFitnessTestDetail.getProposal()); //我们的建议
    }

    //--------onRequestXxx---------
    @Override
    public void onRequestSuccess(int requestCode) {
        // Hides the progress started in requestFitnessTestDetailData. The request code is not
        // checked, so every success reloads the view from the DAO's current bean.
        super.onRequestSuccess(requestCode);
        showProgress(this, false);
        BeanFitnessTestDetail _beanFitnessTestDetail = mBaseDao.getBeanFitnessTestDetail();
        initData(_beanFitnessTestDetail);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the base class, so key handling is unchanged.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Synchronized and rechecking isSaving so that two calls cannot both start a capture.
     */
    private synchronized void jump2ShareActivity() {
        if (!isSaving) {
            showProgress(this, true);
            isSaving = true;
            // The worker thread fills this list in the order header, body, footer, and that order
            // decides how the pieces are stacked in the final picture.
            final List<Bitmap> bmpsList = new ArrayList<>();
            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent and never attached to the window; only their contents are
            // drawn into bitmaps.
            final View view_head = inflater.inflate(R.layout.share_pic_head, null);
            final View view_bottom = inflater.inflate(R.layout.share_pic_bottom, null);

            TextView tv_appname = (TextView) view_bottom.findViewById(R.id.tv_appname);
            TextView tv_desp = (TextView) view_bottom.findViewById(R.id.tv_desp);
            final ImageView iv_head = (ImageView) view_head.findViewById(R.id.iv_head);
            TextView tv_name = (TextView) view_head.findViewById(R.id.tv_name);
            tv_name.setText(customer.getName());
            tv_name.setTextColor(getResources().getColor(R.color.black));
            tv_appname.setText(getString(R.string.app_name));
            tv_appname.setTextColor(getResources().getColor(R.color.black));
            tv_desp.setText("你从未如此了解自己");
            tv_desp.setTextColor(getResources().getColor(R.color.black));


            // The avatar URL is IMAGE_IP followed by the customer's avatar path. Both callbacks go
            // on to capture and save, so sharing still completes when the avatar fails to load.
            bitmapUtils.display(iv_head, HttpConnectUtils.IMAGE_IP + customer.getAvatar(), new BitmapLoadCallBack<View>() {
                @Override
                public void onLoadCompleted(View container, String uri, final Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    // The rounded avatar is set before the header is drawn, so it appears in the
                    // captured bitmap.
                    iv_head.setImageBitmap(ImageHelper.toRoundBitmap(bitmap));
                    // Drawing, combining and saving run off the UI thread; the only way back is
                    // the handler message.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            bmpsList.add(Utils.getBitmapByViewCache(view_head, 0));
                            // The scroll view is drawn on a #F5F5F5 background, the same colour
                            // used to join the three parts below.
                            Bitmap bmp = Utils.getBitmapByView1(mScrollView, Color.parseColor("#F5F5F5"), 0);
                            bmpsList.add(bmp);
                            bmpsList.add(Utils.getBitmapByViewCache(view_bottom, 0));
                            // The three bitmaps are joined on #F5F5F5 and saved under "bodyCheck";
                            // the returned path goes out as obj with what 0, the only code the
                            // handler acts on.
                            String filePath = Utils.savePic(Utils.getBitmapSportList(Color.parseColor("#F5F5F5"), bmpsList), "bodyCheck");

                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = filePath;
                            handler.sendMessage(msg);
                        }
                    }).start();

                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {
                    // Falls back to a bundled head picked by gender: "1" uses boy_head, and any
                    // other value, including null, uses girl_head.
                    Resources res = getResources();
                    Bitmap bitmap = null;
                    if ("1".equals(customer.getGender())) {//男
                        bitmap = BitmapFactory.decodeResource(res, R.mipmap.boy_head);
                    } else {
                        bitmap = BitmapFactory.decodeResource(res, R.mipmap.girl_head);
                    }
                    iv_head.setImageBitmap(ImageHelper.toRoundBitmap(bitmap));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Same capture sequence as the success path, run after the fallback
                            // head is set.
                            bmpsList.add(Utils.getBitmapByViewCache(view_head, 0));
                            Bitmap bmp = Utils.getBitmapByView1(mScrollView, Color.parseColor("#F5F5F5"), 0);
                            bmpsList.add(bmp);
                            bmpsList.add(Utils.getBitmapByViewCache(view_bottom, 0));
                            String filePath = Utils.savePic(Utils.getBitmapSportList(Color.parseColor("#F5F5F5"), bmpsList), "bodyCheck");

                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = filePath;
                            handler.sendMessage(msg);

                        }
                    }).start();
                }
            });

        }
    }

    private void initBitmapUtils() {
        // The cache directory is on external storage, under the app name with a "/cacher" suffix.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        path = path + "/" + Utils.getAppName() + "/cacher";
        bitmapUtils = new BitmapUtils(ActivityFitnessTestDetail.this, path);
        // The same placeholder icon is shown while loading and when loading fails.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_touxiang);
        bitmapUtils.configDefaultShowOriginal(false);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha channel.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Decoded avatars are limited to the screen size.
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(this));
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_touxiang);
        bitmapUtils.configThreadPoolSize(5);
    }

    /**
     * 检查数值是否为空
     *
     * @param pNumber Number
     * @return boolean
     */
    private boolean checkIfNull(Number pNumber) {
        // Only null counts here; a value of 0 is still shown through String conversion as "0".
        return pNumber == null;
    }

}
