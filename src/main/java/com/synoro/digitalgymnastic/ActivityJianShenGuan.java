/*
 * Information page only: it injects its views, sets the title and closes when the back area is
 * tapped.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 健身馆测量：说明到合作健身馆用体测仪测量，结果同步到账户
 */
@ContentView(R.layout.activity_jian_shen_guan)
public class ActivityJianShenGuan extends BaseActivity {

    @ViewInject(R.id.tv_title)
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected here because BaseActivity does not do it; mTitle is null before this
        // line.
        ViewUtils.inject(this);
        mTitle.setText("健身馆测量");
    }

    @OnClick(R.id.ll_btn_left)
    public void onClick(View v) {
        finish();
    }
}
