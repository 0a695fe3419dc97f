package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.Utils;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @类名：ActivityPhysicalRecord
 * @功能：体质档案
 */

@ContentView(R.layout.activity_physical_record)
public class ActivityPhysicalRecord extends BaseActivity {


  private static final int ACTION_GETPLAN_ANIMATION = 2;

  @ViewInject(R.id.btn_left)
  private ImageView mBack;

  @ViewInject(R.id.title)
  private TextView mTitle;

  @ViewInject(R.id.tv_score)
  private TextView mScore;

  @ViewInject(R.id.tv_beat)
  private TextView mBeat;


  @ViewInject(R.id.btn1)
  private Button mBtn;

  private String mParamJson = null;

  private BaseDao mBaseDao;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ViewUtils.inject(this);
    init();
  }

  private void init() {
    Intent intent = getIntent();
    if (intent!=null){
      // Missing extras display as "0.0" and "0%". The score is shown through double-to-string
      // conversion, so 85 displays as "85.0".
      int _beat = intent.getIntExtra("beat",0);

      double _score = intent.getDoubleExtra("score",0);
      mScore.setText(_score+"");
      mBeat.setText(_beat+"%");
      mParamJson = intent.getStringExtra("paramJson");
    }

    // The activity is passed as the callback, so results arrive in onRequestSuccess and
    // onRequestFaild.
    mBaseDao = new BaseDao(this,this);
    // 初始化
    initTitle();
  }

  private void initTitle() {
    mTitle.setText(getResources().getString(R.string.string_archives_page_title));
  }

  @OnClick({R.id.btn1, R.id.ll_btn_left, R.id.btn_left})
  public  void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_btn_left:
      case R.id.btn_left:
        finish();
        break;
      case R.id.btn1: // 领取计划二次点击确认获取
        // An empty netStatus is treated as offline, and no request is sent.
        if (TextUtils.isEmpty(netStatus)) {
          Utils.showMessage(this, R.string.connect_fail_hint);
        } else {
          getArchivesPlan();
        }
        break;
    }
  }

  @Override
  protected void updateIfNeed() {
  }

  /**领取运动计划*/
  private void getArchivesPlan() {
    showProgress(this,true);
    // The button stays grey and unclickable until onRequestSuccess or onRequestFaild restores it,
    // so repeated taps cannot send duplicate requests.
    mBaseDao.getPhysicalPresentationPlan(mParamJson);
    mBtn.setBackgroundResource(R.drawable.shape_bg_999999);
    mBtn.setClickable(false);
  }


  @Override
  public void onRequestSuccess(int requestCode) {
    super.onRequestSuccess(requestCode);
    showProgress(ActivityPhysicalRecord.this, false);
    mBtn.setBackgroundResource(R.drawable.shape_login_item);
    mBtn.setClickable(true);

    switch (requestCode) {
      // Only request code 122 moves on, and only when mBaseDao reports the plan as obtained.
      case 122:
        if (mBaseDao.getPlanSuccess()) {
          Intent _intent = new Intent(ActivityPhysicalRecord.this, ActivityProgressBar.class);
          _intent.putExtra("hint", getResources().getString(R.string.string_fitness_plan_creating));
          // The progress screen's result comes back to onActivityResult under
          // ACTION_GETPLAN_ANIMATION.
          startActivityForResult(_intent, ACTION_GETPLAN_ANIMATION);
        } else {
          Utils.showMessage(ActivityPhysicalRecord.this, "领取运动计划失败，请稍后再试");
        }
        break;
    }
  }

  @Override
  public void onRequestFaild(String errorNo, String errorMessage) {
    super.onRequestFaild(errorNo, errorMessage);
    mBtn.setBackgroundResource(R.drawable.shape_login_item);
    mBtn.setClickable(true);
    Utils.showMessage(this, "领取运动计划失败，请稍后再试");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // resultCode is ignored. Any return from the progress screen opens plan details and closes
    // this screen.
    switch (requestCode) {
      case ACTION_GETPLAN_ANIMATION:
        startActivity(new Intent(this, ActivityPlanDetails.class));
        finish();
        break;
    }
  }
}
