/*
 * Shows a static sleep quality page. onCreate injects the views, sets the title and shows the left
 * back button while hiding the right one. Tapping the left button closes the screen, and
 * updateIfNeed does nothing.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

@ContentView(R.layout.activity_sleep_health_documents)
public class SleepHealthDocumentsActicity extends BaseActivity{

    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.btn_left)
    Button btn_left;
    @ViewInject(R.id.ll_btn_left)
    LinearLayout ll_btn_left;
    @ViewInject(R.id.ll_btn_right)
    RelativeLayout ll_btn_right;

    @Override
    protected void updateIfNeed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        title.setText("睡眠质量");
        ll_btn_left.setVisibility(View.VISIBLE);
        ll_btn_right.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the left button is bound, so the default branch is never reached from this binding.
     */
    @OnClick({R.id.ll_btn_left})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_btn_left:
                finish();
                break;
            default:
                break;
        }
    }
}
