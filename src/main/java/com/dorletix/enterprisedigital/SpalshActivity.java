/*
 * Runs the launch sequence as a chain of callbacks. After a 1.5 second delay it asks BaseDao for
 * the app version, and onRequestSuccess either opens the updater or asks for the promotion. The
 * promotion reply leads either to an ad image download and the ad page, or to jump2MainPage, which
 * picks the next page from the stored login flag and member data. A failure of either request also
 * goes to jump2MainPage. onCreate adds this instance to the static activities list and onDestroy
 * removes it.
 */
package com.dorletix.enterprisedigital;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.synoro.digitalgymnastic.ActivityProgressbarDownloadApk;
import com.synoro.digitalgymnastic.ActivityWebAd;
import com.synoro.digitalgymnastic.BaseActivity;
import com.synoro.digitalgymnastic.GuiderActivity;
import com.synoro.digitalgymnastic.MainActivity;
import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.entitiy.BeanAdInfo;
import com.synoro.digitalgymnastic.entitiy.Customer;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动页：停留片刻后检查新版本（有新版本先打开更新页），再取启动广告（有广告时下载广告图后打开广告页，由广告页跳转），
 * 没有广告或请求失败时跳转
 * 登录成功——首页
 * 无会员信息或已填写性别——登录页
 * 其他——完善资料页
 */
public class SpalshActivity extends BaseActivity {

    /** 安装新版本前要关闭的页面 */
    public static List<Activity> activities = new ArrayList<>();

    /**
     * Created on the main thread, so the delayed version check runs there; onDestroy clears its
     * queue.
     */
    private Handler mHandler = new Handler();
    private BaseDao mDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        activities.add(this);
        mDao = new BaseDao(this, this);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDao.getAppVersion();
            }
        }, 1500);
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Only two requests are sent from this page, so any code other than the version check is
        // the promotion reply.
        if (requestCode == Integer.parseInt(RequestConstants.TASK_TYPE_GETAPPVERSION)) {
            JSONObject _version = mDao.getVersion();
            // A higher server versionCode, for example 12 against an installed 11, opens the
            // updater; a missing versionCode reads as 0 and never does.
            if (_version.optInt("versionCode") > getVersionCode()) {
                Intent _intent = new Intent(this, ActivityProgressbarDownloadApk.class);
                _intent.putExtra("packageUrl", _version.optString("packageUrl"));
                _intent.putExtra("forceVersion", _version.optBoolean("forceVersion"));
                // The updater's result returns in onActivityResult, which then either quits or
                // goes on to the promotion.
                startActivityForResult(_intent, ActivityProgressbarDownloadApk.REQUEST_CODE);
            } else {
                mDao.getPromotion();
            }
            return;
        }
        final BeanAdInfo _adInfo = mDao.getAdInfo();
        // An empty or missing image URL means there is no ad, so routing goes straight to
        // jump2MainPage.
        if (TextUtils.isEmpty(_adInfo.getImage())) {
            jump2MainPage();
            return;
        }
        // The image is always saved under the same cache file name, ad_img, and the ad page is
        // given that path.
        final File _imgFile = new File(getCacheDir(), "ad_img");
        new HttpUtils().download(_adInfo.getImage(), _imgFile.getPath(), false, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The download can finish after the page has closed, and a closing page must not
                // open the ad page.
                if (isFinishing()) {
                    return;
                }
                Intent _intent = new Intent(SpalshActivity.this, ActivityWebAd.class);
                _intent.putExtra("ad_info", _adInfo);
                _intent.putExtra(ActivityWebAd.ADIMG_FILEPATH, _imgFile.getPath());
                startActivity(_intent);
                finish();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed download falls back to normal routing without the ad.
                jump2MainPage();
            }
        });
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        // Does not call the base handler, so a failed version check or promotion shows no message
        // and just goes on to routing.
        jump2MainPage();
    }

    /**
     * 更新页返回：强制更新时退出，否则取启动广告
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A forced update is signalled by forceVersion true in the result data; a null result, as
        // when the updater sets no result, counts as not forced.
        if (data != null && data.getBooleanExtra("forceVersion", false)) {
            finish();
        } else {
            mDao.getPromotion();
        }
    }

    /**
     * 安装的版本号
     */
    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives 0, so any positive server versionCode then counts as newer.
            return 0;
        }
    }

    /**
     * The isFinishing guard stops a second navigation once a page has already been opened and
     * finish called.
     */
    private void jump2MainPage() {
        if (isFinishing()) {
            return;
        }
        Customer _customer = LocalDataUtils.readCustomer(this);
        // The checks run in order: a stored login opens the main page first, whatever the member
        // data says; without it, a member whose id is set and whose gender is empty or "0", for
        // example gender "0", takes the second branch.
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
        // Drops the version check if the page closes within the 1.5 second delay.
        mHandler.removeCallbacksAndMessages(null);
        mDao.cancel();
        // Removing the instance keeps the static list from holding a destroyed page.
        activities.remove(this);
        super.onDestroy();
    }
}
