/*
 * Final step of a third-party account binding: the user sets a password for the bound phone number
 * and the account is registered. The phone number and the third-party id, token and type arrive as
 * intent extras from the earlier step. The static actList collects the screens of this flow
 * (ActivityBundPhone adds itself too). A successful registration can then open the main screen and
 * finish all of them at once. Each screen removes itself in onDestroy.
 */
package com.synoro.digitalgymnastic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_bund_password)
public class ActivityBundPassword extends BaseActivity {

    @ViewInject(R.id.et_password)
    private EditText mPasswordEt;

    @ViewInject(R.id.et_password_again)
    private EditText mPasswordAgainEt;
    @ViewInject(R.id.title)
    private TextView mTile;

    @ViewInject(R.id.rl_top)
    private RelativeLayout mTop;
    private String mPhoneNumber;

    private String uid, access_token, thirdType;

    private BaseDao mBaseDao;

    /**
     * Shared across the flow's screens and holds Activity references, so every entry must leave
     * again in onDestroy or be cleared on success.
     */
    public static List<Activity> actList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitle();
    }

    private void initTitle() {
        mTop.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTile.setText(getResources().getString(R.string.pwd_setting));
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        uid = getIntent().getStringExtra("thirdId");
        access_token = getIntent().getStringExtra("thirdToken");
        thirdType = getIntent().getStringExtra("thirdType");
        mBaseDao = new BaseDao(this, this);
        // The contains check keeps a screen from being listed twice.
        if (!actList.contains(this)) {
            actList.add(this);
        }

    }

    @OnClick({R.id.ll_btn_left, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:// 点击确定按钮
                // netStatus comes from BaseActivity. When it is empty, a connection-failure
                // message is shown and no request is sent.
                if (TextUtils.isEmpty(netStatus)) {
                    Utils.showMessage(this, R.string.connect_fail_hint);
                } else {
                    if (check()) {
                        // Only the MD5 hash of the password is sent, together with the third-party
                        // credentials from the intent.
                        mBaseDao.thirdRegister(mPhoneNumber, Utils.md5(mPasswordEt.getText().toString()), thirdType, uid,
                                access_token);
                    }
                }

                break;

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

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        Intent intent = new Intent(this, MainFragment.class);
        intent.putExtra("fromWhichPage", 0);
        startActivity(intent);
        // DBManager is set up with the id from the locally stored customer record, read after
        // registration succeeds.
        DBManager.getIntance(getApplicationContext(), LocalDataUtils.readCustomer(this)
                .getId());
        // finish() does not destroy an activity at once, so each onDestroy remove runs after this
        // loop and the clear, and the list is not changed while it is being iterated.
        for (Activity act : actList) {
            act.finish();
        }
        actList.clear();
    }

    @Override
    protected void onDestroy() {
        actList.remove(this);
        super.onDestroy();
    }

    /**
     * 检查输入密码是否合法
     *
     * @return true为合法， false为不合法
     */
    private boolean check() {
        String password = mPasswordEt.getText().toString();
        String passwordAgin = mPasswordAgainEt.getText().toString();
        boolean flag = false;
        if (password.length() == 0) {
            Utils.showMessage(this, getString(R.string.pwdisnullold));
        } else if (password.length() == 0) {
            Utils.showMessage(this, getString(R.string.pwdisnullnew));
        } else if (password.length() < 6 || password.length() > 18) {
            Utils.showMessage(this, getString(R.string.newpwd_insert));
        } else if (passwordAgin.length() == 0) {
            Utils.showMessage(this, getString(R.string.newpwd_insert_confirm));
        } else if (!password.equals(passwordAgin)) {
            Utils.showMessage(this, getString(R.string.error_pwd_input));
        } else {
            flag = true;
        }
        return flag;
    }
}
