/*
 * Shows a title and a disclaimer page in a WebView, with the address built by appending a fixed
 * path to HttpConnectUtils.IP_WEB; either back control closes the activity.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 免责声明页面
 *
 */
@ContentView(R.layout.activity_disclaimer)
public class ActivityDisclaimer extends BaseActivity {
    @ViewInject(R.id.btn_left)
    private ImageView mBack;
    @ViewInject(R.id.title)
    private TextView mTitle;
    @ViewInject(R.id.wb_disclaimer)
    private WebView mDisclaimerWB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitle();
    }

    private void initTitle() {
        mTitle.setText(getString(R.string.string_title_disclaimer));
        // The disclaimer is loaded from the web host of the server setting, so it shows only with
        // network access. No local copy is bundled.
        mDisclaimerWB
                .loadUrl(HttpConnectUtils.IP_WEB + "app/page/disclaimer.html");
    }

    /**
     * Both the back image and its container are bound to the handler, so a tap on either one
     * finishes the activity.
     */
    @OnClick({ R.id.btn_left, R.id.ll_btn_left })
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_left:
        case R.id.ll_btn_left:
            finish();
            break;
        default:
            break;
        }
    }
    @Override
    protected void updateIfNeed() {
    }
}
