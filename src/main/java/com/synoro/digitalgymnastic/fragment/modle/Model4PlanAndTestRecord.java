/*
 * Loads the user's plan list and body-test list through a BaseDao and answers the page-choice
 * request, posting each result on the EventBus as an Event4FramentSportPrescription.
 * getPlanAndTestList should be called first, because it stores the Context and creates the BaseDao
 * whose replies return to this object. After the 105 reply, getPlanList and getTestList read from
 * the stored bean; before it they return null.
 */
package com.synoro.digitalgymnastic.fragment.modle;

import android.content.Context;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.db.BeanDB4PlanAndTest;
import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.entitiy.Bean4PlanAndBodyTestList;
import com.synoro.digitalgymnastic.entitiy.Bean4WhichPageToGo;
import com.synoro.digitalgymnastic.fragment.event.Event4FramentSportPrescription;
import com.synoro.digitalgymnastic.http.INetResult;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class Model4PlanAndTestRecord implements IModel4PlanAndTestRecord,INetResult{
    private Context mContext;
    private BaseDao mDao;
    private Bean4PlanAndBodyTestList mBean4PlanAndTestList;
    private Bean4WhichPageToGo mBean4WhichPageToGo;

    @Override
    public void onRequestSuccess(int requestCode) {
        // Codes other than 105 and 106 are ignored and post nothing.
        switch (requestCode) {
            case 105:
                mBean4PlanAndTestList = mDao.getBean4PlanListAndBodyTestList();

                //保存数据到db
                BeanDB4PlanAndTest _beanDB = new BeanDB4PlanAndTest();
                // The raw response JSON is cached in the customer's database through a one-element
                // list, with no plan id set, and download_plan_and_test_ok is posted only after
                // that write.
                _beanDB.setJson(mDao.getBean4PlanListAndBodyTestListJsonString());
                DBManager mDBManager = DBManager.getIntance(mContext,
                        LocalDataUtils.readCustomer(mContext).getId());
                List<BeanDB4PlanAndTest> mlist = new ArrayList<>();
                mlist.add(_beanDB);
                mDBManager.saveOrupdateAll(mlist);

                EventBus.getInstance().post(
                        new Event4FramentSportPrescription(
                                Event4FramentSportPrescription.download_plan_and_test_ok));
                break;
            case 106:
                mBean4WhichPageToGo = mDao.getBean4WhichPageToGo();
                if (mBean4WhichPageToGo != null) {
                    int _page = mBean4WhichPageToGo.getPage();
                    // Same mapping as in the training-plan model: pages 0, 1 and 2 post
                    // DO_NOT_HAVE_PLAN, HAVE_TI_XING_RESULT and HAVE_TI_CE_RESULT, while other
                    // values or a null bean post nothing.
                    switch (_page) {
                        case 0:
                            EventBus.getInstance().post(
                                    new Event4FramentSportPrescription(
                                            Event4FramentSportPrescription.DO_NOT_HAVE_PLAN));
                            break;
                        case 1:
                            EventBus.getInstance().post(
                                    new Event4FramentSportPrescription(
                                            Event4FramentSportPrescription.HAVE_TI_XING_RESULT));
                            break;
                        case 2:
                            EventBus.getInstance().post(
                                    new Event4FramentSportPrescription(
                                            Event4FramentSportPrescription.HAVE_TI_CE_RESULT));
                            break;
                        default:
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseReceived(int requestCode) {
    }

    /**
     * Every failure posts DOWNLOAD_PLAN_and_test_error with no payload; the error number and
     * message are dropped.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        EventBus.getInstance().post(
                new Event4FramentSportPrescription(
                        Event4FramentSportPrescription.DOWNLOAD_PLAN_and_test_error));
    }

    @Override
    public void onRequestSuccess(ResponseInfo responseInfo) {

    }

    public void getPlanAndTestList(Context pContext) {
        mContext=pContext;
        mDao=new BaseDao(this, pContext);
        mDao.getPlanListAndBodyTestList();
    }
    /**
     * Both getters return null until a 105 reply has been stored; getTestList hands back the
     * body-test list as a raw List.
     */
    public List<Bean4PlanAndBodyTestList.PlanListEntity>  getPlanList(){
        return mBean4PlanAndTestList!=null?mBean4PlanAndTestList.getPlanList():null;
    }
    public List getTestList(){
        return mBean4PlanAndTestList!=null?mBean4PlanAndTestList.getBodyTestList():null;
    }

    /**
     * Reuses the BaseDao from getPlanAndTestList when one exists; otherwise it builds one with
     * pContext, but does not store pContext in mContext.
     */
    @Override
    public void getWhichPageToGo(Context pContext) {
        if(mDao==null)
        {
            mDao=new BaseDao(this, pContext);
        }
        mDao.getWhichPageToGo();
    }

    /**
     * Needs mDao to exist already, so getPlanAndTestList or getWhichPageToGo must run first;
     * otherwise this throws NullPointerException.
     */
    @Override
    public void tellServerClearBodyTestHistory() {
        mDao.tellServerClearBodyTestHistory();
    }
}
