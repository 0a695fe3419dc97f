/*
 * Hosts an H5 page in a WebView and bridges it to native screens. Intent extras give the start URL
 * and flags. onCreate injects views through xUtils, applies the title bar and close button flags,
 * and loads the URL. onResume attaches the WebViewClient and, when isNeedRefresh is set, reloads
 * realLoadUrl or else loadUrl. The client routes link clicks into new instances of this activity,
 * the payment screen, the dialer or the same WebView, while the jsObj bridge lets page script open
 * the camera, login, payment and share screens. A camera photo is re-encoded and uploaded through
 * BaseDao, and its resulting URL is handed back to the page's show function.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import com.synoro.digitalgymnastic.http.HttpConnectUtils;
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
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载H5页面的通用Activity
 */
@ContentView(R.layout.activity_webview_tohtml)
public class ActivityWebViewToHtml extends BaseActivity {

    /**
     * Set by judgeWhereFrom for topic and user home pages; onResume reloads it in preference to
     * loadUrl.
     */
    private String realLoadUrl;//需要进行筛选过后的loadUrl
    private BaseDao dao;
    /**
     * Starts as the intent URL, then is overwritten with the last URL the client routed or a URL
     * returned by the payment screen.
     */
    private String loadUrl = "";
    /**
     * When true, onResume reloads the page. It is set on leaving for issue or diary pages and by
     * the payment result, and other link clicks clear it.
     */
    private boolean isNeedRefresh = false;
    /**
     * When true, every link click opens a new instance of this activity instead of navigating in
     * place.
     */
    private boolean isNeedOpenNewWindow = false;
    /**
     * When true, back closes the activity instead of walking the WebView history; changeBackFinish
     * switches it by URL.
     */
    private boolean gobackNeedFinish = false;
    private boolean isDisplayTitle = false;
    private boolean isShowClose = false;
    /**
     * Intent extra keys; LODAURL, NEEDFINISH and NEEDREFRESH are also read back from the payment
     * result bundle.
     */
    public final static String LODAURL = "load_url";
    public final static String NEEDREFRESH = "need_refresh";
    public final static String OPENWINDOW = "open_window";
    public final static String NEEDFINISH = "need_finish";
    public final static String DISPLAYTITLE = "display_title";
    public final static String SHOWCLOSE = "show_close";
    @ViewInject(R.id.webView)
    private WebView mWebView;
    @ViewInject(R.id.title)
    private TextView tv_title;
    @ViewInject(R.id.rl_top)
    private RelativeLayout rl_top;
    @ViewInject(R.id.btn_close)
    private ImageView btn_close;
    @ViewInject(R.id.ll_btn_left)
    private LinearLayout ll_btn_left;
    @ViewInject(R.id.rl_no_net)
    RelativeLayout rl_no_net;
    /**
     * Request codes matched in onActivityResult; they share names with the bridge methods that
     * start those screens.
     */
    private static final int openCamera = 1;
    private static final int openPay = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags must be read before the views are styled, and inject must run before any
        // injected field is used.
        getDataFromIntent();
        ViewUtils.inject(this);
        rl_top.setVisibility(isDisplayTitle ? View.VISIBLE : View.GONE);
        btn_close.setVisibility(isShowClose ? View.VISIBLE : View.INVISIBLE);
        dao = new BaseDao(this, this);
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The client is attached here rather than in initWebView, so it is set again on every
        // resume.
        mWebView.setWebViewClient(mWebViewClientToHtml);
        if (isNeedRefresh) {
            if (!TextUtils.isEmpty(realLoadUrl)) {
                mWebView.loadUrl(realLoadUrl);
            } else {
                mWebView.loadUrl(loadUrl);
            }
        }
    }

    private void getDataFromIntent() {
        if (getIntent() != null) {
            loadUrl = getIntent().getStringExtra(LODAURL);
            isNeedOpenNewWindow = getIntent().getBooleanExtra(OPENWINDOW,false);
            isDisplayTitle = getIntent().getBooleanExtra(DISPLAYTITLE,false);
            gobackNeedFinish = getIntent().getBooleanExtra(NEEDFINISH,false);
            isShowClose = getIntent().getBooleanExtra(SHOWCLOSE,false);
        }
    }

    /**
     * 初始化
     */
    private void initWebView() {
        // 支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Empty titles are ignored, so the header keeps its previous text until the page names
        // itself.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    tv_title.setText(title);
                }
            }
        });
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Returning false leaves the key to the activity. Back is consumed only on key
                // down, with history to go back to, and when gobackNeedFinish is false.
                boolean flag = false;

                // 这是一个监听用的按键的方法，keyCode 监听用户的动作，如果是按了返回键，同时Webview要返回的话，WebView执行回退操作，因为mWebView.canGoBack()返回的是一个Boolean类型，所以我们把它返回为true
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                        && mWebView.canGoBack()) {
                    if (!gobackNeedFinish) {// 不需要直接finish当前页面
                        mWebView.goBack(); // goBack()表示返回WebView的上一页面
                        flag = true;
                    }
                }
                return flag;
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) {
            // Compatibility mode lets HTTPS pages load some HTTP subresources; the setting exists
            // from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");

        webSettings.setAppCacheEnabled(false);

        // Exposes WebAppInterface to page script as the global jsObj; only its
        // @JavascriptInterface methods are callable.
        mWebView.addJavascriptInterface(new WebAppInterface(), "jsObj");
        mWebView.loadUrl(loadUrl);

    }

    @Override
    public void updateIfNeed() {

    }

    /**
     * 点击事件
     */
    @OnClick(value = {
            R.id.ll_btn_left, R.id.btn_close
    })
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_btn_left:
                // Follows the same rule as the hardware back key: walk history unless
                // gobackNeedFinish asks to close.
                if ((mWebView != null) && mWebView.canGoBack() && !gobackNeedFinish) {
                    mWebView.goBack();
                } else {
                    finish();
                }

                break;
            case R.id.btn_close:
                finish();
                break;

        }
    }

    WebViewClient mWebViewClientToHtml = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new dialog is assigned to the inherited mProgressDialog on each page start;
            // onPageFinished or onReceivedError dismisses it.
            mProgressDialog = new ProgressDialog(ActivityWebViewToHtml.this, "加载中...", true);
            rl_no_net.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            onShowNetDialog();
            judgeWhereFrom(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Swaps the WebView for the no-network panel; the next page start swaps them back.
            rl_no_net.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            onDismissNetDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load; there is no path that proceeds.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches start a child instance that also opens new windows and closes on back.
            // Issue and diary URLs additionally mark this page for reload when the user returns,
            // while other URLs clear that mark.
            if (isNeedOpenNewWindow) {
                // 打开了新窗口,如需要判断地址
                if (url.contains("issueTopic") || url.contains("issue") || url.contains("getDiaryDetail")) {
                    isNeedRefresh = true;
                    Intent intent = new Intent(ActivityWebViewToHtml.this, ActivityWebViewToHtml.class);
                    intent.putExtra(LODAURL, url);
                    intent.putExtra(OPENWINDOW, true);
                    intent.putExtra(NEEDFINISH, true);
                    startActivity(intent);
                    return true;
                } else {
                    isNeedRefresh = false;
                    Intent intent = new Intent(ActivityWebViewToHtml.this, ActivityWebViewToHtml.class);
                    intent.putExtra(LODAURL, url);
                    intent.putExtra(OPENWINDOW, true);
                    intent.putExtra(NEEDFINISH, true);
                    startActivity(intent);
                }
            } else {
                isNeedRefresh = false;
                if (url != null && url.contains("weixin/pay/payWay")) {
                    // 支付
                    Intent intent = new Intent(ActivityWebViewToHtml.this, SelectPayActivity.class);
                    // The query becomes a map for the payment screen, so
                    // ".../weixin/pay/payWay?orderId=7&note" passes {orderId=7, note=""}.
                    intent.putExtra("hashmap", (Serializable) URLRequest(url));
                    startActivityForResult(intent, ActivityWebViewToHtml.openPay);
                    return true;
                } else {
                    // Phone links go to the system handler for the tel: URI instead of the
                    // WebView.
                    if (url.startsWith("tel:")) {// 拨号
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                    // Marks in-app loads: "page?id=3" becomes "page?id=3&isApp=app" and "page"
                    // becomes "page?isApp=app".
                    if (url.contains("?")) {
                        url += "&isApp=app";
                    } else {
                        url += "?isApp=app";
                    }
                    // 在WebView中加载该页面
                    view.loadUrl(url);
                }
            }
            // Records the URL as finally routed, including any isApp suffix; returning true means
            // the click was handled here or in another activity.
            loadUrl = url;
            return true;
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onDismissNetDialog();
            if (tv_title != null) {
                if ((url.equals("http://" + view.getTitle()) || url.equals("https://" + view.getTitle()))
                        || view.getTitle().contains("http") || view.getTitle().equals("找不到网页")) {
                    tv_title.setText(R.string.string_html_default_title);
                } else {
                    tv_title.setText(view.getTitle());
                }
            }

            // Runs after each page finishes, so the back behaviour follows whichever page was
            // loaded last.
            changeBackFinish(url);

        }
    };

    /**
     * 改变回退事件还是finish
     */
    private void changeBackFinish(String loadUrl) {
        // Body-data detail pages make back close the activity, and the body-data list restores
        // history navigation. Any other URL leaves the flag as it was.
        if (loadUrl.contains("getHosaBodyData") || loadUrl.contains("getBodyDataById")) {
            gobackNeedFinish = true;
        } else if (loadUrl.contains("getBodyDataList")) {
            gobackNeedFinish = false;
        }
    }

    /* 与js交互时用到的方法，返回图片路径等 */
    public class WebAppInterface {

        /**
         * 打开相机
         */
        @JavascriptInterface
        public void openCamera() {
            // The photo goes to publish.jpg in the storage path, the same file onActivityResult
            // looks for first.
            PhotoPicker.launchCamera(ActivityWebViewToHtml.this, openCamera,
                    new File(FileUtil.getStoragePathIfMounted(ActivityWebViewToHtml.this) + "publish.jpg"));

        }

        @JavascriptInterface
        public void goLogin() {
            /**
             * 跳转到登录页面
             */
            Intent intent = new Intent(ActivityWebViewToHtml.this, GuiderActivity.class);

            startActivity(intent);
            Utils.showMessage(ActivityWebViewToHtml.this, "您的登录已失效,\n请重新登录");
        }

        @JavascriptInterface
        public void closeWeb() {
            finish();
        }

        @JavascriptInterface
        public void openPay() {
            /**
             * 打开支付界面
             */
            Intent intent = new Intent(ActivityWebViewToHtml.this, SelectPayActivity.class);
            startActivityForResult(intent, ActivityWebViewToHtml.openPay);
        }

        @JavascriptInterface
        public void androidShare(String title, String shareUrl, String imageUrl) {
            // Passes the page's title and URLs to the share screen, which slides in from the
            // bottom.
            Intent shareact = new Intent(ActivityWebViewToHtml.this, SocialShareActivity.class);
            shareact.putExtra("is_share_photo", false);
            shareact.putExtra("page_title", title);
            shareact.putExtra("share_url", shareUrl);
            shareact.putExtra("image_url", imageUrl);
            startActivity(shareact);
            overridePendingTransition(R.anim.push_bottom_in, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 调用相机拍照
                case openCamera:
                    // The upload only runs when external storage is mounted; the progress spinner
                    // is cleared in onRequestSuccess.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        showProgress(this, true);
                        new Thread() {

                            @Override
                            public void run() {
                                super.run();
                                String filePath;
                                // Prefers the file the camera was asked to write and falls back to
                                // the path derived from the result intent.
                                if (new File(FileUtil.getStoragePathIfMounted(ActivityWebViewToHtml.this)
                                        + "publish.jpg").exists())
                                    filePath = FileUtil.getStoragePathIfMounted(ActivityWebViewToHtml.this)
                                            + "publish.jpg";
                                else
                                    filePath = PhotoPicker.getPhotoPathByLocalUri(ActivityWebViewToHtml.this, data);// 获取图片路径

                                // 上传图片
                                Bitmap bitmap = Utils.imageFile2Bitmap(new File(filePath));

                                // Rewrites the photo as JPEG in place before uploading that same
                                // path.
                                Utils.bitmap2JPG(bitmap, new File(filePath));
                                dao.uploadFileMoments(5, filePath);
                            }
                        }.start();
                    }
                    break;
                case openPay:

                    // The payment screen may hand back a new URL and both flags; with NEEDREFRESH
                    // true, onResume then reloads realLoadUrl or else the new loadUrl.
                    Bundle payBundle = data.getExtras();
                    if (!TextUtils.isEmpty(payBundle.getString(LODAURL))){
                        loadUrl = payBundle.getString(LODAURL);
                    }
                    gobackNeedFinish = payBundle.getBoolean(NEEDFINISH, false);
                    isNeedRefresh = payBundle.getBoolean(NEEDREFRESH, false);

                    break;
                default:
                    break;

            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        showProgress(this, false);
        switch (requestCode) {
            case 53:
                // On request code 53, the uploaded image's relative URL is prefixed with the image
                // host and sent to the page.
                String imageUrl = dao.getImageurl().getImageUrl();
                returnPath(HttpConnectUtils.IMAGE_IP + imageUrl);
                break;
        }
    }

    /**
     * 相机拍照回调给H5
     * 
     * @param fileName 图片的url路径
     */
    public void returnPath(String fileName) {
        // Backslashes are escaped before quotes so the quote escapes are not doubled, keeping the
        // value one single-quoted JS string: "a'b" becomes "a\'b".
        String escaped = fileName.replace("\\", "\\\\").replace("'", "\\'");
        mWebView.loadUrl("javascript:show('" + escaped + "')");
    }

    /**
     * 截取某个URL里的参数
     * 
     * @param strURL
     * @return
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        if (strURL != null && strURL.contains("?")) {
            // Returns the text between the first and second '?': "a?b=1?c" gives "b=1". A URL
            // ending in "?" or without one gives null.
            String[] arrSplit = strURL.split("\\?");
            if (strURL.length() > 1) {
                if (arrSplit.length > 1) {
                    if (arrSplit[1] != null) {
                        strAllParam = arrSplit[1];
                    }
                }
            }
        }

        return strAllParam;
    }

    /**
     * 解析一个URL，存入hashmap
     * 
     * @param URL
     * @return
     */
    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();

        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // 每个键值为一组
        String[] arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            String[] arrSplitEqual = null;
            arrSplitEqual = strSplit.split("[=]", 2);

            // 解析出键值
            if (arrSplitEqual.length > 1) {
                // 正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

            } else {
                if (!"".equals(arrSplitEqual[0])) {
                    // 只有参数没有值，值记为空串
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }

    /**
     * 判断在哪一页面点的
     * 
     * @param url
     */
    private void judgeWhereFrom(String url) {
        // Topic and user home pages are remembered so a later refresh in onResume returns to them
        // rather than to loadUrl.
        if (url.contains("topicInfo") || url.contains("userHomepage")) {
            realLoadUrl = url;
        }
    }
}
