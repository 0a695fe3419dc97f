/*
 * Model behind the training-plan screen: it sends plan, page and class requests through a BaseDao,
 * receives the results as INetResult callbacks, and reports each outcome by posting an
 * Event4FramentSportPrescription on the EventBus. loadHome7 must run first, since it stores the
 * Context, builds the click listener and creates the BaseDao that later calls reuse. The reply
 * handled under code 104 fills mBeanSport, the week text and the status array, and caches the plan
 * JSON in the database. getPlanList then turns that bean into one fragment per day, and day
 * positions are kept in UtilsSharePreference rather than in fields.
 */
package com.synoro.digitalgymnastic.fragment.modle;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.EventAdapter.EventBus;
import com.synoro.digitalgymnastic.ActivityPlanDetails;
import com.synoro.digitalgymnastic.db.BeanDBSportPlanDetaile;
import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.entitiy.Bean4WhichPageToGo;
import com.synoro.digitalgymnastic.entitiy.BeanFramentSportPrescription;
import com.synoro.digitalgymnastic.fragment.FragmentOneDay;
import com.synoro.digitalgymnastic.fragment.FragmentRestDay;
import com.synoro.digitalgymnastic.fragment.event.Event4FramentSportPrescription;
import com.synoro.digitalgymnastic.http.INetResult;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.activity.train.ActivityTrain;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.fragment.videocourse.courseinfo.BeanAddCourse;
import com.synoro.digitalgymnastic.request.BaseDao;
import com.synoro.digitalgymnastic.tools.UtilLog;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FramentSportPrescriptionModel implements IFramentSportPrescriptionModel,INetResult {
    private String TAG="FramentSportPrescriptionModel";
    private String mWeek;
    /**
     * Per-day status strings, set only by the 104 handler from the comma-separated daystatus text;
     * null before that reply.
     */
    private String[] mStatus;
    private BaseDao mDao;
    private Context mContext;
    private Bean4WhichPageToGo mBean4WhichPageToGo;
    private View.OnClickListener mOnClickListener;
    /**
     * The downloaded plan; it stays null until a 104 reply brings a non-null bean, and while it is
     * null getPlanList returns an empty list.
     */
    private BeanFramentSportPrescription mBeanSport;
    private int mOrderDay;

    @Override
    public void setStatus(String[] pStatus) {
        mStatus=pStatus;
    }

    @Override
    public String[] getStatus() {
        return mStatus;
    }

    @Override
    public void setWeek(String pWeek) {
        mWeek=pWeek;
    }

    @Override
    public String getWeek() {

        return mWeek;
    }

    /**
     * Each call replaces mDao with a new BaseDao bound to this model, so later requests and
     * replies go through the newest one. The listener is rebuilt first, after pContext is stored,
     * because its click handler casts that Context to ActivityTrain.
     */
    @Override
    public void loadHome7(Context pContext,String planID,String pOrderid,String pDataID) {
        mContext=pContext;
        setOnClickListener();
        mDao=new BaseDao(this, mContext);
        mDao.getHome_7_detail(planID, pOrderid, pDataID);

    }


     @Override
    public ArrayList<Fragment> getPlanList()
    {
        ArrayList<Fragment> _array=new ArrayList<Fragment>();
        if(mBeanSport!=null)
        {
            final List<BeanFramentSportPrescription.DaySportBeanListEntity> _daySportListEntity=mBeanSport.getDaySportBeanList();
            if(_daySportListEntity!=null && !_daySportListEntity.isEmpty())
            {
                // The last entry's order is stored whatever the day statuses are; if the final
                // entry has order 14, then 14 is saved.
                UtilsSharePreference.getInstance().saveLastOrderOfThis7Day(
                        _daySportListEntity.get(_daySportListEntity.size() - 1)
                                .getOrder());
                for(int i=0;i<_daySportListEntity.size();i++)
                {
                    BeanFramentSportPrescription.DaySportBeanListEntity _entity=_daySportListEntity.get(i);
                    final int _status=_entity.getDayStatus();
                    final int _dayNo=_entity.getDayNo();//这个是第几天的意思，而不是第几个条目的意思，也就是说，这个是系统给我们的。
                    final int _order=_entity.getOrder();
                    // Only status 1 marks the day in progress. If several entries have status 1,
                    // each one overwrites the stored values and the last wins. The dayNo is
                    // written twice, once inside setCurrentShowItem and once directly, both to the
                    // same preference.
                    switch (_status)
                    {
                        case 1:
                            //如果遇到一个正在进行的，就立即设置当前要显示到哪一个页面。
                            setCurrentShowItem(_dayNo);
                            //并把他保存到sp中。留待日后使用。
                            UtilsSharePreference.getInstance().saveDayNo(_dayNo);
                            //把当前所在的日期，保存到sp中。
                            UtilsSharePreference.getInstance().saveCurrentDay(_order);
                            break;
                        default:
                            break;
                    }
                    //接下来再判断什么时候，应该是休息日，什么时候应该是训练日。
                    List<BeanFramentSportPrescription.DaySportBeanListEntity.ProgramListEntity> _programList=_entity.getProgramList();
                    // A null program list means a rest day, while an empty but non-null list still
                    // yields a training-day fragment. Fragments are added in list order, so index
                    // i of the result is entry i.
                    if(_programList==null)
                    {
                        //当这里为空时说明是休息日
                        FragmentRestDay _restDay = new FragmentRestDay();
                        _restDay.setAllBean(_entity);
                        _array.add(_restDay);
                    }
                    else
                    {
                        //训练日
                        FragmentOneDay _sportDay = new FragmentOneDay();
                        _sportDay.setAllBean(_entity);
                        _array.add(_sportDay);
                    }
                }
            }
        }
        return _array;
    }
    @Override
    public void setCurrentShowItem(int pItem) {
        UtilsSharePreference.getInstance().saveDayNo(pItem);
    }

    /**
     * A stored train day number other than -1 takes precedence over the saved day number, and
     * either one becomes an index by subtracting one. For example, trainDayNo 5 gives 4, and
     * trainDayNo -1 with dayNo 3 gives 2. A dayNo of 0 stays 0 instead of becoming -1.
     */
    @Override
    public int getCurrentShowItem() {
        //每次都先从sp中读
        int _item=UtilsSharePreference.getInstance().getDayNo();
        int _trainDayNo=UtilsSharePreference.getInstance().getTrainDayNo();
        if(_trainDayNo!=-1)
        {
            _item=_trainDayNo-1;
        }
        else if(_item!=0)
        {
            _item=_item-1;
        }
        return _item;
    }
    /**
     * Dispatches on the request code of a finished BaseDao call and reads the parsed bean back
     * from mDao; codes not listed here are ignored and post no event.
     */
    @Override
    public void onRequestSuccess(int requestCode) {
        UtilLog.e(TAG,""+requestCode);
        switch (requestCode)
        {
            case 104:
                mBeanSport=mDao.getBeanSport();
                if(mBeanSport!=null) {

                    // An order of 0 means no class is scheduled. In that case only
                    // DOWNLOAD_TRANING_PLAN_OK_but_not_have_plan is posted, and the week, status,
                    // ids and database row keep their previous values.
                    int _order=mBeanSport.getOrder();
                    if(_order==0){
                        // 说明当前没有课对应的时间。
                        EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.DOWNLOAD_TRANING_PLAN_OK_but_not_have_plan));
                    }else {
                        // The week label is the string_week resource formatted with the order
                        // after conversion by Utils.getZHStr.
                        setWeek(String.format(mContext.getResources().getString(R.string.string_week), Utils.getZHStr(_order)));
                        String _dataStatus = mBeanSport.getDaystatus();
                        // String.split keeps empty middle fields but drops trailing empty ones, so
                        // "1,0,," gives two entries.
                        String[] _dataStatusArray = _dataStatus.split(",");
                        setStatus(_dataStatusArray);

                        long _planId = mBeanSport.getPlanId();
                        long _dataID = mBeanSport.getDataId();
                        UtilsSharePreference.getInstance().saveDataID(_dataID);
                        UtilsSharePreference.getInstance().savePlanID(_planId);
                        // The whole response JSON is cached under the plan id in the current
                        // customer's database through a one-element list, and
                        // DOWNLOAD_TRANING_PLAN_OK is posted only after this write.
                        BeanDBSportPlanDetaile _beanDB = new BeanDBSportPlanDetaile();
                        _beanDB.setPlanId(mBeanSport.getPlanId());
                        _beanDB.setJson(mDao.getBeanSportJsonString());
                        DBManager mDBManager = DBManager.getIntance(mContext, LocalDataUtils.readCustomer(mContext).getId());
                        List<BeanDBSportPlanDetaile> mlist = new ArrayList<>();
                        mlist.add(_beanDB);
                        mDBManager.saveOrupdateAll(mlist);
                        EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.DOWNLOAD_TRANING_PLAN_OK));
                    }
                }
                break;
            case 106:
                mBean4WhichPageToGo=mDao.getBean4WhichPageToGo();
                if(mBean4WhichPageToGo!=null) {
                    int _page = mBean4WhichPageToGo.getPage();
                    // Page values 0, 1 and 2 map to DO_NOT_HAVE_PLAN, HAVE_TI_XING_RESULT and
                    // HAVE_TI_CE_RESULT; any other value, or a null bean, posts nothing.
                    switch (_page) {
                        case 0:
                            EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.DO_NOT_HAVE_PLAN));
                            break;
                        case 1:
                            EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.HAVE_TI_XING_RESULT));
                            break;
                        case 2:
                            EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.HAVE_TI_CE_RESULT));
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 132:
                if(mDao!=null) {
                    BeanAddCourse _class=mDao.getmRestClassBean();
                    if(_class!=null) {
                        // Unlike the add-class case, the reset result is posted whatever isAdd
                        // holds, with isAdd boxed as an Integer and the plan id boxed as a Long.
                        int _add=_class.getIsAdd();
                        long _planid=_class.getPlanId();
                        EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.TELL_SERVER_RESET_CLASS,_add,_planid));
                    }
                }
                break;
            //告诉服务器加课的结果
            case 131:
                if (mDao!=null){
                    BeanAddCourse _class=mDao.getmAddCourse();
                    if(_class!=null) {
                        int _add=_class.getIsAdd();
                        // Only a successful add (isAdd 1) is posted, as a BaseEvent with
                        // EventId.TELL_SERVER_ADD_CLASS (isAdd sent as the string "1"), and as
                        // 408 with the result, so the page returns the plan id as added.
                        if (_add==1){
                            long _planid=_class.getPlanId();
                            EventBus.getInstance().post(new BaseEvent<Long, Object>(EventId.TELL_SERVER_ADD_CLASS,_add+"",_planid));
                            EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.TELL_SERVER_ADD_CLASS,_add,_planid));
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Every failure, from any request this model sends, is reported as the same
     * DOWNLOAD_TRANING_PLAN_error event with no payload; the error number and message are only
     * logged.
     */
    @Override
    public void onRequestFaild(String errorNo, String errorMessage) {
        UtilLog.e(TAG, "errorMessage:" + errorMessage);
        EventBus.getInstance().post(new Event4FramentSportPrescription(Event4FramentSportPrescription.DOWNLOAD_TRANING_PLAN_error));
    }

    @Override
    public void onRequestSuccess(ResponseInfo responseInfo) {
        UtilLog.e(TAG,"responseInfo:"+responseInfo);
    }

    @Override
    public void onResponseReceived(int requestCode) {
        UtilLog.e(TAG,"requestCode:"+requestCode);
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Builds the listener returned by getOnClickListener and logs the coursefiles_pv analytics
     * event once per call, which means once per loadHome7.
     */
    @Override
    public void setOnClickListener() {
        View.OnClickListener _onClick=new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Setting the train day number back to -1 makes getCurrentShowItem fall back to
                // the saved day number next time.
                UtilsSharePreference.getInstance().saveTrainDayNo(-1);
                //跳转到课程细节中
                //获取课程细节的id
                long _planID = UtilsSharePreference.getInstance().getOnClickPlanID();
                UtilLogs.e("plan id is " + _planID);
                // The plan id is sent as a String extra named planId. The cast that follows
                // requires mContext to be an ActivityTrain; any other Context throws
                // ClassCastException on click.
                mContext.startActivity(new Intent(mContext,ActivityPlanDetails.class).putExtra("planId", ""+_planID));
                ((ActivityTrain)mContext).finish();
            }
        };
        mOnClickListener=_onClick;
        MobclickAgent.onEvent(mContext,"coursefiles_pv");
    }

    /**
     * This method and the three request methods below create mDao only when loadHome7 has not,
     * using the current mContext. Replies from the shared dao come back to this object's
     * onRequestSuccess.
     */
    @Override
    public void getPage() {
        if(mDao==null){
            mDao=new BaseDao(this,mContext);
        }
        mDao.getWhichPageToGo();
    }

    @Override
    public void tellServerClearBodyTestHistory() {
        if(mDao==null){
            mDao=new BaseDao(this,mContext);
        }
        mDao.tellServerClearBodyTestHistory();
    }

    @Override
    public void tellServerAddClass(long planID) {
        if (mDao==null){
            mDao=new BaseDao(this,mContext);
        }
        mDao.tellServerAddClass(planID);
    }

    @Override
    public void resetClass(long planiD) {
        if(mDao==null){
            mDao=new BaseDao(this,mContext);
        }
        mDao.resetClass(planiD);

    }

}
