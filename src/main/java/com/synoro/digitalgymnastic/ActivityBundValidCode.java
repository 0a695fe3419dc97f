/*
 * Collects the verification code sent to a phone number after a third-party login and submits it,
 * with the third-party id, token and type, to bind that phone. The phone number and third-party
 * values come from the launching intent. A 60-second countdown hides the resend button until it
 * ends, and each resend requests a new code and starts a fresh countdown. A success reply with
 * request code 6001 either opens the password page when the customer status is "4", or opens a
 * main screen and finishes every activity in the static list held by ActivityBundPassword, which
 * this activity joins on create and leaves on destroy.
 */
package com.synoro.digitalgymnastic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 通过第三包快速登录后的第一次绑定页面
 */
@ContentView(R.layout.activity_bund_valid_code)
public class ActivityBundValidCode extends BaseActivity {

    @ViewInject(R.id.rl_top)
    private RelativeLayout mTop;
    @ViewInject(R.id.ll_btn_left)
    private LinearLayout mBack;
    @ViewInject(R.id.title)
    private TextView mTitle;

    @ViewInject(R.id.et_valid_code)
    private EditText mValidCodeEt;
    @ViewInject(R.id.btn_code_again)
    private Button mCodeAgainBtn;
    @ViewInject(R.id.tv_time_down)
    private TextView mTimeDownTv; // 重新发送验证码倒计时

    /**
     * These four values are read once from intent extras in initTitle and sent unchanged with each
     * bind or resend request; a missing extra leaves the field null.
     */
    private String mPhoneNumber; // 需要绑定的手机号码
    private String uid;          // 第三方id
    private String access_token;  // 第三方Token
    private String thirdType;     // 第三方类型

    private BaseDao mBaseDao; // Request基类
    /**
     * Holds only the most recently started timer, so the cancel calls in onRequestSuccess and
     * onDestroy reach that one.
     */
    private MyCountDown mDownTime;  // 倒计时类
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitle();
    }

    private void initTitle() {
        // The transparent colour is taken from the material ripple library's resources.
        mTop.setBackgroundColor(getResources().getColor(com.balysv.materialripple.R.color.transparent));
        mTitle.setText("账号绑定");
        mBaseDao = new BaseDao(this, this);
        mPhoneNumber = getIntent().getStringExtra("phoneNumber");
        uid = getIntent().getStringExtra("thirdId");
        access_token = getIntent().getStringExtra("thirdToken");
        thirdType = getIntent().getStringExtra("thirdType");

        // 开启倒计时
        mDownTime = new MyCountDown(60000, 1000);
        mDownTime.start();
        // The list is static and shared with the password page, and the contains check keeps this
        // activity from being added twice.
        if (!ActivityBundPassword.actList.contains(this)) {
            ActivityBundPassword.actList.add(this);
        }
    }

    @OnClick({R.id.btn_ok, R.id.ll_btn_left, R.id.btn_code_again})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.ll_btn_left:
            finish();
            break;
        case R.id.btn_ok:
            // The empty check runs on the raw text, then the trimmed length must be exactly 4: "
            // 1234 " passes, but the untrimmed text is what gets sent.
            String _validCode = mValidCodeEt.getText().toString();
            if (TextUtils.isEmpty(_validCode)) {
                Utils.showMessage(this, R.string.validcode_input_blank);
            } else {
                if (_validCode.trim().length() == 4) {
                    // 通过验证码绑定
                    mBaseDao.BindPhone(mPhoneNumber, _validCode, thirdType, uid, access_token);
                } else {
                    Utils.showMessage(this, R.string.validcode_input_error);
                }
            }
            break;
        case R.id.btn_code_again:
            // 重发验证码
            mBaseDao.GetVerifyCode(mPhoneNumber, "3");
            // 重新开启倒计时
            mDownTime = new MyCountDown(60000, 1000);
            mDownTime.start();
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
        if (6001 == requestCode) {
            // The timer is cancelled only for the bind reply, so a resend keeps counting down.
            mDownTime.cancel();
            UtilLog.e("----", "----Customer>>" + mBaseDao.getCustomer());
            if (mBaseDao.getCustomer().getStatus().equals("4")) {
                // 跳转设置密码页面
                Intent intent = new Intent(this, ActivityBundPassword.class);
                // Forwards the same four values under the same keys this activity read them from.
                intent.putExtra("phoneNumber", mPhoneNumber);
                intent.putExtra("thirdId", uid);
                intent.putExtra("thirdType", thirdType);
                intent.putExtra("thirdToken", access_token);
                startActivity(intent);
            } else {
                // An empty gender opens MainFragment, otherwise MainActivity opens. Either way
                // every activity in the shared list is finished, including this one.
                if(TextUtils.isEmpty(mBaseDao.getCustomer().getGender()) || mBaseDao.getCustomer().getGender() == null){
                	Intent intent = new Intent(ActivityBundValidCode.this, MainFragment.class);
                    intent.putExtra("fromWhichPage", 0);
                    startActivity(intent);
                    // The database is opened for the customer id saved in local data, not the one
                    // held by mBaseDao.
                    DBManager.getIntance(getApplicationContext(),LocalDataUtils.readCustomer(ActivityBundValidCode.this).getId()); // 添加用户数据表
                	
                }else{
                	// 跳转主页
                     Intent intent = new Intent(ActivityBundValidCode.this, MainActivity.class);
                    startActivity(intent);
                    DBManager.getIntance(getApplicationContext(),LocalDataUtils.readCustomer(ActivityBundValidCode.this).getId()); // 添加用户数据表
                }
                // finish() does not destroy synchronously, so onDestroy's removal from this list
                // runs after the loop ends and does not change the list while it is iterated.
                for (Activity activity : ActivityBundPassword.actList) {
                    activity.finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing itself stops the static list from keeping this finished activity, and
        // cancelling stops ticks from updating views after destroy.
        ActivityBundPassword.actList.remove(this);
        mDownTime.cancel();
    }

    /**
     * 计时器
     *
     */
    class MyCountDown extends CountDownTimer {

        /**
         * Visibility is switched as soon as the timer is constructed, before start() is called.
         */
        public MyCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTimeDownTv.setVisibility(View.VISIBLE);
            mCodeAgainBtn.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds: 59,500 ms remaining shows 59.
            mTimeDownTv.setText((millisUntilFinished / 1000) + "秒后重新发送");
        }

        @Override
        public void onFinish() {
            // Brings back the resend button and uses GONE to remove the countdown label from the
            // layout.
            mCodeAgainBtn.setVisibility(View.VISIBLE);
            mTimeDownTv.setVisibility(View.GONE);
        }

    }
}
