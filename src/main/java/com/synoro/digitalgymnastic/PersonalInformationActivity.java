/*
 * Edits height and weight. Save requires a weight, then sends height and weight through
 * BaseDao.updateCustomer behind a progress dialog. On success it hides the dialog and closes with
 * result code 888; the back button just closes.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 个人信息：手动输入身高、体重，保存到服务器（体重记为今天的测量），成功后返回 888 让调用者刷新
 */
@ContentView(R.layout.activity_personal_information)
public class PersonalInformationActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    private TextView mTitle;
    @ViewInject(R.id.et_height)
    private EditText mHeight;
    @ViewInject(R.id.et_weight)
    private EditText mWeight;

    private BaseDao mBaseDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mTitle.setText("个人信息");
        mBaseDao = new BaseDao(this, this);
    }

    @OnClick({R.id.ll_btn_left, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_left:
                finish();
                break;
            case R.id.btn_save:
                String _weight = mWeight.getText().toString().trim();
                // Only weight is required; an empty height is sent as an empty string.
                if (TextUtils.isEmpty(_weight)) {
                    Utils.showMessage(this, "请输入体重");
                    return;
                }
                showProgress(this, true);
                mBaseDao.updateCustomer(mHeight.getText().toString().trim(), _weight);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // The base handling runs first, then the progress dialog is hidden explicitly.
        super.onRequestSuccess(requestCode);
        showProgress(this, false);
        // 888 is the code the calling screen checks before refreshing; leaving by the back button
        // keeps the default result.
        setResult(888);
        finish();
    }
}
