/*
 * Mirrors three reminder switches against the server. getAllRemind loads them, each tap sends
 * setRemind with the box's new checked state, and every reply, success or failure, redraws the
 * boxes from mDao.getRemind(). Because the redraw uses the server copy, a failed save flips the
 * tapped box back to its earlier state.
 */
package com.synoro.digitalgymnastic;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.synoro.digitalgymnastic.request.BaseDao;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONObject;

/**
 * 手环提醒：运动、久坐、体测提醒的开关，从服务器读取，点一下即保存到服务器；保存失败时恢复原来的开关
 */
@ContentView(R.layout.activity_set_alert)
public class ActivitySetAlert extends BaseActivity {

    @ViewInject(R.id.cb_sport_remind)
    CheckBox mSport;
    @ViewInject(R.id.cb_sedentary_remind)
    CheckBox mSedentary;
    @ViewInject(R.id.cb_body_remind)
    CheckBox mBody;

    private BaseDao mDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mDao = new BaseDao(this, this);
        mDao.getAllRemind();
        // onRequestSuccess hides the dialog, and on failure the base handler hides it.
        showProgress(this, true);
    }

    @OnClick({R.id.ll_btn_left, R.id.cb_sport_remind, R.id.cb_sedentary_remind, R.id.cb_body_remind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_left:
                finish();
                break;
            case R.id.cb_sport_remind:
                // By the time onClick runs the CheckBox has already toggled, so isChecked is the
                // new state, sent as 1 or 0.
                mDao.setRemind("Sport", mSport.isChecked() ? 1 : 0);
                break;
            case R.id.cb_sedentary_remind:
                mDao.setRemind("Sedentary", mSedentary.isChecked() ? 1 : 0);
                break;
            case R.id.cb_body_remind:
                mDao.setRemind("Body", mBody.isChecked() ? 1 : 0);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode) {
        super.onRequestSuccess(requestCode);
        showProgress(this, false);
        // Both the first load and each save end here and redraw from mDao.getRemind().
        showRemind();
    }

    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        super.onRequestFaild(errorNo, errorMessage);
        // The redraw puts the boxes back to the last server state, undoing the local toggle of a
        // failed save.
        showRemind();
    }

    /** 按服务器最近一次回复的开关显示，还没有回复时不能操作 */
    private void showRemind() {
        JSONObject _remind = mDao.getRemind();
        boolean _loaded = _remind != null;
        mSport.setEnabled(_loaded);
        mSedentary.setEnabled(_loaded);
        mBody.setEnabled(_loaded);
        if (_loaded) {
            // A missing key reads as 0 and shows as unchecked; only 1 means on.
            mSport.setChecked(_remind.optInt("sportRemind") == 1);
            mSedentary.setChecked(_remind.optInt("sedentaryRemind") == 1);
            mBody.setChecked(_remind.optInt("bodyRemind") == 1);
        }
    }
}
