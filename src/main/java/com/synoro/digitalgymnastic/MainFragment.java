/*
 * Profile page. It pre-fills name, birth year and gender from the inherited customer and requires
 * a gender. It then sends name, gender code and year to BaseDao.updateCustomer, and on success
 * opens the screen jump2MainPage picks for the customer BaseDao now holds.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 完善资料页（昵称、性别、出生年份），保存到服务器和本地后进入首页。
 * fromWhichPage 0：登录、绑定或注册之后
 */
@ContentView(R.layout.activity_main_fragment)
public class MainFragment extends BaseActivity {

    @ViewInject(R.id.et_profile_name)
    private EditText mNameEt;
    @ViewInject(R.id.rg_profile_gender)
    private RadioGroup mGenderRg;
    @ViewInject(R.id.et_profile_year)
    private EditText mYearEt;

    private BaseDao mBaseDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mBaseDao = new BaseDao(this, this);
        mNameEt.setText(customer.getName());
        mYearEt.setText(customer.getYear());
        // Gender codes: "1" checks male and "2" checks female; any other value leaves both
        // unchecked.
        if ("1".equals(customer.getGender())) {
            mGenderRg.check(R.id.rb_profile_male);
        } else if ("2".equals(customer.getGender())) {
            mGenderRg.check(R.id.rb_profile_female);
        }
    }

    @OnClick(R.id.btn_profile_ok)
    public void onClick(View view) {
        int _checked = mGenderRg.getCheckedRadioButtonId();
        // -1 means no radio button is checked.
        if (_checked == -1) {
            Utils.showMessage(this, "请选择性别");
        } else {
            showProgress(this, true);
            // Example: with female checked the code is "2". Name and year are trimmed and may be
            // empty.
            mBaseDao.updateCustomer(mNameEt.getText().toString().trim(), _checked == R.id.rb_profile_male ? "1" : "2",
                    mYearEt.getText().toString().trim());
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        onDismissNetDialog();
        // jump2MainPage judges the customer as BaseDao holds it after the update.
        startActivity(GuiderActivity.jump2MainPage(this, mBaseDao.getCustomer()));
        finish();
    }
}
