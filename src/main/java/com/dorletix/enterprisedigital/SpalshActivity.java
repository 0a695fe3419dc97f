package com.dorletix.enterprisedigital;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.BaseActivity;
import com.synoro.digitalgymnastic.GuiderActivity;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：停留片刻后跳转
 * 登录成功——首页
 * 无会员信息或已填写性别——登录页
 * 其他——完善资料页
 */
public class SpalshActivity extends BaseActivity {

    /** 安装新版本前要关闭的页面 */
    public static List<Activity> activities = new ArrayList<>();

    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activities.add(this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                jump2MainPage();
            }
        }, 1500);
    }

    private void jump2MainPage() {
        if (isFinishing()) {
            return;
        }
        Customer _customer = LocalDataUtils.readCustomer(this);
        if (LocalDataUtils.getLoginInfo(this)) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (!TextUtils.isEmpty(_customer.getId())
                && (TextUtils.isEmpty(_customer.getGender()) || "0".equals(_customer.getGender()))) {
            startActivity(GuiderActivity.jump2MainPage(this, _customer));
        } else {
            startActivity(new Intent(this, GuiderActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        activities.remove(this);
        super.onDestroy();
    }
}
