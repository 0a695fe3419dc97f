/*
 * Loads the user's plan list and body-test list, or decides which page to open, through an
 * event-driven model. getSportPlan and getWhichPageToGo register the presenter, show progress and
 * start a model request. onEvent hides progress, handles the reply and unregisters in each handled
 * case. tellServerClearBodyTestHistory calls the model without registering.
 */
package com.synoro.digitalgymnastic.fragment.presenter;

import android.content.Context;
import android.content.Intent;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.ActivityBaseInfoShape;
import com.synoro.digitalgymnastic.entitiy.Bean4PlanAndBodyTestList;
import com.synoro.digitalgymnastic.fragment.event.Event4FramentSportPrescription;
import com.synoro.digitalgymnastic.fragment.modle.Model4PlanAndTestRecord;
import com.synoro.digitalgymnastic.fragment.view.View4PlanAndTestRecord;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.squareup.otto.Subscribe;

import java.util.List;

public class Presenter4PlanAndTestRecord {

    String TAG = "Presenter4PlanAndTestRecord";
    View4PlanAndTestRecord mView4PlanRecord;
    Context mContext;
    Model4PlanAndTestRecord mModel4PlanRecord;

    public Presenter4PlanAndTestRecord(View4PlanAndTestRecord pView, Context pContext) {
        mView4PlanRecord = pView;
        mContext = pContext;
        mModel4PlanRecord = new Model4PlanAndTestRecord();
    }

    /**
     * 获取服务器的计划和体测记录列表
     */
    public void getSportPlan() {
        // Registering before the request lets the model's reply event reach onEvent.
        EventBus.getInstance().register(this);
        mView4PlanRecord.hidenOrShowProgress(true);
        mModel4PlanRecord.getPlanAndTestList(mContext);
    }

    @Subscribe
    public void onEvent(Event4FramentSportPrescription pEvent) {
        // Progress is hidden for any event, but numbers the switch ignores leave the presenter
        // registered.
        mView4PlanRecord.hidenOrShowProgress(false);
        if (pEvent != null) {
            int _number = pEvent.getEventNumber();
            switch (_number) {
                // Unregisters before reading the lists, so no later event reaches this presenter.
                // Both lists come from model getters, not from the event.
                case Event4FramentSportPrescription.download_plan_and_test_ok:
                    //0.取消 Eventbus
                    EventBus.getInstance().unregister(this);
                    //1.获取计划列表
                    List<Bean4PlanAndBodyTestList.PlanListEntity> _planList = mModel4PlanRecord.getPlanList();
                    List<Bean4PlanAndBodyTestList.BodyTestListEntity> _testList = mModel4PlanRecord.getTestList();
                    //2.传给View显示
                    mView4PlanRecord.setPlanList(_planList);
                    mView4PlanRecord.setTestList(_testList);
                    mView4PlanRecord.showNoNetImage(false);
                    break;
                case Event4FramentSportPrescription.DOWNLOAD_PLAN_and_test_error:
                    UtilLog.e(TAG, "DOWNLOAD_PLAN_and_test_error");
                    // The error path shows the no-network image and unregisters, so a retry must
                    // call getSportPlan again to re-register.
                    mView4PlanRecord.showNoNetImage(true);
                    EventBus.getInstance().unregister(this);
                    break;
                case Event4FramentSportPrescription.DO_NOT_HAVE_PLAN:
                    // Opens the body-info screen through mContext, then unregisters.
                    mContext.startActivity(new Intent(mContext, ActivityBaseInfoShape.class));
                    EventBus.getInstance().unregister(this);
                    break;
                case Event4FramentSportPrescription.HAVE_TI_XING_RESULT:
                    // Both result cases hand the event number itself to showAskDialog as the
                    // dialog kind, then unregister.
                    mView4PlanRecord.showAskDialog(Event4FramentSportPrescription.HAVE_TI_XING_RESULT);
                    EventBus.getInstance().unregister(this);
                    break;
                case Event4FramentSportPrescription.HAVE_TI_CE_RESULT:
                    mView4PlanRecord.showAskDialog(Event4FramentSportPrescription.HAVE_TI_CE_RESULT);
                    EventBus.getInstance().unregister(this);
                    break;

            }
        }
    }

    /*
    * 判断要跳转到哪个页面
    * */
    public void getWhichPageToGo() {
        // Shares onEvent with getSportPlan, so its replies go through the same switch and end the
        // registration in any handled case.
        EventBus.getInstance().register(this);
        mView4PlanRecord.hidenOrShowProgress(true);
        mModel4PlanRecord.getWhichPageToGo(mContext);
    }

    /**
     * 通知服务器清除体测历史记录
     */
    public void tellServerClearBodyTestHistory() {
        mModel4PlanRecord.tellServerClearBodyTestHistory();
    }
}
