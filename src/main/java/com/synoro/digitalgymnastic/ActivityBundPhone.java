/*
 * First step of the third-party binding flow: the user enters a phone number and a verification
 * code is requested for it. The third-party id, token and type come in as intent extras. Once the
 * code request succeeds, they are forwarded unchanged to ActivityBundValidCode. The screen
 * registers itself in ActivityBundPassword.actList so the final step can close it along with the
 * others, and it removes itself in onDestroy.
 */
package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.NetworkUtil;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 绑定手机界面
 */
@ContentView(R.layout.activity_bund_phone)
public class ActivityBundPhone extends BaseActivity {

    @ViewInject(R.id.btn_bound)
    private Button mBoundBtn;

    @ViewInject(R.id.btn_left)
    private ImageView mBackImg;

    @ViewInject(R.id.tv_quit)
    private TextView mBackTv;

    @ViewInject(R.id.title)
    private TextView mTitle;

    @ViewInject(R.id.rl_top)
    private RelativeLayout mTopRl;

    @ViewInject(R.id.ll_btn_right)
    private LinearLayout mRight;

    @ViewInject(R.id.et_bound_phone)
    private EditText mPhoneEt;

    private BaseDao mBasdDao;

    private String uid, access_token, thirdType;

    /**
     * 手机号码
     */
    String MOBILE_Regex = "^1(3[0-9]|5[0-35-9]|8[025-9]|78|47)\\d{8}$";

    /**
     * 中国移动
     */
    String CM_Regex = "^1(34[0-8]|(3[5-9]|5[017-9]|8[23478]|45|76)\\d)\\d{7}$";

    /**
     * 中国联通
     */
    String CU_Regex = "^1(3[0-2]|5[256]|8[56]|81|77|70|73)\\d{8}$";

    /**
     * 中国电信
     */
    String CT_Regex = "^1((33|53|8[09])[0-9]|349)\\d{7}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        initTitle();
        init();
    }

    private void init() {
        mBasdDao = new BaseDao(this, this);
        uid = getIntent().getStringExtra("thirdId");
        access_token = getIntent().getStringExtra("thirdToken");
        thirdType = getIntent().getStringExtra("thirdType");
    }

    private void initTitle() {
        // Back is shown as text instead of the image, and the right-hand action is hidden.
        mBackTv.setText("取消");
        mBackTv.setTextColor(getResources().getColor(R.color.white));
        mTitle.setText("账号绑定");
        mTopRl.setBackgroundResource(R.color.transparent);
        mBackTv.setVisibility(View.VISIBLE);
        mBackImg.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        // Joining the shared list lets ActivityBundPassword finish this screen after registration
        // succeeds.
        if (!ActivityBundPassword.actList.contains(this)) {
            ActivityBundPassword.actList.add(this);
        }
    }

    @OnClick({R.id.ll_btn_left, R.id.btn_bound, R.id.img_phone_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_phone_del:
                mPhoneEt.setText("");
                break;
            case R.id.btn_bound:// 点击绑定手机号码，发送验证码
                // Connectivity is checked here with NetworkUtil, whereas the password step relies
                // on BaseActivity's netStatus.
                if (!NetworkUtil.isNetwork(ActivityBundPhone.this)) {
                    Utils.showMessage(ActivityBundPhone.this, R.string.connect_fail_hint);
                } else {
                    // The keyboard is closed whether or not the number then passes the check.
                    Utils.closeInputMetherUI(this);
                    String phoneNumber = mPhoneEt.getText().toString();
                    if (check(phoneNumber)) {
                        // Only a number that passed check is sent, along with the fixed type
                        // argument "3".
                        mBasdDao.GetVerifyCode(phoneNumber, "3");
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

    /**
     * 验证手机号是否合法
     *
     * @param phoneNumber
     * @return true 为合法，false为非法
     */
    private boolean check(String phoneNumber) {
        // Only the length is checked: an empty field gives one message, and any length other than
        // 11 gives another. The digits themselves are not examined here.
        boolean flag = false;
        if (phoneNumber.length() == 0) {
            Utils.showMessage(ActivityBundPhone.this, "手机号不能为空");
        } else if (phoneNumber.length() != 11) {
            Utils.showMessage(this, getString(R.string.mobile_insert));
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        // Each success opens the code-entry screen without finishing this one, so the user can
        // come back and enter another number.
        super.onRequestSuccess(requestCode);
        Intent intent = new Intent(this, ActivityBundValidCode.class);
        // The number is read again from the field when the reply arrives, so it is whatever the
        // field holds at that moment.
        intent.putExtra("phoneNumber", mPhoneEt.getText().toString());
        intent.putExtra("thirdId", uid);
        intent.putExtra("thirdType", thirdType);
        intent.putExtra("thirdToken", access_token);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        ActivityBundPassword.actList.remove(this);
        super.onDestroy();
    }
}
