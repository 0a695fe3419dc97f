/*
 * Shows a titled web page from the title and url extras; the back area steps back through the page
 * history before closing the page.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 带标题的网页：extras title 标题，url 网页地址，页面内的链接仍在本页打开
 */
@ContentView(R.layout.activity_webview)
public class ActivityWebView extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.webView)
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mTitle.setText(getIntent().getStringExtra("title"));
        // JavaScript is on for every page this view loads, including pages reached through links.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a client set, a WebView hands link clicks to another app instead of loading them
        // itself.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.ll_btn_left)
    public void onClick(View view) {
        // canGoBack is false on the first page, so the back area then closes the page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
