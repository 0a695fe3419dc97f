/*
 * Login screen. The button checks that phone and password are filled in, hides the keyboard, shows
 * progress and sends the phone with an MD5 of the password through BaseDao. When BaseDao reports
 * success, the customer's database is opened and jump2MainPage picks the next screen by gender;
 * then the login screen closes.
 */
package com.synoro.digitalgymnastic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 登录页，也是登录失效后重新登录的页面
 */
@ContentView(R.layout.activity_guider)
public class GuiderActivity extends BaseActivity {

    @ViewInject(R.id.et_login_phone)
    private EditText mPhoneEt;
    @ViewInject(R.id.et_login_password)
    private EditText mPasswordEt;

    private BaseDao mBaseDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mBaseDao = new BaseDao(this, this);
    }

    @OnClick(R.id.btn_login)
    public void onClick(View view) {
        // Only the phone is trimmed; the password is hashed exactly as typed, so spaces count.
        String _phone = mPhoneEt.getText().toString().trim();
        String _password = mPasswordEt.getText().toString();
        if (_phone.length() == 0) {
            Utils.showMessage(this, "手机号不能为空");
        } else if (_password.length() == 0) {
            Utils.showMessage(this, "密码不能为空");
        } else {
            Utils.closeInputMetherUI(this);
            showProgress(this, true);
            mBaseDao.login(_phone, Utils.md5(_password));
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        onDismissNetDialog();
        Customer _customer = mBaseDao.getCustomer();
        DBManager.getIntance(getApplicationContext(), _customer.getId()); // 添加用户数据表
        startActivity(jump2MainPage(this, _customer));
        // Finishing removes the login page, so Back from the next screen does not return here.
        finish();
    }

    /**
     * 已填写性别——首页，否则——完善资料页
     */
    public static Intent jump2MainPage(Context pContext, Customer pCustomer) {
        // Example: a gender of null, "" or "0" opens MainFragment with fromWhichPage 0, while "1"
        // or "2" opens MainActivity.
        if (TextUtils.isEmpty(pCustomer.getGender()) || TextUtils.equals("0", pCustomer.getGender())) {
            return new Intent(pContext, MainFragment.class).putExtra("fromWhichPage", 0);
        }
        return new Intent(pContext, MainActivity.class);
    }
}
