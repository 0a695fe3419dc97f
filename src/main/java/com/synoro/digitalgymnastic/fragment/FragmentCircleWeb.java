/*
 * Shows a web page in a WebView and bridges it to native screens. On creation it loads the
 * discover page with the login token. On each resume it pings the network and shows either the
 * page or a no-network placeholder, then attaches a client that routes every link, either loading
 * it in place or opening it in a separate web activity. The fields loadUrl and isNeedRefresh carry
 * state from that routing back to onResume. Pages can call into a JavaScript bridge to open the
 * camera, request login or share. A photo is saved and uploaded on a worker thread, and a
 * successful request hands the image URL back to the page.
 */
package com.synoro.digitalgymnastic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.synoro.digitalgymnastic.ActivityWebViewToHtml;
import com.synoro.digitalgymnastic.GuiderActivity;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.NetworkUtil;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.ProgressDialog;
import com.dorletix.enterprisedigital.R;
import com.dorletix.enterprisedigital.SocialShareActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FragmentCircleWeb extends BaseFragment {
    @ViewInject(R.id.webView)
    private WebView mWebView;
    @ViewInject(R.id.id_circle_no_net_bg)
    LinearLayout mImageView;
    private final int fragmentCircleWeb = 1;
    /**
     * Cached single instance returned by newInstance and cleared in onDestroy.
     */
    private static FragmentCircleWeb mInstance;

    /**
     * Returns one instance kept in a static field, so later calls get the same fragment until it
     * is destroyed.
     */
    public static FragmentCircleWeb newInstance() {
        if (mInstance == null) {
            mInstance  = new FragmentCircleWeb();
        }

        return mInstance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared only when the destroyed fragment is the cached one, so destroying
        // some other instance keeps the live cache.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View _view = inflater.inflate(R.layout.fragment_circle_web, container, false);
        ViewUtils.inject(this, _view);
        dao = new BaseDao(this, activity);
        initWebView();
        // The first page loads only when a login token is present. With no customer or no token,
        // the WebView stays empty here.
        if (customer != null && customer.getLoginToken() != null) {
            mWebView.loadUrl(HttpConnectUtils.IP + "gym-api/square/discoverIndex?token=" + customer.getLoginToken());
        }
        return _view;
    }

    @Override
    public void updateIfNeed() {
    }

    public void returnPath(String pathname) {
        // The path is spliced as-is into a single-quoted argument to the page's show function.
        mWebView.loadUrl("javascript:show('" + pathname + "')");
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断网络是否开启
        if (!NetworkUtil.ping()) {
            mWebView.setVisibility(View.GONE);
            mImageView.setVisibility(View.VISIBLE);
        } else {
            whereToGo();
            // Visibility is read before being forced to VISIBLE, so a page hidden by an earlier
            // offline resume or load error gets reloaded on recovery.
            boolean wasHidden = mWebView.getVisibility() != View.VISIBLE;
            mWebView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            // A pending refresh takes priority over reload. isNeedRefresh stays true until a later
            // link resets it, so each resume reloads loadUrl until then.
            if (isNeedRefresh) {
                mWebView.loadUrl(loadUrl);
            } else if (wasHidden) {
                mWebView.reload();
            }
        }
    }

    /**
     * Enables JavaScript and DOM storage, allows mixed content in compatibility mode on Lollipop
     * and later, sets UTF-8 as the default encoding and registers the bridge that pages reach as
     * jsObj.
     */
    private void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                    }
                }
                return false;
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setJavaScriptEnabled(true);
        // 开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);

        //        支持中文
        webSettings.setDefaultTextEncodingName("utf-8");

        mWebView.addJavascriptInterface(new WebAppInterface(), "jsObj");

    }

    /**
     * Opens a progress dialog when any page starts loading and closes it when loading finishes or
     * fails.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
//            开启加载调控
                mProgressDialog = new ProgressDialog(view.getContext(), "加载中...", true);
                onShowNetDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
//            加载结束
            onDismissNetDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This field is injected from the same view id as mImageView, so an error shows the
            // same placeholder that onResume uses.
            id_circle_no_net_bg.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            onDismissNetDialog();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // A certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("discoverIndex") || url.contains("activeIndex")) {
                isNeedRefresh = false;
                view.loadUrl(url);

            } else if (url.contains("issue") || url.contains("issueTopic")) {
                loadUrl = HttpConnectUtils.IP+"gym-api/moments/activeIndex";
                isNeedRefresh = true;
                Intent intent = new Intent(application, ActivityWebViewToHtml.class);
                intent.putExtra("load_url", url);
                intent.putExtra("open_window", true);
                startActivity(intent);
                return true;
            } else {
                isNeedRefresh = false;
                Intent intent = new Intent(application, ActivityWebViewToHtml.class);
                intent.putExtra("load_url", url);
                intent.putExtra("open_window", true);
                startActivity(intent);
            }

            // Only the first and third branches reach this line, because the issue branch returns
            // earlier.
            loadUrl = url;

            return true;
        }
    };

    @ViewInject(R.id.id_circle_no_net_bg)
    LinearLayout id_circle_no_net_bg;

    /**
     * Written by the client's link routing and read by onResume to decide between loading,
     * reloading or doing nothing.
     */
    private String loadUrl;
    private boolean isNeedRefresh = false;

    private void whereToGo() {


        mWebView.setWebViewClient(mWebViewClient);

        if (customer != null) {
            String _token = customer.getLoginToken();
            if (_token == null) {
                Intent intent = new Intent(application, GuiderActivity.class);
                startActivity(intent);
                Utils.showMessage(application, "您的登录已失效,\n请重新登录");
            }
        }

    }

    private BaseDao dao;

    /**
     * These methods are callable from page JavaScript because of the JavascriptInterface
     * annotation and the registration in initWebView.
     */
    public class WebAppInterface {

        @JavascriptInterface
        public void openCamera() {
            // This is the standard image-capture action. With no output location given, the result
            // carries a small bitmap under the "data" extra, which onActivityResult reads.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, 1);
        }

        @JavascriptInterface
        public void goLogin() {
            Intent intent = new Intent(application, GuiderActivity.class);
            startActivity(intent);

            Utils.showMessage(application, "您的登录已失效,\n请重新登录");
        }

        @JavascriptInterface
        //title  share_url  img_url
        public void androidShare(String title,String shareUrl,String imageUrl){
            // Hands the page's title, link and image to the share screen as a non-photo share. The
            // slide-in animation is applied only while the fragment is attached to an activity.
            Intent intent = new Intent(application, SocialShareActivity.class);
            intent.putExtra("is_share_photo", false);
            intent.putExtra("page_title", title);
            intent.putExtra("share_url", shareUrl);
            intent.putExtra("image_url", imageUrl);

            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result is OK, external storage is mounted and data is non-null. The
        // request code is not consulted.
        if (resultCode == Activity.RESULT_OK) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (data != null) {
                    final Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    showProgress(true);
                    // Saving and uploading run off the UI thread after the progress indicator is
                    // shown.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            String filePath = Utils.savePic(bitmap, "circle_photo");
                            dao.uploadFileMoments(5, filePath);
                        }
                    }.start();
                }
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // The progress indicator is hidden for every successful request code. Only code 53
        // forwards a URL, for example IMAGE_IP plus "x/y.jpg", to the page through returnPath.
        showProgress(false);
        switch (requestCode) {
            case 53:
                String imageUrl = dao.getImageurl().getImageUrl();
                returnPath(HttpConnectUtils.IMAGE_IP + imageUrl);
                break;
        }
    }
}
