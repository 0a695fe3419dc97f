/*
 * Drives the weekly sport-prescription screen over an event bus. The public entry points register
 * the presenter, show progress and start a model request. The model later posts
 * Event4FramentSportPrescription events, and onEvent turns them into view updates, new activities
 * or follow-up requests. Several events unregister the presenter, so a later entry point must
 * register it again, as loadHome7 and the web bridge do. The same event number can serve both as a
 * request and as the model's reply, told apart by whether the event's first object is null.
 */
package com.synoro.digitalgymnastic.fragment.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.ActivityBaseInfoShape;
import com.synoro.digitalgymnastic.fragment.event.Event4FramentSportPrescription;
import com.synoro.digitalgymnastic.fragment.modle.FramentSportPrescriptionModel;
import com.synoro.digitalgymnastic.fragment.modle.IFramentSportPrescriptionModel;
import com.synoro.digitalgymnastic.fragment.view.IFramentSportPrescriptionView;
import com.synoro.digitalgymnastic.mvp.activity.train.ActivityTrain;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class FramentSportPrescriptionPresenter {
    private String TAG = "FramentSportPrescriptionPresenter";

    private IFramentSportPrescriptionView mView;
    private IFramentSportPrescriptionModel mModel;
    private Context mContext;

    public FramentSportPrescriptionPresenter(IFramentSportPrescriptionView pView, Context pContext) {
        UtilLog.e(TAG,"FramentSportPrescriptionPresenter init------------------");
        mView = pView;
        mModel = new FramentSportPrescriptionModel();
        mContext = pContext;
    }

    /**
     * 从服务器取下数据，初始化view
     */
    public void loadHome7(String planID, String pOrderid, String pDataID) {

        EventBus.getInstance().register(this);

        mView.showOrHidenProgress(true);
        mModel.loadHome7(mContext, planID, pOrderid, pDataID);

        mView.setRightButtonOnClick(mModel.getOnClickListener());
    }

    /**
     * 下载数据结束之后的事件
     * Model中会发送一系列的event来通知P,
     * 这些event会在这里做处理
     */
    @Subscribe
    public void onEvent(Event4FramentSportPrescription pEvent) {
        // Progress is hidden for every event, including numbers the switch ignores.
        mView.showOrHidenProgress(false);
        if (pEvent != null) {
            int _number = pEvent.getEventNumber();
            switch (_number) {
                // Both failure cases show the background image with a message and a reload button.
                // That button clears the fragments and restarts ActivityTrain with
                // FLAG_ACTIVITY_CLEAR_TASK, so mContext must be an ActivityTrain. The error case
                // also clears the stored order and day status.
                case Event4FramentSportPrescription.DOWNLOAD_TRANING_PLAN_OK_but_not_have_plan:
                    mView.setWeek(mContext.getString(R.string.string_x_week));
                    mView.showBgImg(true, mContext.getString(R.string.string_check_class_fail));
                    mView.hidenRightButton();
                    mView.reload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ActivityTrain) mContext).clearFragment();
                            Intent _intent = new Intent(mContext, ActivityTrain.class);
                            _intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(_intent);
                        }
                    });
                    break;
                case Event4FramentSportPrescription.DOWNLOAD_TRANING_PLAN_error:
                    mView.setWeek(mContext.getString(R.string.string_x_week));
                    mView.showBgImg(true, mContext.getString(R.string.string_no_net_title_hint));
                    mView.hidenRightButton();
                    mView.reload(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ActivityTrain) mContext).clearFragment();
                            ((ActivityTrain) mContext).clearOrderAndDayStatus();
                            Intent _intent = new Intent(mContext, ActivityTrain.class);
                            _intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(_intent);
                        }
                    });
                    break;
                case Event4FramentSportPrescription.DOWNLOAD_TRANING_PLAN_OK:
                    //隐藏背景图片
                    mView.showBgImg(false, null);
                    // The week, status, page fragments and current item all come from model
                    // getters, not from the event. The pages are set before the current item is
                    // selected, so the index refers to the new list.
                    mView.setWeek(mModel.getWeek());
                    mView.setStatus(mModel.getStatus());
                    ArrayList<Fragment> _list = mModel.getPlanList();
                    mView.setListView(_list);
                    mView.setCurrentItemShow(mModel.getCurrentShowItem());
                    break;

                // These three cases unregister after acting, so no further events reach this
                // presenter until an entry point registers it again.
                case Event4FramentSportPrescription.DO_NOT_HAVE_PLAN:
                    mContext.startActivity(new Intent(mContext, ActivityBaseInfoShape.class));
                    EventBus.getInstance().unregister(this);
                    break;
                case Event4FramentSportPrescription.HAVE_TI_XING_RESULT:
                    mView.showAskDialog(Event4FramentSportPrescription.HAVE_TI_XING_RESULT);
                    EventBus.getInstance().unregister(this);
                    break;
                case Event4FramentSportPrescription.HAVE_TI_CE_RESULT:
                    mView.showAskDialog(Event4FramentSportPrescription.HAVE_TI_CE_RESULT);
                    EventBus.getInstance().unregister(this);
                    break;
                // object2 carries the plan ID as a Long. A non-null first object is the server's
                // reply and marks success; a null one is the request posted by the day page's
                // training button, so the model is asked to add the class for that plan.
                case Event4FramentSportPrescription.TELL_SERVER_ADD_CLASS:
                    long _planID = (Long) pEvent.getmObject2();
                    Object _add =pEvent.getmObject();
                    if (_add!=null)//存在
                    {
                        mView.setAddedSuccess();
                    }
                    else{
                        tellServerAddClass(_planID);
                    }
                    break;
                case Event4FramentSportPrescription.TELL_SERVER_RESET_CLASS:
                    mView.showOrHidenProgress(false);
                    Object _ok = pEvent.getmObject();
                    // A null first object is the request from the finish dialog: the plan ID comes
                    // from shared preferences, and progress stays on while the model resets.
                    // Otherwise the first object is an Integer result and the second the plan ID.
                    // For example, (1, 42) reopens ActivityTrain with planId 42, while (0, 42) or
                    // (1, 0) shows the reset error.
                    if (_ok==null)//上一步点击下一页面而来
                    {
                        long _planiD = UtilsSharePreference.getInstance().getPlanID() ;
                        mView.showOrHidenProgress(true);
                        mModel.resetClass(_planiD);
                    }else
                    //上一步接口返回结果
                    {
                        long _planid = (Long) pEvent.getmObject2();
                        if((Integer) _ok == 1 && _planid !=0){
                            mContext.startActivity(
                                    new Intent(mContext, ActivityTrain.class)
                                    .putExtra("planId",_planid)
                            );

                        }
                        else{
                            mView.resetError();
                        }
                    }

                    break;

                case Event4FramentSportPrescription.download_next_plan:
                    // 在本地保存的最后订单编号基础上加1，加载下一个训练计划
                    EventBus.getInstance().unregister(this);
                    // The next order is the last stored order of this seven-day block plus one, so
                    // a stored 7 loads order "8". The day number is reset to 0, and the data ID is
                    // passed as an empty string.
                    int _order =UtilsSharePreference.getInstance().getLastOrderOfThis7Day();
                    Long _planid =UtilsSharePreference.getInstance().getPlanID();
                    UtilsSharePreference.getInstance().saveDayNo(0);
                    loadHome7(_planid+"",++_order+"","");
                    break;

            }
        }
    }

    /**
     * 通知服务器添加该课程
     */
    private void tellServerAddClass(long planID) {
        mModel.tellServerAddClass(planID);
    }


    /**
     * 注销事件总线
     */
    public void unRegitster()
    {
        // Needed after paths that leave the presenter registered, such as the success and error
        // cases.
        EventBus.getInstance().unregister(this);
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void goToInputUserInfo()
        {
            EventBus.getInstance().register(FramentSportPrescriptionPresenter.this);
            mView.showOrHidenProgress(true);
            mModel.getPage();
        }
    }

    /**
     * 判断是否需要从服务器获取
     */
    public void loadHome7Before() {
        UtilsSharePreference.getInstance().getTrainDayNo();
        long _dataid = UtilsSharePreference.getInstance().getOnClickDataID();
        long _planid = UtilsSharePreference.getInstance().getOnClickPlanID();
        if (_dataid !=0 && _planid !=0) {
            //从历史记录获取
            loadHome7(String.valueOf(_planid),null,String.valueOf(_dataid));
            UtilsSharePreference.getInstance().saveOnClickDataID(0);
        }
        else if(_planid!=0 && _dataid ==0)
        {
            loadHome7(String.valueOf(_planid),null,null);
        }
        else{
            boolean _update = UtilsSharePreference.getInstance().getIfNeedUpdata();
            if (_update) {
                //需要从服务器重新获取
                loadHome7(null,null,null);
                //当执行完以后把标志位重置
                UtilsSharePreference.getInstance().saveIfNeedUpdate(false);
            }
        }
    }

    /**
     * 通知服务器清除体测历史记录
     */
    public void tellServerClearBodyTestHistory() {
        // Unlike the load methods, this neither registers the presenter nor shows progress.
        mModel.tellServerClearBodyTestHistory();
    }
}
