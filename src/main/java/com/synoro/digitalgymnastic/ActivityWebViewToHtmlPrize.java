/*
 * Shows a web page in a WebView, taking the page URL and a share image URL from the launching
 * Intent, and links the page to native code. A WebViewClient drives a progress dialog, a
 * no-network layout, the title text and the share icon as pages start, fail and finish, and keeps
 * pageTitle and shareUrl current for the share icon. JavaScript on the page reaches the
 * WebAppInterface methods through the object named jsObj to take a photo, open login, close the
 * screen or share. getDataFromIntent must run before initWebView, because initWebView loads
 * loadUrl.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.FileUtil;
import com.synoro.digitalgymnastic.utils.PhotoPicker;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SocialShareActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@ContentView(value = R.layout.activity_webview_tohtml)
public class ActivityWebViewToHtmlPrize extends BaseActivity {

    private BaseDao dao;

    @ViewInject(R.id.title)
    private TextView tv_title;

    @ViewInject(R.id.ll_btn_left)
    private LinearLayout ll_btn_left;

    @ViewInject(R.id.rl_top)
    private RelativeLayout rl_top;

    @ViewInject(R.id.iv_right)
    private ImageView iv_right;

    @ViewInject(R.id.webView)
    private WebView mWebView;

    @ViewInject(R.id.rl_no_net)
    RelativeLayout rl_no_net;

    private static final int openCamera = 0x0001;
    private static final int openPay = 0x0002;
    private String loadUrl = "";
    /**
     * Set by changeShareBtn after each page finishes, and the share icon's visibility follows it.
     */
    private boolean isVisibleShare = false;
    private String pageTitle = "";
    /**
     * Starts as loadUrl and is replaced by the URL of each finished page, so the share icon shares
     * the page currently on screen.
     */
    private String shareUrl = "";
    private String imageUrl = "";
    /**
     * When true, the back key and the left button close the screen instead of stepping back in
     * WebView history. Only changeGobackState sets it.
     */
    private boolean gobackFinish = false;

    /**
     * Intent extra keys read in getDataFromIntent.
     */
    public static final String LODAURL = "load_url";
    public static final String IMAGE_URL = "image_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because initWebView, called below, loads loadUrl.
        getDataFromIntent();
        // Views must be injected before rl_top, iv_right and mWebView are used on the following
        // lines.
        ViewUtils.inject(this);

        rl_top.setVisibility(View.VISIBLE);
        // The share icon starts visible. changeShareBtn hides it after the first page finishes
        // unless that URL contains isPageLevel.
        iv_right.setVisibility(View.VISIBLE);
        dao = new BaseDao(ActivityWebViewToHtmlPrize.this, this);
        initWebView();

    }


    protected void onResume() {
        super.onResume();
    }

    /**
     * 获得传递参数
     */
    private void getDataFromIntent() {
        if (getIntent() != null) {
            // getStringExtra returns null for a missing extra, which replaces the empty-string
            // defaults.
            loadUrl = getIntent().getStringExtra(LODAURL);
            imageUrl = getIntent().getStringExtra(IMAGE_URL);
            shareUrl = loadUrl;
        }
    }

    public class WebAppInterface {

        /**
         * 启动相机拍照
         */
        @JavascriptInterface
        public void openCamera() {

            // The photo is written to publish.jpg under the path returned by
            // FileUtil.getStoragePathIfMounted, with openCamera as the request code.
            PhotoPicker.launchCamera(ActivityWebViewToHtmlPrize.this, openCamera,
                    new File(FileUtil.getStoragePathIfMounted(ActivityWebViewToHtmlPrize.this) + "publish.jpg"));
        }


        @JavascriptInterface
        public void goLogin() {
            // Opens GuiderActivity and shows a notice that the login has expired. This screen is
            // not finished and stays in the back stack.
            Intent intent = new Intent(ActivityWebViewToHtmlPrize.this, GuiderActivity.class);
            startActivity(intent);
            Utils.showMessage(ActivityWebViewToHtmlPrize.this, "您的登录已失效,\n请重新登录");

        }

        @JavascriptInterface
        public void closeWeb() {
            ActivityWebViewToHtmlPrize.this.finish();
        }

        /**
         * 活动页面 分享
         */
        @JavascriptInterface
        public void androidShare(String title, String shareUrl, String imageUrl) {
            // Uses the title, URL and image passed in by the page, not the activity fields the
            // share icon uses. The extra keys are the same as in onClick.
            Intent intent = new Intent(ActivityWebViewToHtmlPrize.this, SocialShareActivity.class);
            intent.putExtra("is_share_photo", false);
            intent.putExtra("page_title", title);
            intent.putExtra("share_url", shareUrl);
            intent.putExtra("image_url", imageUrl);
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in, 0);
        }


    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        //启用支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Every navigation opens a new progress dialog, and every finish or error dismisses it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // A fresh dialog is assigned to the inherited mProgressDialog on each page start,
                // before onShowNetDialog is called.
                mProgressDialog = new ProgressDialog(ActivityWebViewToHtmlPrize.this, "加载中...", true);

                // Clears any earlier error state so that a retried load shows the page again.
                rl_no_net.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                onShowNetDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Hides the WebView and shows the no-network layout in its place.
                rl_no_net.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                onDismissNetDialog();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load instead of proceeding with it.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onDismissNetDialog();

                if (url.equals("http://" + view.getTitle()) || url.equals("https://" + view.getTitle()) || view.getTitle().equals("找不到网页")) {
                    tv_title.setText("详情");
                    pageTitle = "";

                } else {
                    tv_title.setText(view.getTitle());
                    pageTitle = view.getTitle();

                }
                // shareUrl follows the last finished page, and changeShareBtn uses the same URL to
                // decide whether the share icon shows.
                shareUrl = url;
                changeShareBtn(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this same WebView and returns true, so no outside browser
                // handles it.
                view.loadUrl(url);
                return true;
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the title already shown stays in place.
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                    pageTitle = view.getTitle();
                }
            }
        });

        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-down, so one press goes back one page. The matching key-up
                // falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 表示按返回键 时的操作
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Returning false when there is no history lets the activity handle the
                        // back press.
                        if (mWebView.canGoBack() && !gobackFinish) { //表示按返回键
                            mWebView.goBack(); //后退
                            return true;
                        }
                    }

                }
                return false;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        // setMixedContentMode exists from API 21. Compatibility mode lets an HTTPS page load some
        // HTTP content.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //启用支持javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(false);
        //向js注入接口对象jsObj
        mWebView.addJavascriptInterface(new WebAppInterface(), "jsObj");
        mWebView.loadUrl(loadUrl);
    }


    /**
     * 修改goback状态
     */
    private void changeGobackState(String url) {
        if (url.contains("")) {
            gobackFinish = true;
        } else {
            gobackFinish = false;
        }
    }

    @Override
    public void updateIfNeed() {

    }

    /**
     * The left button steps back in WebView history when it can and otherwise closes the screen.
     * The right icon shares the current pageTitle, shareUrl and imageUrl.
     */
    @OnClick({R.id.ll_btn_left, R.id.iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_left:
                if (mWebView != null && mWebView.canGoBack() && !gobackFinish) { //表示按返回键
                    mWebView.goBack(); //后退
                } else {
                    this.finish();
                }
                break;
            case R.id.iv_right:
                Intent intent = new Intent(ActivityWebViewToHtmlPrize.this, SocialShareActivity.class);
                intent.putExtra("is_share_photo", false);
                intent.putExtra("page_title", pageTitle);
                intent.putExtra("share_url", shareUrl);
                intent.putExtra("image_url", imageUrl);
                startActivity(intent);
                overridePendingTransition(R.anim.push_bottom_in, 0);
                break;
        }
    }

    /**
     * 比较是否需要显示分享按钮
     */
    private void changeShareBtn(String loadUrl) {
        // A finished URL with a query such as isPageLevel=1 shows the icon. Any other URL makes it
        // INVISIBLE, which keeps its layout space.
        if (loadUrl.contains("isPageLevel")) {
            isVisibleShare = true;
        } else {
            isVisibleShare = false;
        }
        iv_right.setVisibility(isVisibleShare ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * @param pathname 返回 图片的url地址
     */
    public void returnPath(String pathname) {
        // 转义后放入js字符串
        String safePath = String.valueOf(pathname).replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are doubled before single quotes are escaped, so the path fits inside a
        // single-quoted JS string. The result is passed to the page's show function.
        // String.valueOf turns a null path into the text null.
        mWebView.loadUrl("javascript:show('" + safePath + "')");
    }

    /**
     * 获取连接携带的参数
     */
    private static String TruncateUrlPage(String strURL) {
        // Returns the text between the first and second '?', or null when the URL is null, has no
        // '?', or has nothing after it. For example, a?x=1&y returns x=1&y, a?x=1?y=2 returns x=1,
        // and a? returns null.
        String strAllParam = null;
        if (strURL != null && strURL.contains("?")) {
            String[] arrSplit = strURL.split("\\?");
            if (strURL.length() > 1 && arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    /**
     * @return url请求参数部分
     */
    public static Map<String, String> URLRequest(String URL) {
        // Splits the query on & and each piece on =, keeping the first two parts. For example,
        // ?x=1&y&z=a=b gives x→1, y→empty and z→a. Values are not URL-decoded, a later duplicate
        // key overwrites an earlier one, and a URL without a query gives an empty map.
        Map<String, String> mapRequest = new HashMap<String, String>();

        String[] arrSplit = null;

        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]");

            //解析出键值
            if (arrSplitEqual.length > 1) {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                // Skips the empty pieces produced by a leading or doubled &, such as in a?&x or
                // a?x&&y.
                if (!"".equals(arrSplitEqual[0])) {
                    //只有参数没有值，值记为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
