/*
 * Builds a read-only preview of one sleep, sport-consumption or body-weight record, then saves the
 * whole scrolling page as an image and opens SocialShareActivity with that file's path. onCreate
 * reads a type code and a serialized record from a bundle inside the launching Intent.
 * setHeadViewStyle shows the section for that type, a defaults method fills unit and title labels,
 * and one build method casts the shared object field to its bean and fills the chart, summary
 * panel and header. Codes 1–3 are sleep day/week/month, 4–6 sport day/week/month, and 7 weight.
 * Sharing draws the ScrollView on the UI thread, saves it on a worker thread, and returns the path
 * through the handler so the next screen starts on the UI thread.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.adapter.Adapter4BodyBottomListView;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.BeanDaySleepRecord;
import com.synoro.digitalgymnastic.mvp.activity.sleeprecord.BeanWeekMonthSleepRecord;
import com.synoro.digitalgymnastic.mvp.activity.sportsconsumption.BeanSportConsume;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.BodyListView;
import com.synoro.digitalgymnastic.view.HistogramSleepViewNew;
import com.synoro.digitalgymnastic.view.HistogramViewNew;
import com.synoro.digitalgymnastic.view.HomeBodyDataV14;
import com.synoro.digitalgymnastic.view.HomeSleepStateViewNew;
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

import java.util.Map;

/**
 * 分享预览界面
 */
@ContentView(R.layout.activate_share_preview)
public class SharePreviewActivity extends BaseActivity {

    /**
     * Receives the one chart view that each sleep or sport build method creates; initDataTitle
     * hides it for weight records, which have no chart.
     */
    @ViewInject(R.id.ll_chart_container)
    LinearLayout ll_chart_container; //图表容器

    /**
     * Hidden by setHeadViewStyle for weight records and for any type code outside 1 to 6.
     */
    @ViewInject(R.id.unscanned_bottom)
    LinearLayout unscanned_bottom;

    // 睡眠数据 部分
    public static String DATA_FLAG = "data_flag";
    /**
     * Key of the serializable record. It and DATA_FLAG are read from the Bundle stored under
     * BUNDLE_NAME, not from the Intent's own extras.
     */
    public static String DATA_DETAILS = "data_details";

    /**
     * 分享内容的类型
     * 1 - 1,2,3 睡眠 日 周 月
     * 4 - 4,5,6 运动量 日 周 月
     * 7 - 7, scale 体重
     */
    private int dataType;

    /**
     * Record read from DATA_DETAILS, kept untyped. Each build method casts it to the bean class
     * its dataType implies, so the sender must pair each code with the matching bean or the cast
     * fails.
     */
    private Object object;

    /**
     * Intent extra key under which the whole Bundle of type code and record is passed.
     */
    public static String BUNDLE_NAME = "bundle_name";
    /**
     * layout2 and layout3 are the deep and light sleep rows of the sleep panel; both rows reuse
     * the same child ids, so parentId picks which row each field binds to.
     */
    @ViewInject(parentId = R.id.layout2, value = R.id.txt1_value)
    TextView tv_layout2_value1;
    @ViewInject(R.id.tv_content_tip)
    TextView tv_content_tip;
    @ViewInject(parentId = R.id.layout2, value = R.id.tv_title)
    TextView tv_layout2_title;
    @ViewInject(parentId = R.id.layout2, value = R.id.txt2_value)
    TextView tv_layout2_value2;
    @ViewInject(parentId = R.id.layout3, value = R.id.tv_title)
    TextView tv_layout3_title;
    @ViewInject(parentId = R.id.layout3, value = R.id.txt1_value)
    TextView tv_layout3_value1;
    @ViewInject(parentId = R.id.layout3, value = R.id.txt2_value)
    TextView tv_layout3_value2;
    /**
     * Header title line shared by all record types; each build method or initDataTitle writes its
     * own label plus the record's title or time here.
     */
    @ViewInject(R.id.tv_head_time)
    TextView tv_head_time;
    @ViewInject(R.id.img_sleep_quality_head)
    ImageView img_sleep_quality_head;
    @ViewInject(R.id.tv_sleep_quality)
    TextView tv_sleep_quality;
    /**
     * Header totals row for sleep, holding total or daily-average sleep as hours and minutes.
     */
    @ViewInject(parentId = R.id.layout_sleep_time, value = R.id.tv_title)
    TextView tv_layout2_title_head;
    @ViewInject(parentId = R.id.layout_sleep_time, value = R.id.txt1_value)
    TextView tv_layout2_value1_head;
    @ViewInject(parentId = R.id.layout2, value = R.id.txt1_tip)
    TextView tv_layout2_tip1;
    @ViewInject(parentId = R.id.layout_sleep_time, value = R.id.txt2_value)
    TextView tv_layout2_value2_head;
    @ViewInject(parentId = R.id.layout3, value = R.id.txt1_tip)
    TextView tv_layout3_tip1;
    @ViewInject(parentId = R.id.layout2, value = R.id.txt2_tip)
    TextView tv_layout2_tip2;
    @ViewInject(parentId = R.id.layout3, value = R.id.txt2_tip)
    TextView tv_layout3_tip2;

    /**
     * Three title/content pairs filled by onShowAnalysis from one delimited advice string.
     */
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

    /**
     * Shown in place of ll_info_panel when a sleep record's total time is not positive.
     */
    @ViewInject(R.id.tv_empty_tip)
    TextView tv_empty_tip;
    /**
     * Filled asynchronously by setUserInfo with a rounded avatar or a gender default.
     */
    @ViewInject(R.id.iv_head_photo)
    ImageView iv_head_photo;
    @ViewInject(R.id.tv_head_username)
    TextView tv_head_username;

    /**
     * Written only for day sleep, with the begin-end time range; week and month hide its container
     * rl_head_sleep instead.
     */
    @ViewInject(R.id.tv_sleep_head_title)
    TextView tv_sleep_head_title;
    @ViewInject(R.id.rl_head_sleep)
    RelativeLayout rl_head_sleep;
    @ViewInject(R.id.ll_info_panel)
    LinearLayout ll_info_panel;

    @ViewInject(R.id.ll_share_sleep_container)
    LinearLayout ll_share_sleep_container;

    // 运动消耗 部分
    @ViewInject(R.id.tv_content_tip_consumption)
    TextView tv_content_tip_consumption;
    /**
     * Sport counterpart of ll_info_panel, shown only when the record's calories are above zero.
     */
    @ViewInject(R.id.ll_info_panel_consumption)
    LinearLayout ll_info_panel_consumption;
    @ViewInject(R.id.tv_content_consumption)
    TextView tv_content_consumption;
    /**
     * Bottom rows of the sport section: layout1 holds a duration as hours and minutes, layout2 one
     * calorie number. Their titles switch between walking figures for day and daily figures for
     * week and month.
     */
    @ViewInject(parentId = R.id.layout1_consumption, value = R.id.tv_title)
    TextView tv_layout1_title_consumption;
    @ViewInject(parentId = R.id.layout1_consumption, value = R.id.txt1_value)
    TextView tv_layout1_value1_consumption;
    @ViewInject(parentId = R.id.layout1_consumption, value = R.id.txt2_value)
    TextView tv_layout1_value2_consumption;
    @ViewInject(parentId = R.id.layout2_consumption, value = R.id.tv_title)
    TextView tv_layout2_title_consumption;
    @ViewInject(parentId = R.id.layout2_consumption, value = R.id.txt1_value)
    TextView tv_layout2_value1_consumption;
    @ViewInject(parentId = R.id.layout1_consumption, value = R.id.txt1_tip)
    TextView tv_layout1_tip1_consumption;
    @ViewInject(parentId = R.id.layout2_consumption, value = R.id.txt1_tip)
    TextView tv_layout2_tip1_consumption;
    @ViewInject(parentId = R.id.layout1_consumption, value = R.id.txt2_tip)
    TextView tv_layout1_tip2_consumption;
    @ViewInject(R.id.tv_empty_tip_consumption)
    TextView tv_empty_tip_consumption;

    @ViewInject(R.id.ll_share_consumption_container)
    LinearLayout ll_share_consumption_container;
    /**
     * Header rows of the sport section: total duration split into hours and minutes, and total
     * calories.
     */
    @ViewInject(parentId = R.id.layout_consumption_time, value = R.id.tv_title)
    TextView tv_layout1_title_consumption_head;
    @ViewInject(parentId = R.id.layout_consumption_time, value = R.id.txt1_tip)
    TextView tv_layout1_tip1_consumptio_head;
    @ViewInject(parentId = R.id.layout_consumption_time, value = R.id.txt2_tip)
    TextView tv_layout1_tip2_consumption_head;
    @ViewInject(parentId = R.id.layout_consumption_time, value = R.id.txt1_value)
    TextView tv_layout1_value1_consumption_head;
    @ViewInject(parentId = R.id.layout_consumption_time, value = R.id.txt2_value)
    TextView tv_layout1_value2_consumption_head;
    @ViewInject(parentId = R.id.layout_consumption_kcal, value = R.id.tv_title)
    TextView tv_layout2_title_consumption_head;
    @ViewInject(parentId = R.id.layout_consumption_kcal, value = R.id.txt1_value)
    TextView tv_layout2_value1_consumption_head;
    @ViewInject(parentId = R.id.layout_consumption_kcal, value = R.id.txt1_tip)
    TextView tv_layout2_tip1_consumption_head;
    /**
     * Its background, and for weight records its height, are set by setHeadViewStyle.
     */
    @ViewInject(R.id.ll_share_head)
    LinearLayout ll_share_head;

    /**
     * Static, so all instances of this activity share one loader; initBitmapUtils assigns a new
     * one on each onCreate before setUserInfo uses it.
     */
    public static BitmapUtils bitmapUtils;
    /**
     * Sections come in pairs (ll_sleep with ll_share_sleep_container, and so on); setHeadViewStyle
     * shows only the pair for the current type.
     */
    @ViewInject(R.id.ll_share_weight_container)
    LinearLayout ll_share_weight_container;
    @ViewInject(R.id.ll_sleep)
    LinearLayout ll_sleep;
    @ViewInject(R.id.ll_weight)
    LinearLayout ll_weight;
    @ViewInject(R.id.ll_consumption)
    LinearLayout ll_consumption;
    /**
     * Weight score shown as plain integer text by initDataTitle.
     */
    @ViewInject(R.id.tv_head_weight_score)
    TextView tv_head_weight_score;
    /**
     * Body item list, given its adapter in initScanned only for scanned weight records.
     */
    @ViewInject(R.id.lv_body)
    private BodyListView mBodyListView;
    /**
     * Same view id as the scanned field below, so both fields refer to one view: initScanned makes
     * it visible, setHeadViewStyle gives it full-size layout params.
     */
    @ViewInject(R.id.scanned)
    private LinearLayout mScanned;
    @ViewInject(R.id.tv_qualification)
    private TextView mTvQualification;
    @ViewInject(R.id.tv_disqualification)
    private TextView mTvDisqualification;
    /**
     * Built in initScanned from mHomeBodyData with arrow clicks turned off.
     */
    private Adapter4BodyBottomListView mAdapter;
    /**
     * The record cast for type 7; set in initDataTitle and read again in initScanned.
     */
    private HomeBodyDataV14 mHomeBodyData;
    /**
     * Hidden in the weight preview; sharing on this screen goes through button_share.
     */
    @ViewInject(R.id.btn_share)
    private Button weight_btn_share;
    /**
     * Unit labels of the sleep header totals row, set in onLoadDefaultViewSleep.
     */
    @ViewInject(parentId = R.id.layout_sleep_time, value = R.id.txt1_tip)
    TextView tv_layout2_tip1_head;
    @ViewInject(parentId = R.id.layout_sleep_time, value = R.id.txt2_tip)
    TextView tv_layout2_tip2_head;
    /**
     * The only button onClick handles; it captures and shares the page.
     */
    @ViewInject(R.id.button_share)
    private Button button_share;
    /**
     * Bound to the same view as mScanned; setHeadViewStyle resizes it for weight records.
     */
    @ViewInject(R.id.scanned)
    LinearLayout scanned;

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it is bound to the main looper; the worker in onClick posts the saved path here so the
     * share screen is started on the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what 0 is sent, from onClick; other codes are ignored.
            switch (msg.what) {
                case 0: {
                    // Progress is dismissed before the null check, so a null path still clears the
                    // dialog but opens nothing.
                    showProgress(SharePreviewActivity.this, false);
                    if (msg.obj != null) {
                        String filePath = (String) msg.obj;
                        Intent intent = new Intent(SharePreviewActivity.this,
                                SocialShareActivity.class);
                        // SocialShareActivity receives the saved image location in the filePath
                        // extra.
                        intent.putExtra("filePath", filePath);
                        startActivity(intent);
                        // Slide-up entry animation, with 0 meaning no exit animation for this
                        // screen.
                        overridePendingTransition(R.anim.push_bottom_in, 0);
                    }

                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are injected, the image loader is built, the user header is filled,
        // and only then is the record read and rendered.
        super.onCreate(savedInstanceState);
        // 加载ioc
        ViewUtils.inject(this);
        // Must follow injection and precede setUserInfo, which needs both the injected views and
        // bitmapUtils.
        initBitmapUtils();
        setUserInfo();

        // The record and its type travel inside one Bundle extra named by BUNDLE_NAME.
        Intent _intent = getIntent();
        //取出bundle
        Bundle _bundle = _intent.getBundleExtra(BUNDLE_NAME);
        //从bundle中取出数据
        object = _bundle.getSerializable(DATA_DETAILS);
        // A missing flag yields 0, which matches no branch below; setHeadViewStyle still runs for
        // it, takes its weight-style else branch and hides every section.
        dataType = _bundle.getInt(DATA_FLAG, 0);

        // With no record nothing is styled or built, so the page keeps its layout defaults plus
        // the user header.
        if (object != null) {
            // Styling runs first so the right sections are visible; for sleep and sport the label
            // defaults are then set before the build method writes the values.
            setHeadViewStyle();
            if (dataType == 1) {
                onLoadDefaultViewSleep();
                buildSleepDayView();
            } else if (dataType == 2) {
                onLoadDefaultViewSleep();
                buildSleepWeekView();
            } else if (dataType == 3) {
                onLoadDefaultViewSleep();
                buildSleepMonthView();
            } else if (dataType == 4) {
                onLoadDefaultViewConsumption();
                builConsumptionDayView();
            } else if (dataType == 5) {
                onLoadDefaultViewConsumption();
                builConsumptionWeekView();
            } else if (dataType == 6) {
                onLoadDefaultViewConsumption();
                builConsumptionMonthView();
            } else if (dataType == 7) {
                // Weight records skip the defaults step; initDataTitle fills the header and, when
                // scanned, the body list.
                initDataTitle();
            }
        }

    }

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        // customer is not declared here, so it is inherited; when null, name and photo keep their
        // layout defaults.
        if (customer != null) {
            tv_head_username.setText(customer.getName());

            // The avatar URL is HttpConnectUtils.IMAGE_IP followed by the customer's avatar path;
            // on success the loaded bitmap is replaced with a rounded copy.
            bitmapUtils.display(iv_head_photo,
                    HttpConnectUtils.IMAGE_IP + customer.getAvatar(),
                    new BitmapLoadCallBack<View>() {
                        @Override
                        public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                                    BitmapDisplayConfig config, BitmapLoadFrom from) {
                            iv_head_photo.setImageBitmap(ImageHelper
                                    .toRoundBitmap(bitmap));
                        }

                        @Override
                        public void onLoadFailed(View container, String uri, Drawable drawable) {
                            // On failure a rounded default head chosen by gender is shown instead
                            // of the loader's configured fail image: "1" picks the boy image, any
                            // other value, null included, picks the girl one, and "1".equals never
                            // dereferences the gender.
                            Resources res = getResources();
                            Bitmap bmp;
                            if ("1".equals(customer.getGender())) {
                                bmp = BitmapFactory.decodeResource(res,
                                        R.mipmap.boy_head);
                            } else {
                                bmp = BitmapFactory.decodeResource(res,
                                        R.mipmap.girl_head);
                            }
                            iv_head_photo.setImageBitmap(ImageHelper
                                    .toRoundBitmap(bmp));
                        }

                    });
        }
    }

    /**
     * 设置周睡眠的View
     */
    private void buildSleepWeekView() {

        // Week and month use the same bean; the histogram is sized by getTotalLine, and
        // changeType(true) here versus false in the month builder is the only chart difference.
        BeanWeekMonthSleepRecord.DataListBean _data = (BeanWeekMonthSleepRecord.DataListBean) object;
        HistogramSleepViewNew hs = new HistogramSleepViewNew(this, _data.getTotalLine());

        // Touch is disabled since the chart is only a picture in the shared image.
        hs.setCanTouch(false);
        hs.changeType(true);
        hs.initData(_data, _data.getTotalLine());
        hs.start(1);

        ll_chart_container.addView(hs);

        //显示中间面板
        if (_data.getTotalTime() > 0) {
            // Quality image, label and analysis appear only when total sleep time is positive;
            // otherwise the week empty tip replaces the panel.
            tv_empty_tip.setVisibility(View.GONE);
            ll_info_panel.setVisibility(View.VISIBLE);

            //设置图片
            Resources res = getResources();
            // These defaults stay when quality is outside 1–4, so an unknown score shows the plain
            // gender head image.
            int _boyResId = R.mipmap.boy_head;
            int _girlResId = R.mipmap.girl_head;
            Bitmap bmp;
            // Gender is read from local storage here, not from the customer field used by
            // setUserInfo.
            if ("1".equals(LocalDataUtils.readCustomer(this).getGender())) {
                switch (_data.getSleepQuality()) {
                    case 1: {
                        _boyResId = R.mipmap.sleepquality_boy_1;
                    }
                    break;
                    case 2: {
                        _boyResId = R.mipmap.sleepquality_boy_2;
                    }
                    break;
                    case 3: {
                        _boyResId = R.mipmap.sleepquality_boy_3;
                    }
                    break;
                    case 4: {
                        _boyResId = R.mipmap.sleepquality_boy_4;
                    }
                    break;
                }

                bmp = BitmapFactory.decodeResource(res, _boyResId);
            } else {
                switch (_data.getSleepQuality()) {
                    case 1: {
                        _girlResId = R.mipmap.sleepquality_girl_1;
                    }
                    break;
                    case 2: {
                        _girlResId = R.mipmap.sleepquality_girl_2;
                    }
                    break;
                    case 3: {
                        _girlResId = R.mipmap.sleepquality_girl_3;
                    }
                    break;
                    case 4: {
                        _girlResId = R.mipmap.sleepquality_girl_4;
                    }
                    break;
                }

                bmp = BitmapFactory.decodeResource(res, _girlResId);
            }
            img_sleep_quality_head.setImageBitmap(ImageHelper.toRoundBitmap(bmp));

            //设置质量描述
            String _sleepQualityStr = "";
            // Quality is 1-based: quality 2 reads index 1 of the sleepQuality array, while 0,
            // negatives or values past the array length give an empty label.
            String[] _sleepQualityStrs = res.getStringArray(R.array.sleepQuality);
            int _sleepQuality = _data.getSleepQuality();
            if (_sleepQuality > 0 && _sleepQuality <= _sleepQualityStrs.length) {
                _sleepQualityStr = _sleepQualityStrs[_sleepQuality - 1];
            }
            tv_sleep_quality.setText(_sleepQualityStr);

            //分析内容
            String _analysis = _data.getAdviceContent();
            // The advice string is split into up to three titled parts by onShowAnalysis.
            onShowAnalysis(_analysis);
        } else {
            ll_info_panel.setVisibility(View.GONE);

            String _tip = getResources().getString(R.string.tip_week_no_sleep_data);
            tv_empty_tip.setText(_tip);
            tv_empty_tip.setVisibility(View.VISIBLE);
        }

        //处理底部数据
        //深度睡眠时长
        Map<String, String> _deepTime = Utils.getTimeMap(_data.getDeepTime());
        // Utils.getTimeMap splits a duration into "Hour" and "Minute" strings. These rows and the
        // header totals are written even when the empty tip is showing.
        tv_layout2_value1.setText(_deepTime.get("Hour"));
        tv_layout2_value2.setText(_deepTime.get("Minute"));
        //浅度睡眠时长
        Map<String, String> _lightTime = Utils.getTimeMap(_data.getLightTime());
        tv_layout3_value1.setText(_lightTime.get("Hour"));
        tv_layout3_value2.setText(_lightTime.get("Minute"));

        //处理头部
        //总时长
        Map<String, String> _totalTime = Utils.getTimeMap(_data.getTotalTime());
        // Header total sleep, labelled in onLoadDefaultViewSleep as a daily average for week.
        tv_layout2_value1_head.setText(_totalTime.get("Hour"));
        tv_layout2_value2_head.setText(_totalTime.get("Minute"));

        //显示日期
        tv_head_time.setText("本周睡眠 (" + _data.getTitle() + ")");

        //隐藏睡眠周期
        rl_head_sleep.setVisibility(View.GONE);
    }

    /**
     * 设置日睡眠的View
     */
    private void buildSleepDayView() {

        // Day records use their own bean and a sleep state view instead of a histogram, and no
        // start() call is made on it.
        BeanDaySleepRecord.DataListBean _data = (BeanDaySleepRecord.DataListBean) object;
        HomeSleepStateViewNew hs = new HomeSleepStateViewNew(this);

        hs.setCanTouch(false);
        hs.initData(_data);

        ll_chart_container.addView(hs);

        //睡眠周期
        StringBuilder _result = new StringBuilder(
                getResources().getString(R.string.tip_sleep_time).concat(":"));
        _result.append(_data.getBeginTime()).append("-").append(_data.getEndTime());

        //显示中间面板
        if (_data.getTotalTime() > 0) {
            // Same panel rule as week and month, but with the day-specific empty tip.
            tv_empty_tip.setVisibility(View.GONE);
            ll_info_panel.setVisibility(View.VISIBLE);

            //设置图片
            Resources res = getResources();
            int _boyResId = R.mipmap.boy_head;
            int _girlResId = R.mipmap.girl_head;
            Bitmap bmp;
            if ("1".equals(LocalDataUtils.readCustomer(this).getGender())) {
                switch (_data.getSleepQuality()) {
                    case 1: {
                        _boyResId = R.mipmap.sleepquality_boy_1;
                    }
                    break;
                    case 2: {
                        _boyResId = R.mipmap.sleepquality_boy_2;
                    }
                    break;
                    case 3: {
                        _boyResId = R.mipmap.sleepquality_boy_3;
                    }
                    break;
                    case 4: {
                        _boyResId = R.mipmap.sleepquality_boy_4;
                    }
                    break;
                }

                bmp = BitmapFactory.decodeResource(res, _boyResId);
            } else {
                switch (_data.getSleepQuality()) {
                    case 1: {
                        _girlResId = R.mipmap.sleepquality_girl_1;
                    }
                    break;
                    case 2: {
                        _girlResId = R.mipmap.sleepquality_girl_2;
                    }
                    break;
                    case 3: {
                        _girlResId = R.mipmap.sleepquality_girl_3;
                    }
                    break;
                    case 4: {
                        _girlResId = R.mipmap.sleepquality_girl_4;
                    }
                    break;
                }

                bmp = BitmapFactory.decodeResource(res, _girlResId);
            }
            img_sleep_quality_head.setImageBitmap(ImageHelper.toRoundBitmap(bmp));

            //设置质量描述
            String _sleepQualityStr = "";
            String[] _sleepQualityStrs = res.getStringArray(R.array.sleepQuality);
            int _sleepQuality = _data.getSleepQuality();
            if (_sleepQuality > 0 && _sleepQuality <= _sleepQualityStrs.length) {
                _sleepQualityStr = _sleepQualityStrs[_sleepQuality - 1];
            }
            tv_sleep_quality.setText(_sleepQualityStr);

            //分析内容
            String _analysis = _data.getAdviceContent();
            onShowAnalysis(_analysis);
        } else {
            ll_info_panel.setVisibility(View.GONE);

            String _tip = getResources().getString(R.string.tip_day_no_sleep_data);
            tv_empty_tip.setText(_tip);
            tv_empty_tip.setVisibility(View.VISIBLE);
        }

        //处理底部数据
        //深度睡眠时长
        Map<String, String> _deepTime = Utils.getTimeMap(_data.getDeepTime());
        // Deep and light sleep rows are filled whether or not the panel is shown.
        tv_layout2_value1.setText(_deepTime.get("Hour"));
        tv_layout2_value2.setText(_deepTime.get("Minute"));
        //浅度睡眠时长
        Map<String, String> _lightTime = Utils.getTimeMap(_data.getLightTime());
        tv_layout3_value1.setText(_lightTime.get("Hour"));
        tv_layout3_value2.setText(_lightTime.get("Minute"));

        //处理头部
        //总时长
        Map<String, String> _totalTime = Utils.getTimeMap(_data.getTotalTime());
        tv_layout2_value1_head.setText(_totalTime.get("Hour"));
        tv_layout2_value2_head.setText(_totalTime.get("Minute"));

        //显示日期
        tv_sleep_head_title.setText(_data.getBeginTime() + "-" + _data.getEndTime());
        // Unlike week and month, day keeps rl_head_sleep visible, with tv_sleep_head_title holding
        // the begin-end range set above.
        tv_head_time.setText("本日睡眠 (" + _data.getTitle() + ")");
    }

    /**
     * 设置月睡眠的View
     */
    private void buildSleepMonthView() {

        // Same flow as buildSleepWeekView except changeType(false) and the month header label.
        BeanWeekMonthSleepRecord.DataListBean _data = (BeanWeekMonthSleepRecord.DataListBean) object;
        HistogramSleepViewNew hs = new HistogramSleepViewNew(this, _data.getTotalLine());

        hs.setCanTouch(false);
        // false selects the month mode of the histogram; the week builder passes true.
        hs.changeType(false);
        hs.initData(_data, _data.getTotalLine());
        hs.start(1);

        ll_chart_container.addView(hs);

        //显示中间面板
        if (_data.getTotalTime() > 0) {
            tv_empty_tip.setVisibility(View.GONE);
            ll_info_panel.setVisibility(View.VISIBLE);

            //设置图片
            Resources res = getResources();
            int _boyResId = R.mipmap.boy_head;
            int _girlResId = R.mipmap.girl_head;
            Bitmap bmp;
            if ("1".equals(LocalDataUtils.readCustomer(this).getGender())) {
                switch (_data.getSleepQuality()) {
                    case 1: {
                        _boyResId = R.mipmap.sleepquality_boy_1;
                    }
                    break;
                    case 2: {
                        _boyResId = R.mipmap.sleepquality_boy_2;
                    }
                    break;
                    case 3: {
                        _boyResId = R.mipmap.sleepquality_boy_3;
                    }
                    break;
                    case 4: {
                        _boyResId = R.mipmap.sleepquality_boy_4;
                    }
                    break;
                }

                bmp = BitmapFactory.decodeResource(res, _boyResId);
            } else {
                switch (_data.getSleepQuality()) {
                    case 1: {
                        _girlResId = R.mipmap.sleepquality_girl_1;
                    }
                    break;
                    case 2: {
                        _girlResId = R.mipmap.sleepquality_girl_2;
                    }
                    break;
                    case 3: {
                        _girlResId = R.mipmap.sleepquality_girl_3;
                    }
                    break;
                    case 4: {
                        _girlResId = R.mipmap.sleepquality_girl_4;
                    }
                    break;
                }

                bmp = BitmapFactory.decodeResource(res, _girlResId);
            }
            img_sleep_quality_head.setImageBitmap(ImageHelper.toRoundBitmap(bmp));

            //设置质量描述
            String _sleepQualityStr = "";
            String[] _sleepQualityStrs = res.getStringArray(R.array.sleepQuality);
            int _sleepQuality = _data.getSleepQuality();
            if (_sleepQuality > 0 && _sleepQuality <= _sleepQualityStrs.length) {
                _sleepQualityStr = _sleepQualityStrs[_sleepQuality - 1];
            }
            tv_sleep_quality.setText(_sleepQualityStr);

            //分析内容
            String _analysis = _data.getAdviceContent();
            onShowAnalysis(_analysis);
        } else {
            ll_info_panel.setVisibility(View.GONE);

            String _tip = getResources().getString(R.string.tip_week_no_sleep_data);
            tv_empty_tip.setText(_tip);
            tv_empty_tip.setVisibility(View.VISIBLE);
        }

        //处理底部数据
        //深度睡眠时长
        Map<String, String> _deepTime = Utils.getTimeMap(_data.getDeepTime());
        tv_layout2_value1.setText(_deepTime.get("Hour"));
        tv_layout2_value2.setText(_deepTime.get("Minute"));
        //浅度睡眠时长
        Map<String, String> _lightTime = Utils.getTimeMap(_data.getLightTime());
        tv_layout3_value1.setText(_lightTime.get("Hour"));
        tv_layout3_value2.setText(_lightTime.get("Minute"));

        //处理头部
        //总时长
        Map<String, String> _totalTime = Utils.getTimeMap(_data.getTotalTime());
        tv_layout2_value1_head.setText(_totalTime.get("Hour"));
        tv_layout2_value2_head.setText(_totalTime.get("Minute"));

        //显示日期
        tv_head_time.setText("本月睡眠 (" + _data.getTitle() + ")");

        //隐藏睡眠周期
        rl_head_sleep.setVisibility(View.GONE);
    }

    /**
     * 设置各项数据的标题和单位
     */
    private void onLoadDefaultViewSleep() {
        // Unit labels are the same for all three sleep types; only titles differ. Week and month
        // share deep/light titles and both label the header total as a daily average.
        tv_layout2_tip1.setText(R.string.tip_hour);
        tv_layout2_tip2.setText(R.string.tip_minute);
        tv_layout3_tip1.setText(R.string.tip_hour);
        tv_layout3_tip2.setText(R.string.tip_minute);
        tv_layout2_tip1_head.setText(R.string.tip_hour);
        tv_layout2_tip2_head.setText(R.string.tip_minute);
        // Types other than 1–3 leave the titles at their layout defaults.
        switch (dataType) {
            case 1: {
                tv_content_tip.setText(R.string.tip_day_sleep_analysis);
                tv_layout2_title.setText(R.string.tip_day_sleep_deeptime);
                tv_layout3_title.setText(R.string.tip_day_sleep_lighttime);
                tv_layout2_title_head.setText("睡眠时长");
            }
            break;
            case 2: {
                tv_content_tip.setText(R.string.tip_week_sleep_analysis);
                tv_layout2_title.setText(R.string.tip_week_month_sleep_deeptime);
                tv_layout3_title.setText(R.string.tip_week_month_sleep_lighttime);
                tv_layout2_title_head.setText("日平均睡眠时长");
            }
            break;
            case 3: {
                tv_content_tip.setText(R.string.tip_month_sleep_analysis);
                tv_layout2_title.setText(R.string.tip_week_month_sleep_deeptime);
                tv_layout3_title.setText(R.string.tip_week_month_sleep_lighttime);
                tv_layout2_title_head.setText("日平均睡眠时长");
            }
            break;
        }
    }

    /**
     * 根据字符串显示分析内容
     */
    private void onShowAnalysis(String pAnalysis) {
        // Null or empty input changes nothing, so the three pairs keep whatever the layout set.
        if (!TextUtils.isEmpty(pAnalysis)) {
            // The expected form is three title#content segments joined by ##; for example
            // "A#a##B#b##C#c" gives titles A, B, C with contents a, b, c.
            if (pAnalysis.indexOf("##") != -1) {
                // split on "##" does not break at a lone '#', and it drops trailing empty strings,
                // so "A#a##B#b##" yields only two parts and takes the fallback.
                String[] _analysisArr = pAnalysis.split("##");
                if (_analysisArr.length == 3) {
                    String _str = _analysisArr[0];
                    if (_str.indexOf("#") != -1) {
                        // Limit -1 keeps a trailing empty content, so "A#" gives ["A", ""] and
                        // index 1 exists; with "A#b#c" only "b" is used and "c" is dropped.
                        String[] _titleAndContent = _str.split("#", -1);
                        tv_analysis_title1.setText(_titleAndContent[0]);
                        // Each pair is written as its segment passes the check; if a later segment
                        // lacks '#', the fallback below overwrites what was already set.
                        tv_analysis_content1.setText(_titleAndContent[1]);

                        _str = _analysisArr[1];
                        if (_str.indexOf("#") != -1) {
                            _titleAndContent = _str.split("#", -1);
                            tv_analysis_title2.setText(_titleAndContent[0]);
                            tv_analysis_content2.setText(_titleAndContent[1]);

                            _str = _analysisArr[2];
                            if (_str.indexOf("#") != -1) {
                                _titleAndContent = _str.split("#", -1);
                                tv_analysis_title3.setText(_titleAndContent[0]);
                                tv_analysis_content3.setText(_titleAndContent[1]);
                            } else {
                                // Any format mismatch shows the whole raw string as the first
                                // title and clears the other five views.
                                tv_analysis_title1.setText(pAnalysis);
                                tv_analysis_content1.setText("");
                                tv_analysis_title2.setText("");
                                tv_analysis_content2.setText("");
                                tv_analysis_title3.setText("");
                                tv_analysis_content3.setText("");
                            }
                        } else {
                            tv_analysis_title1.setText(pAnalysis);
                            tv_analysis_content1.setText("");
                            tv_analysis_title2.setText("");
                            tv_analysis_content2.setText("");
                            tv_analysis_title3.setText("");
                            tv_analysis_content3.setText("");
                        }
                    } else {
                        tv_analysis_title1.setText(pAnalysis);
                        tv_analysis_content1.setText("");
                        tv_analysis_title2.setText("");
                        tv_analysis_content2.setText("");
                        tv_analysis_title3.setText("");
                        tv_analysis_content3.setText("");
                    }
                } else {
                    tv_analysis_title1.setText(pAnalysis);
                    tv_analysis_content1.setText("");
                    tv_analysis_title2.setText("");
                    tv_analysis_content2.setText("");
                    tv_analysis_title3.setText("");
                    tv_analysis_content3.setText("");
                }
            } else {
                tv_analysis_title1.setText(pAnalysis);
                tv_analysis_content1.setText("");
                tv_analysis_title2.setText("");
                tv_analysis_content2.setText("");
                tv_analysis_title3.setText("");
                tv_analysis_content3.setText("");
            }
        }
    }

    /**
     * 设置日消耗的View
     */
    private void builConsumptionDayView() {
        // initData's second argument is 1, 2 or 3 for day, week or month across the three sport
        // builders.
        BeanSportConsume.DataListBean _data = (BeanSportConsume.DataListBean) object;
        HistogramViewNew hs = new HistogramViewNew(this);

        // Touch disabled because the chart is only shown as part of the shared image.
        hs.setCantouch(false);
        hs.initData(_data, 1);
        hs.start(1);

        ll_chart_container.addView(hs);

        //显示中间面板
        if (_data.getCalories() > 0) {
            // The panel is shown only for positive calories, and the analysis is shown as one
            // block, with no splitting as the sleep analysis has.
            tv_empty_tip_consumption.setVisibility(View.GONE);
            ll_info_panel_consumption.setVisibility(View.VISIBLE);

            //分析内容
            String _analysis = _data.getAnalysis();
            tv_content_consumption.setText(_analysis);
        } else {
            ll_info_panel_consumption.setVisibility(View.GONE);

            // This tip is shown when calories are zero or less.
            String _tip = getResources().getString(R.string.tip_day_no_sport_data);
            tv_empty_tip_consumption.setText(_tip);
            tv_empty_tip_consumption.setVisibility(View.VISIBLE);
        }

        //处理底部数据
        //走路时间
        Map<String, String> _walkDuration = Utils.getTimeMap(_data.getWalkDuration());
        // Day bottom rows show walking duration and walking calories; week and month show daily
        // figures instead.
        tv_layout1_value1_consumption.setText(_walkDuration.get("Hour"));
        tv_layout1_value2_consumption.setText(_walkDuration.get("Minute"));
        //走路消耗
        String _walkCalories = String.valueOf(_data.getWalkCalories());
        // String.valueOf prints the number alone; the kcal unit label is set separately in
        // onLoadDefaultViewConsumption.
        tv_layout2_value1_consumption.setText(_walkCalories);

        //处理头部
        //运动时间
        Map<String, String> _duration = Utils.getTimeMap(_data.getDuration());
        // Header shows total sport duration and total calories for the period.
        tv_layout1_value1_consumption_head.setText(_duration.get("Hour"));
        tv_layout1_value2_consumption_head.setText(_duration.get("Minute"));
        //消耗
        String _calories = String.valueOf(_data.getCalories());
        tv_layout2_value1_consumption_head.setText(_calories);

        //显示日期
        tv_head_time.setText("本日运动 (" + _data.getTitle() + ")");
    }

    /**
     * 设置周运动的View
     */
    private void builConsumptionWeekView() {
        // Same flow as the day builder, with type 2 for the chart and daily figures in the bottom
        // rows.
        BeanSportConsume.DataListBean _data = (BeanSportConsume.DataListBean) object;
        HistogramViewNew hs = new HistogramViewNew(this);

        hs.setCantouch(false);
        hs.initData(_data, 2);
        hs.start(1);

        ll_chart_container.addView(hs);

        //显示中间面板
        if (_data.getCalories() > 0) {
            tv_empty_tip_consumption.setVisibility(View.GONE);
            ll_info_panel_consumption.setVisibility(View.VISIBLE);

            //分析内容
            String _analysis = _data.getAnalysis();
            tv_content_consumption.setText(_analysis);
        } else {
            ll_info_panel_consumption.setVisibility(View.GONE);

            String _tip = getResources().getString(R.string.tip_day_no_sport_data);
            tv_empty_tip_consumption.setText(_tip);
            tv_empty_tip_consumption.setVisibility(View.VISIBLE);
        }

        //处理底部数据
        //日运动时长
        Map<String, String> _walkDuration = Utils.getTimeMap(_data.getDayDuration());
        // Daily sport duration from getDayDuration, split into hours and minutes.
        tv_layout1_value1_consumption.setText(_walkDuration.get("Hour"));
        tv_layout1_value2_consumption.setText(_walkDuration.get("Minute"));
        //日消耗
        String _walkCalories = String.valueOf(_data.getDayCalories());
        tv_layout2_value1_consumption.setText(_walkCalories);

        //处理头部
        //总时间
        Map<String, String> _duration = Utils.getTimeMap(_data.getDuration());
        tv_layout1_value1_consumption_head.setText(_duration.get("Hour"));
        tv_layout1_value2_consumption_head.setText(_duration.get("Minute"));
        //消耗
        String _calories = String.valueOf(_data.getCalories());
        tv_layout2_value1_consumption_head.setText(_calories);

        //显示日期
        tv_head_time.setText("本周运动 (" + _data.getTitle() + ")");
    }

    /**
     * 设置月运动的View
     */
    private void builConsumptionMonthView() {
        // Same flow as the week builder, with type 3 for the chart and the month header label.
        BeanSportConsume.DataListBean _data = (BeanSportConsume.DataListBean) object;
        HistogramViewNew hs = new HistogramViewNew(this);

        hs.setCantouch(false);
        hs.initData(_data, 3);
        hs.start(1);

        ll_chart_container.addView(hs);

        //显示中间面板
        if (_data.getCalories() > 0) {
            tv_empty_tip_consumption.setVisibility(View.GONE);
            ll_info_panel_consumption.setVisibility(View.VISIBLE);

            //分析内容
            String _analysis = _data.getAnalysis();
            tv_content_consumption.setText(_analysis);
        } else {
            ll_info_panel_consumption.setVisibility(View.GONE);

            String _tip = getResources().getString(R.string.tip_day_no_sport_data);
            tv_empty_tip_consumption.setText(_tip);
            tv_empty_tip_consumption.setVisibility(View.VISIBLE);
        }

        //处理底部数据
        //日运动时长
        Map<String, String> _walkDuration = Utils.getTimeMap(_data.getDayDuration());
        tv_layout1_value1_consumption.setText(_walkDuration.get("Hour"));
        tv_layout1_value2_consumption.setText(_walkDuration.get("Minute"));
        //日消耗
        String _walkCalories = String.valueOf(_data.getDayCalories());
        tv_layout2_value1_consumption.setText(_walkCalories);

        //处理头部
        //总时间
        Map<String, String> _duration = Utils.getTimeMap(_data.getDuration());
        tv_layout1_value1_consumption_head.setText(_duration.get("Hour"));
        tv_layout1_value2_consumption_head.setText(_duration.get("Minute"));
        //消耗
        String _calories = String.valueOf(_data.getCalories());
        tv_layout2_value1_consumption_head.setText(_calories);

        //显示日期
        tv_head_time.setText("本月运动 (" + _data.getTitle() + ")");
    }

    /**
     * 设置各项数据的标题和单位
     */
    private void onLoadDefaultViewConsumption() {
        // Header titles and all units are the same for every sport type; only the analysis heading
        // and bottom row titles depend on dataType.
        tv_layout1_tip1_consumption.setText(R.string.tip_hour);
        tv_layout1_tip1_consumptio_head.setText("小时");
        tv_layout1_tip2_consumption.setText(R.string.tip_minute);
        tv_layout1_tip2_consumption_head.setText(R.string.tip_minute);
        tv_layout2_tip1_consumption.setText(R.string.kcal);
        tv_layout2_tip1_consumption_head.setText(R.string.kcal);

        tv_layout1_title_consumption_head.setText(R.string.tip_total_during);
        tv_layout2_title_consumption_head.setText(R.string.tip_total_calories);

        // Types other than 4–6 leave the analysis heading and row titles at their layout defaults.
        switch (dataType) {
            case 4: {
                tv_content_tip_consumption.setText(R.string.tip_day_sports_analysis);
                tv_layout1_title_consumption.setText(R.string.tip_walk_during);
                tv_layout2_title_consumption.setText(R.string.tip_walk_calories);
            }
            break;
            case 5: {
                tv_content_tip_consumption.setText(R.string.tip_week_sports_analysis);
                tv_layout1_title_consumption.setText(R.string.tip_day_during);
                tv_layout2_title_consumption.setText(R.string.tip_day_calories);
            }
            break;
            case 6: {
                tv_content_tip_consumption.setText(R.string.tip_month_sports_analysis);
                tv_layout1_title_consumption.setText(R.string.tip_day_during);
                tv_layout2_title_consumption.setText(R.string.tip_day_calories);
            }
            break;
        }
    }

    /**
     * 初始化头部的日期和体重分数
     */
    private void initDataTitle() {
        // Weight path: score and measurement time go in the header, and the chart container is
        // hidden since no chart is built.
        mHomeBodyData = (HomeBodyDataV14) object;
        int _status = mHomeBodyData.getStatus();

        // Concatenating with "" turns the score into text for setText.
        tv_head_weight_score.setText("" + mHomeBodyData.getScore());// 体重分数
        ll_chart_container.setVisibility(View.GONE);

        tv_head_time.setText(mHomeBodyData.getTime());
        // Only status 1 builds the scanned panel; any other status leaves mScanned at its layout
        // visibility.
        if (_status == 1) {
            initScanned();
        }
    }

    /**
     * 创建已扫描的UI
     */
    private void initScanned() {
        // Shows the qualified and unqualified counts and binds the body item list for the current
        // record.
        mScanned.setVisibility(View.VISIBLE);
        mTvQualification.setText("" + mHomeBodyData.getQualified());
        mTvDisqualification.setText("" + mHomeBodyData.getUnqualified());
        mAdapter = new Adapter4BodyBottomListView(this, mHomeBodyData);
        // Arrow clicks are disabled, so the list is display-only in the preview.
        mAdapter.setClickableOfArrow(false);// 禁用箭头点击
        mBodyListView.setAdapter(mAdapter);
        // Kept unfocusable so the list does not take focus from the surrounding page.
        mBodyListView.setFocusable(false);

    }

    /**
     * 根据不同的类型定义
     */
    public void setHeadViewStyle() {
        // Codes 1–3 and 4–6 only change the background; every other value, 7 included, gets the
        // weight background and layout changes.
        if (dataType == 1 || dataType == 2 || dataType == 3) {
            ll_share_head.setBackground(getResources().getDrawable(R.mipmap.bg_share_sleep));
        } else if (dataType == 4 || dataType == 5 || dataType == 6) {
            ll_share_head.setBackground(getResources().getDrawable(R.mipmap.bg_share_consumption));
        } else {
            ll_share_head.setBackground(getResources().getDrawable(R.mipmap.bg_share_weight));

            // Fixed header height of 340 dp, turned into pixels by dip2px.
            ll_share_head.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    dip2px(340)));
            // Both views are hidden so neither appears in the weight preview or its captured
            // image.
            weight_btn_share.setVisibility(View.GONE);
            unscanned_bottom.setVisibility(View.GONE);

            // Weight 1 with MATCH_PARENT lets the scanned panel take the remaining space in its
            // parent, and zero margins drop any set in the layout.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(0, 0, 0, 0);
            scanned.setLayoutParams(lp);
        }

        // At most one pair is visible for any code, and none for values outside 1–7.
        ll_sleep.setVisibility(dataType == 1 || dataType == 2 || dataType == 3 ? View.VISIBLE : View.GONE);
        ll_consumption.setVisibility(dataType == 4 || dataType == 5 || dataType == 6 ? View.VISIBLE : View.GONE);
        ll_weight.setVisibility(dataType == 7 ? View.VISIBLE : View.GONE);

        ll_share_sleep_container.setVisibility(dataType == 1 || dataType == 2 || dataType == 3 ? View.VISIBLE : View.GONE);
        ll_share_consumption_container.setVisibility(dataType == 4 || dataType == 5 || dataType == 6 ? View.VISIBLE : View.GONE);
        ll_share_weight_container.setVisibility(dataType == 7 ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty; nothing on this screen is refreshed through it.
     */
    @Override
    protected void updateIfNeed() {
    }

    /**
     * Handles the share button: capture, save, then open the share screen.
     */
    @OnClick({R.id.button_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_share:
                // Progress is shown only while the activity is not finishing.
                if (!this.isFinishing() && this != null) {
                    showProgress(this, true);
                }
                // The ScrollView with id scv is drawn into a bitmap on the UI thread before the
                // worker starts, since views must be read on the thread that owns them.
                final Bitmap bmp = com.synoro.digitalgymnastic.utils.Utils.getBitmapByView(
                        (ScrollView) findViewById(R.id.scv), 0);
                // Saving runs off the UI thread; the result goes back through handler as what 0
                // with the path as obj.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // "bodyCheck" is passed for every record type, whether sleep, sport or
                        // weight.
                        String filePath = com.synoro.digitalgymnastic.utils.Utils.savePic(bmp, "bodyCheck");
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = filePath;
                        handler.sendMessage(msg);
                    }
                }).start();
                break;

            default:
                break;
        }
    }

    /**
     * 初始化BitmapUtils
     */
    public void initBitmapUtils() {
        // 获得缓存地址
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/" + this.getString(R.string.app_name)
                + "/cacher";
        // Disk cache goes in the app-name/cacher folder under the external storage root; each call
        // replaces the shared static instance.
        bitmapUtils = new BitmapUtils(this, path);
        // The same image is used while loading and on failure, though setUserInfo's callback sets
        // its own fallback on failure.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_touxiang);
        bitmapUtils.configDefaultShowOriginal(false);
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, halving memory for decoded
        // images.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Decoded images are limited to the screen size.
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
                .getScreenSize(this));
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_touxiang);
        // Five threads load images.
        bitmapUtils.configThreadPoolSize(5);
    }

    /**
     * Rounds to the nearest pixel rather than truncating: 10 dp at density 1.75 is 17.5, plus 0.5
     * gives 18.0, cast to 18; 340 dp at 2.0 gives 680.5, cast to 680.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
