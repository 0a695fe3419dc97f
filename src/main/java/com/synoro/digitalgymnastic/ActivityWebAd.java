/*
 * Shows a splash advertisement with a skip countdown, then routes the user onward. onCreate reads
 * the ad bean and a downloaded image path from the intent, loads the ad URL into a WebView, shows
 * the image and starts the countdown handler. The countdown's end, the back key and the skip label
 * all lead to stopReadSec(true), which routes by login state. Tapping the image instead stops the
 * countdown without leaving and reveals the web page with its top bar. The isFinishing guard in
 * jump2MainPage keeps these paths from navigating twice.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanAdInfo;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;

/**
 * 广告的页面
 */
public class ActivityWebAd extends BaseActivity {
    public static final String ADIMG_FILEPATH = "adimg_filepath";
    /**
     * Resolved once when the class loads, through the application singleton, so that instance must
     * exist before this activity is first used.
     */
    private static final String SKIP_SEC = HikoDigitalgyApplication.getInstance().getResources().getString(R.string.skip_sec);
    private static final int WHAT_READ_SEC = 0;

    private BeanAdInfo mAdInfoBean;
    private RelativeLayout mTopBarLayout;
    private TextView mTitleView;
    private ImageView mBackButton;
    private WebView mWebAdView;
    private TextView mReadSecView;
    private ImageView mAdImgView;
    private BitmapUtils mBmpUtils;
    public String img_path;
    /**
     * Seconds left on the countdown; after it reaches 0 it is set to -1 to mark that the one extra
     * tick has already been queued.
     */
    private int sec;
    /**
     * Built with the no-argument constructor while the activity is constructed, so ticks run on
     * the main thread and may touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_READ_SEC) {
                // With adTime 3 the label reads 3, 2, 1 at 1200 ms steps. At 0 it hides the label,
                // queues one more tick at once and sets sec to -1, and that tick routes away. An
                // adTime of 0 goes straight to this final pair of ticks, while -1 routes on the
                // first tick.
                if (sec > 0) {
                    mReadSecView.setText(SKIP_SEC + sec);
                    sec--;
                    mHandler.sendEmptyMessageDelayed(WHAT_READ_SEC, 1200);
                } else {
                    mReadSecView.setVisibility(View.GONE);
                    if (sec == -1) {
                        stopReadSec(true);
                    } else {
                        // 倒计时结束后再多走一轮才跳转
                        mHandler.sendEmptyMessage(WHAT_READ_SEC);
                        // Setting sec after sending is fine because the queued tick is handled
                        // only after this call returns on the same thread.
                        sec = -1;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_ad);
        initData();
        initView();
        initEvents();
    }

    private void initData() {
        mAdInfoBean = (BeanAdInfo) getIntent().getSerializableExtra("ad_info");
        // imgpath下载的图片
        img_path = getIntent().getStringExtra(ADIMG_FILEPATH);
        // The ad bean from the intent supplies both the countdown length and the page URL loaded
        // in initWebView.
        sec = mAdInfoBean.getAdTime();
    }

    private void initView() {
        mReadSecView = (TextView) findViewById(R.id.read_sec_view);
        mAdImgView = (ImageView) findViewById(R.id.ad_img_view);
        initTopBar();
        initWebView();
        mBmpUtils = UtilBitmapHelp.getInstance();
        mBmpUtils.configDefaultLoadingImage(R.mipmap.img_default_pic);
        mBmpUtils.configDefaultLoadFailedImage(R.mipmap.img_default_pic);
        File imgFile=new File(img_path);
        // If no file is found, nothing is set on the image view and the countdown still runs. If
        // decoding fails, the activity routes away at once, and the later countdown tick is then
        // stopped by the isFinishing guard.
        if(imgFile.isFile()&&imgFile.exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(img_path);
            if (bitmap != null) {
                mAdImgView.setImageBitmap(bitmap);
            } else {
                jump2MainPage();
            }
        }
       
        // The countdown starts whether or not an image was shown.
        mHandler.sendEmptyMessage(WHAT_READ_SEC);
    }

    private void initTopBar() {
        mTopBarLayout = (RelativeLayout) findViewById(R.id.rl_top_bar);
        mTitleView = (TextView) findViewById(R.id.title_view);
        mBackButton = (ImageView) findViewById(R.id.back_button);
    }

    private void initWebView() {
        mWebAdView = (WebView) findViewById(R.id.web_ad_view);
        WebSettings _settings = mWebAdView.getSettings();
        _settings.setDefaultTextEncodingName("utf-8");
        _settings.setJavaScriptEnabled(true);
        _settings.setDomStorageEnabled(true);// 启用DOM模式
        mWebAdView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebAdView.loadUrl(url);//不经过DefaultBrowser
                return true;
            }
        });
        mWebAdView.loadUrl(mAdInfoBean.getUrl());
    }

    @Override
    protected void updateIfNeed() {

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never simply closes this screen; it cancels the countdown
        // and routes onward.
        stopReadSec(true);
    }

    private void initEvents() {
        mBackButton.setOnClickListener(mClickListener);
        mReadSecView.setOnClickListener(mClickListener);
        mAdImgView.setOnClickListener(mClickListener);
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_button:
                case R.id.read_sec_view:
                    onBackPressed();
                    break;
                case R.id.ad_img_view:
                    // Keeps the user on the ad page; after this, only the back button or back key
                    // leaves it.
                    setWebVisible(View.VISIBLE);
                    stopReadSec(false);
                    break;
            }
        }
    };

    private void setWebVisible(int visibility) {
        mReadSecView.setVisibility(View.GONE);
        mAdImgView.setVisibility(View.GONE);
        mWebAdView.setVisibility(visibility);
        mTopBarLayout.setVisibility(visibility);
        // Falls back to fixed text when the page has not reported a title yet.
        mTitleView.setText(TextUtils.isEmpty(mWebAdView.getTitle()) ? "详情" : mWebAdView.getTitle());
        mBmpUtils.cancel();//取消图片加载
    }

    /**
     * 
     * @param pIs2MainPage true 跳转至首页，否则不跳转
     */
    private void stopReadSec(boolean pIs2MainPage) {
        if (mHandler.hasMessages(WHAT_READ_SEC)) {
            mHandler.removeMessages(WHAT_READ_SEC);
        }
        if (pIs2MainPage) {
            jump2MainPage();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks before teardown so the handler never updates views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        mWebAdView.destroy();
    }

    /**
     * 执行跳页之前的判断逻辑
     * 登录成功——首页
     * 无会员信息或已填写性别——引导页
     * 其他——消息页
     */
    private void jump2MainPage() {
        if (isFinishing()) {
            return;
        }
        // A stored login goes to MainActivity. Otherwise a customer without an id goes to the
        // guide page, and so does one whose gender is set to anything other than empty or "0". An
        // empty or "0" gender leads to the message page.
        boolean isLoged = LocalDataUtils.getLoginInfo(this);
        if (isLoged) {//登录成功
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            Customer customer = LocalDataUtils.readCustomer(this);
            if (TextUtils.isEmpty(customer.getId())) {
                Intent intent = new Intent(this, GuiderActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (!TextUtils.isEmpty(customer.getGender()) && !TextUtils.equals("0", customer.getGender())) {
                    Intent intent = new Intent(this, GuiderActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                	jump2MessagePage();
                }
            }
        }
    }
    
    private void jump2MessagePage() {
        Intent intent = new Intent(this, MainFragment.class);
        // fromWhichPage 0 tells the opened screen where it was reached from.
        intent.putExtra("fromWhichPage", 0);
        startActivity(intent);
        finish();
    }
}
