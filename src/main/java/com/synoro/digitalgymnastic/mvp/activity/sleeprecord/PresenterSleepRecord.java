/*
 * Drives a sleep-record screen with day, week and month tabs, each showing one entry at a time in
 * a shared ViewFlipper with left and right arrows. Server results arrive as Otto events in
 * onEvent. Each fetched page is sorted and stored, and the tab's pages are flattened into one
 * entry list whose indices match the flipper's children. Navigation calls, either from the
 * interface or from a child view's onWeekFiller callback, go to onShowPreView and onShowNextView,
 * which move a per-tab index, animate the flip, block repeat input for 800 ms and refresh the
 * detail panel. Reaching the first child asks the server for another page while its page count
 * allows, and the success handler rebuilds the tab and shifts the index so the position is kept.
 */
package com.synoro.digitalgymnastic.mvp.activity.sleeprecord;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ViewFlipper;

import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.SharePreviewActivity;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.SortUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.HistogramSleepViewNew;
import com.synoro.digitalgymnastic.view.HomeSleepStateViewNew;
import com.synoro.digitalgymnastic.view.ImageHelper;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.view.annotation.ContentView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each tab has its own set of state: the fetched server pages, the entries flattened from them
 * that back the flipper, a page counter, the displayed index (-1 until something is shown) and the
 * last arrow visibilities. Most methods branch on the ActivitySleepRecord type constant to pick
 * the set.
 */
@ContentView(R.layout.activity_sport_consum_history)
public class PresenterSleepRecord extends BasePresenter<IModelSleepRecord,IViewSleepRecord> implements IPresenterSleepRecord{
    /**
     * 日历睡眠记录数据，从服务器拉取的分页数据
     */
    private List<BeanDaySleepRecord> mDaySleepDatas =null;
    /**
     * 本地日记录实时展示的睡眠数据
     */
    private List<BeanDaySleepRecord.DataListBean> mDayListCollection=null;
    /**
     * 按周统计睡眠记录数据，从服务器拉取的分页数据
     */
    private List<BeanWeekMonthSleepRecord> mWeekSleepDatas=null;
    /**
     * 本地周记录实时展示的数据
     */
    private List<BeanWeekMonthSleepRecord.DataListBean> mWeekListCollection=null;
    /**
     * 按月统计睡眠记录数据，从服务器拉取的分页数据
     */
    private List<BeanWeekMonthSleepRecord> mMonthSleepDatas=null;
    /**
     * 本地月记录实时展示的数据
     */
    private List<BeanWeekMonthSleepRecord.DataListBean> mMonthListCollection=null;
    /***************分页******start*****************************************************/
    private int mCurrDayPageIndex=1;

    /**
     * The week and month page counters, like the day one above, start at 1. That is the page
     * requested when a tab has no stored pages. A counter rises by one on each successful load
     * made while mDirection is -1, and onShowPreView compares it with the server's page count
     * before asking for another page.
     */
    private int mCurrWeekPageIndex=1;

    private int mCurrMonthPageIndex=1;
    /***************分页******end*****************************************************/

    private int mCurrDayIndex=-1;

    /**
     * The displayed index of each tab is also the index into its flattened entry list and the
     * ViewFlipper child index, because build*View adds one child per entry in list order. A value
     * of -1 means nothing has been displayed yet, which selects the first-load behaviour in
     * build*View and the failure path in onEvent.
     */
    private int mCurrWeekIndex=-1;

    private int mCurrMonthIndex=-1;

    /**
     * The left and right arrows are single views shared by all tabs, so each tab records the
     * visibility it last set. build*View restores these values when it rebuilds a tab that already
     * has a displayed entry, for example after switching back to it.
     */
    private int lastDayLeftArrowVisible=View.VISIBLE;

    private int lastDayRightArrowVisible=View.VISIBLE;

    private int lastWeekLeftArrowVisible=View.VISIBLE;

    private int lastWeekRightArrowVisible=View.VISIBLE;

    private int lastMonthLeftArrowVisible=View.VISIBLE;

    private int lastMonthRightArrowVisible=View.VISIBLE;

    private final boolean mPreloading =false;
    //0无，-1左
    int  mDirection=0;

    /**
     * Input throttle: it is set false when a flip starts and set back to true by a Handler post
     * 800 ms later. While it is false, a move that would flip returns false without flipping.
     */
    boolean isToucheAble=true;

    /**
     * Created with the no-arg constructor, so callbacks run on the looper of the thread that
     * builds the presenter. In this class it only posts the delayed follow-up in showPreviousView
     * and showNextView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * All six lists start empty instead of null. getCurrTabData treats an empty page list as
     * nothing loaded yet and sends the first request for that tab.
     */
    public PresenterSleepRecord(IModelSleepRecord pModel, IViewSleepRecord pView, Context context) {
        super(pModel, pView,context);

        mDaySleepDatas =new ArrayList<>();
        mDayListCollection =new ArrayList<>();

        mWeekSleepDatas=new ArrayList<>();
        mWeekListCollection=new ArrayList<>();

        mMonthSleepDatas=new ArrayList<>();
        mMonthListCollection=new ArrayList<>();
    }

    /**
     * Opens SharePreviewActivity with a Bundle stored under BUNDLE_NAME. The bundle holds
     * DATA_FLAG 1, 2 or 3 for day, week or month, and also the displayed entry under DATA_DETAILS
     * when the tab's index points into its entry list. A click analytics event is logged for each
     * tab. For an unknown type neither the flag nor the data is put, but the activity is still
     * started.
     */
    @Override
    public void onShare(int pType) {
        Intent _intent=new Intent(mContext, SharePreviewActivity.class);
        Bundle _bundle=new Bundle();
        Object _data=null;
        if(ActivitySleepRecord.TYPE_DAY==pType){
            // The range check covers -1 (nothing shown yet) and any index past the end. Outside
            // that range the share screen opens without details.
            if(mCurrDayIndex>=0&&mCurrDayIndex<=mDayListCollection.size()-1){
                _data=mDayListCollection.get(mCurrDayIndex);
            }
            _bundle.putInt(SharePreviewActivity.DATA_FLAG,1);
            MobclickAgent.onEvent(mContext, "daysleepshare_clicks");
        }else if(ActivitySleepRecord.TYPE_WEEK==pType){
            if(mCurrWeekIndex>=0&&mCurrWeekIndex<=mWeekListCollection.size()-1){
                _data=mWeekListCollection.get(mCurrWeekIndex);
            }
            _bundle.putInt(SharePreviewActivity.DATA_FLAG,2);
            MobclickAgent.onEvent(mContext, "weekssleepshare_clicks");
        }else if(ActivitySleepRecord.TYPE_MONTH==pType){
            if(mCurrMonthIndex>=0&&mCurrMonthIndex<=mMonthListCollection.size()-1){
                _data=mMonthListCollection.get(mCurrMonthIndex);
            }
            _bundle.putInt(SharePreviewActivity.DATA_FLAG,3);
            MobclickAgent.onEvent(mContext, "monthsleepshare_clicks");
        }
        // The entry is cast to Serializable, so the entry types must implement it or the cast
        // throws ClassCastException.
        if(_data!=null){
            _bundle.putSerializable(SharePreviewActivity.DATA_DETAILS, (Serializable) _data);
        }
        _intent.putExtra(SharePreviewActivity.BUNDLE_NAME,_bundle);
        mContext.startActivity(_intent);
    }

    /**
     * Only forwards to the model. The reply is not returned here; it comes back as a BaseEvent
     * that onEvent matches by task type.
     */
    @Override
    public void requestSleepRecords(int pType, int pPageIndex) {
        this.getModel().requestSleepRecords(pType,pPageIndex);
    }

    /**
     * Shows the tab that pType names. If that tab has no stored pages, it blanks the screen (empty
     * tips, zero times, hidden arrows and panel, disabled share button), shows the network dialog
     * and requests the tab's current page. Otherwise it rebuilds the tab from the stored pages
     * without a request and logs a page-view event.
     */
    @Override
    public void getCurrTabData(int pType) {
        if(ActivitySleepRecord.TYPE_DAY==pType){
            // A non-empty page list means data was loaded earlier, possibly while another tab was
            // current, so no request is sent.
            if (mDaySleepDatas!=null&&mDaySleepDatas.size()==0){
                this.getView().onShowTip1("");
                this.getView().onShowTip2("");
                this.getView().onVisibleLeftArrow(View.GONE);
                // The remembered state is also set to GONE, so a later rebuild restores hidden
                // arrows instead of the initial VISIBLE.
                this.lastDayLeftArrowVisible=View.GONE;
                this.getView().onVisibleRightArrow(View.GONE);
                this.lastDayRightArrowVisible=View.GONE;
                this.getView().onShowTitle("");
                this.getView().onVisiblePanel(View.GONE);
                this.getView().onSetEmptyTip("");
                this.getView().onVisibleEmptyTip(View.VISIBLE);
                this.getView().onShowTotalTime("00","00");
                this.getView().onShowDeepTime("00","00");
                this.getView().onShowLightTime("00","00");
                // The share button stays disabled until build*OtherView finds an entry to show and
                // switches it back on.
                this.getView().setShareBtnTextAppearance(R.style.v1_4_text_style_small_30_999999);
                this.getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_unavailable);
                this.getView().setShareBtnClickable(false);
                // onEvent dismisses this dialog when the matching request succeeds or fails.
                this.getView().onShowNetDialog();
                this.requestSleepRecords(ActivitySleepRecord.TYPE_DAY,mCurrDayPageIndex);
            }else{
                // Rebuilding from stored pages also restores the arrows remembered for this tab
                // and recreates every flipper child, because the flipper is shared with the other
                // tabs.
                this.buildDayView(mDaySleepDatas);
                MobclickAgent.onEvent(mContext, "dailysleep_pv");
            }
        }else if(ActivitySleepRecord.TYPE_WEEK==pType){
            // Same empty-state reset and first request as the day tab, using the week arrow fields
            // and the week page counter.
            if (mWeekSleepDatas!=null&&mWeekSleepDatas.size()==0){
                this.getView().onShowTip1("");
                this.getView().onShowTip2("");
                this.getView().onVisibleLeftArrow(View.GONE);
                this.lastWeekLeftArrowVisible=View.GONE;
                this.getView().onVisibleRightArrow(View.GONE);
                this.lastWeekRightArrowVisible=View.GONE;
                this.getView().onShowTitle("");
                this.getView().onVisiblePanel(View.GONE);
                this.getView().onSetEmptyTip("");
                this.getView().onVisibleEmptyTip(View.VISIBLE);
                this.getView().onShowTotalTime("00","00");
                this.getView().onShowDeepTime("00","00");
                this.getView().onShowLightTime("00","00");
                this.getView().setShareBtnTextAppearance(R.style.v1_4_text_style_small_30_999999);
                this.getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_unavailable);
                this.getView().setShareBtnClickable(false);
                this.getView().onShowNetDialog();
                this.requestSleepRecords(ActivitySleepRecord.TYPE_WEEK,mCurrWeekPageIndex);
            }else{
                this.buildWeekView(mWeekSleepDatas);
                MobclickAgent.onEvent(mContext, "weekssleep_pv");
            }
        }else if(ActivitySleepRecord.TYPE_MONTH==pType){
            // Month version of the same reset and first request.
            if (mMonthSleepDatas!=null&&mMonthSleepDatas.size()==0){
                this.getView().onShowTip1("");
                this.getView().onShowTip2("");
                this.getView().onVisibleLeftArrow(View.GONE);
                this.lastMonthLeftArrowVisible=View.GONE;
                this.getView().onVisibleRightArrow(View.GONE);
                this.lastMonthRightArrowVisible=View.GONE;
                this.getView().onShowTitle("");
                this.getView().onVisiblePanel(View.GONE);
                this.getView().onSetEmptyTip("");
                this.getView().onVisibleEmptyTip(View.VISIBLE);
                this.getView().onShowTotalTime("00","00");
                this.getView().onShowDeepTime("00","00");
                this.getView().onShowLightTime("00","00");
                this.getView().setShareBtnTextAppearance(R.style.v1_4_text_style_small_30_999999);
                this.getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_unavailable);
                this.getView().setShareBtnClickable(false);
                this.getView().onShowNetDialog();
                this.requestSleepRecords(ActivitySleepRecord.TYPE_MONTH,mCurrMonthPageIndex);
            }else{
                this.buildMonthView(mMonthSleepDatas);
                MobclickAgent.onEvent(mContext, "monthsleep_pv");
            }
        }
    }

    /**
     * Otto delivers posted BaseEvents here, and events with an empty task type are ignored. On
     * success the dialog is dismissed and the event goes to the success handler for its tab. On
     * failure an error toast is shown, the dialog is dismissed and any pending page direction is
     * cleared. A tab that has never displayed an entry then renders its failure state. A relogin
     * event is passed on with its info when that info is a Context.
     */
    @Subscribe
    public void onEvent(BaseEvent pEvent){
        if(pEvent!=null){
            String str =  pEvent.getCurrAction() ;
            String _taskType=pEvent.getTaskType();
            if(!TextUtils.isEmpty(_taskType)){
                Object _data=pEvent.getInfo();
                if (str.equals(EventId.EVENT_ID_SUCCESS)) {
                    this.getView().onDismissDialog() ;
                    // Task types not listed here still close the dialog but change nothing else.
                    if(_taskType.equals(RequestConstants.TASK_TYPE_DAY_GETHOMESLEEPDATA_V1_4)){
                        this.onDaySuccess(pEvent);
                    }else if(_taskType.equals(RequestConstants.TASK_TYPE_WEEK_GETHOMESLEEPDATA_V1_4)){
                        this.onWeekSuccess(pEvent);
                    }else if(_taskType.equals(RequestConstants.TASK_TYPE_MONTH_GETHOMESLEEPDATA_V1_4)){
                        this.onMonthSuccess(pEvent);
                    }
                }else if (str.equals(EventId.EVENT_ID_FAILED)){
                    this.getView().onShowErrorToast();
                    this.getView().onDismissDialog() ;
                    // Resetting the direction means a failed earlier-page request does not bump
                    // the page counter on a later success.
                    if (0!=mDirection) {
                        mDirection=0;
                    }
                    if(_taskType.equals(RequestConstants.TASK_TYPE_DAY_GETHOMESLEEPDATA_V1_4)){
                        // Only a tab still at index -1 is rebuilt. A tab already showing entries
                        // keeps its view and only sees the toast.
                        if(mCurrDayIndex==-1){
                            this.onDayFistTimeFailed();
                        }
                    }else if(_taskType.equals(RequestConstants.TASK_TYPE_WEEK_GETHOMESLEEPDATA_V1_4)){
                        if (mCurrWeekIndex==-1) {
                            this.onWeekFistTimeFailed();
                        }
                    }else if(_taskType.equals(RequestConstants.TASK_TYPE_MONTH_GETHOMESLEEPDATA_V1_4)){
                        if(mCurrMonthIndex==-1){
                            this.onMonthFistTimeFailed();
                        }
                    }
                }else if(str.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)){
                    // Picture-operation results only close the dialog.
                    this.getView().onDismissDialog() ;
                }else if (str.equals(EventId.EVENT_ID_NEED_RELOGIN)) {
                    this.getView().onDismissDialog() ;
                    // The relogin handler needs a Context. Info of any other type leaves the event
                    // unhandled apart from the dismissed dialog.
                    if(_data instanceof Context){
                        onServerTellNeedRelogin(_taskType,(Context)_data);
                    }
                }
            }
        }
    }

    /**
     * Stores a fetched day page and redraws. A null bean or null entry list is ignored, and so is
     * a page already held (compared with the bean's equals). The page's entries and each entry's
     * consume list are sorted by SortUtils. The page is then inserted at the front, the page list
     * is re-sorted, and buildDayView rebuilds the flattened list and the flipper.
     */
    private void onDaySuccess(BaseEvent pEvent){
        BeanDaySleepRecord _bean=(BeanDaySleepRecord)pEvent.getBean();
        if(_bean!=null&&_bean.getDataList()!=null){
            if(!this.mDaySleepDatas.contains(_bean)){
                // A load requested from onShowPreView sets mDirection to -1. Consuming it here
                // resets the flag and advances the page counter by one, so the next earlier-page
                // check in onShowPreView sees the new count.
                if (-1==mDirection) {//前
                    mDirection=0;
                    mCurrDayPageIndex++;
                }else if(-1==mDirection){
                    mDirection=0;
                    mCurrDayPageIndex--;
                }
                // Keeps the displayed position across the insert. onShowPreView asks for a page
                // only while the index is 0, so a 7-entry page moves the index from 0 to 6, the
                // last entry of that page. If the page sorts in front of the others, this is the
                // entry just before the one that was shown. At -1 nothing was shown yet, and
                // buildDayView picks the start index itself.
                if(mCurrDayIndex!=-1){
                    mCurrDayIndex=mCurrDayIndex+(_bean.getDataList().size()-1);
                }
                // Sorting happens before the page is stored, so the flattened list and the child
                // views come out in SortUtils order.
                SortUtils.sortSleepDayDataList(_bean.getDataList());
                for(BeanDaySleepRecord.DataListBean _dataListBean:_bean.getDataList()){
                    SortUtils.sortSleepDayConsumeDataList(_dataListBean.getConsumeDataList());
                }
                // The page is inserted at index 0 before the re-sort, so the re-sort decides where
                // it finally sits among the pages already stored.
                mDaySleepDatas.add(0,_bean);
                SortUtils.sortSleepDayBeanDataList(mDaySleepDatas);
                this.buildDayView(mDaySleepDatas);
            }
        }
    }

    /**
     * Renders the day tab with whatever pages are stored. With none, buildDayView shows the
     * first-time failure tip and hides both arrows.
     */
    private void onDayFistTimeFailed(){
        this.buildDayView(mDaySleepDatas);
    }

    /**
     * Same flow as onDaySuccess for a week page. It ignores null or already-held pages, turns a
     * pending -1 direction into a page-counter step, and shifts the displayed index by the page's
     * entry count minus one. It then sorts, inserts at the front, re-sorts the pages and rebuilds
     * the week tab.
     */
    private void onWeekSuccess(BaseEvent pEvent){
        BeanWeekMonthSleepRecord _bean=(BeanWeekMonthSleepRecord)pEvent.getBean();
        if(_bean!=null&&_bean.getDataList()!=null){
            // The contains check relies on the bean's equals. A second delivery of the same page
            // is dropped without redrawing.
            if(!this.mWeekSleepDatas.contains(_bean)){
                if (-1==mDirection) {  //前
                    mDirection=0;
                    mCurrWeekPageIndex++;
                }else if(-1==mDirection){
                    mDirection=0;
                    mCurrWeekPageIndex--;
                }
                if (mCurrWeekIndex != -1) {  //请求数据之前的当前索引
                    mCurrWeekIndex = mCurrWeekIndex + (_bean.getDataList().size() - 1);
                }
                SortUtils.sortSleepWeekMonthDataList(_bean.getDataList());
                for(BeanWeekMonthSleepRecord.DataListBean _dataListBean:_bean.getDataList()){
                    SortUtils.sortSleepWeekMonthConsumeDataList(_dataListBean.getConsumeDataList());
                }
                mWeekSleepDatas.add(0,_bean);
                SortUtils.sortSleepWeekMonthBeanDataList(mWeekSleepDatas);
                this.buildWeekView(mWeekSleepDatas);
            }
        }
    }
    /**
     * Week counterpart of onDayFistTimeFailed.
     */
    private void onWeekFistTimeFailed(){
        this.buildWeekView(mWeekSleepDatas);
    }

    /**
     * Month version of onWeekSuccess, writing to the month pages, counter and index.
     */
    private void onMonthSuccess(BaseEvent pEvent){
        BeanWeekMonthSleepRecord _bean=(BeanWeekMonthSleepRecord)pEvent.getBean();
        if(_bean!=null&&_bean.getDataList()!=null){
            if(!this.mMonthSleepDatas.contains(_bean)){
                if (-1==mDirection) {  //前
                    mDirection=0;
                    mCurrMonthPageIndex++;
                }else if(-1==mDirection){
                    mDirection=0;
                    mCurrMonthPageIndex--;
                }

                // Example: index 0 and a 12-entry month page give index 11.
                if(mCurrMonthIndex!=-1){
                    mCurrMonthIndex=mCurrMonthIndex+(_bean.getDataList().size()-1);
                }
                SortUtils.sortSleepWeekMonthDataList(_bean.getDataList());
                for(BeanWeekMonthSleepRecord.DataListBean _dataListBean:_bean.getDataList()){
                    SortUtils.sortSleepWeekMonthConsumeDataList(_dataListBean.getConsumeDataList());
                }
                mMonthSleepDatas.add(0,_bean);
                SortUtils.sortSleepWeekMonthBeanDataList(mMonthSleepDatas);
                this.buildMonthView(mMonthSleepDatas);
            }
        }
    }

    /**
     * Month counterpart of onDayFistTimeFailed.
     */
    private void onMonthFistTimeFailed(){
        this.buildMonthView(mMonthSleepDatas);
    }

    private void clearLocalDayData(){
    }

    private void clearLocalWeekData(){
    }

    private void clearLocalMonthData(){
    }

    /**
     * Rebuilds the day tab from the given pages, but only while the view reports the day tab as
     * current; otherwise the pages just stay stored for getCurrTabData. It sets the arrows, clears
     * the tips and flattens every page's entries into mDayListCollection. It then recreates one
     * HomeSleepStateViewNew per entry in the shared flipper, shows the child at mCurrDayIndex and
     * refreshes the detail panel.
     */
    private void buildDayView(List<BeanDaySleepRecord> periodSleepData){
        if(this.getView().currTypeIsDay()){
            // On first display the starting position is the last entry, so nothing is to its right
            // and the right arrow is hidden. The left arrow shows only when there is data; with no
            // data the first-time failure tip appears instead.
            if (-1==mCurrDayIndex) {
                if(periodSleepData==null||periodSleepData.size()==0){
                    this.getView().onVisibleLeftArrow(View.GONE);
                    this.lastDayLeftArrowVisible=View.GONE;
                    this.getView().onVisibleFirstTimeFailedTip(View.VISIBLE);
                    this.getView().onSetFirstTimeFailedTip(mContext.getResources().getString(R.string.string_first_time_request_failed));
                }else{
                    this.getView().onVisibleLeftArrow(View.VISIBLE);
                    this.lastDayLeftArrowVisible=View.VISIBLE;
                    this.getView().onVisibleFirstTimeFailedTip(View.GONE);
                }
                this.getView().onVisibleRightArrow(View.GONE);
                this.lastDayRightArrowVisible=View.GONE;
            }else{
                // After the first display, the arrows return to the visibility that navigation
                // recorded for this tab.
                this.getView().onVisibleLeftArrow(lastDayLeftArrowVisible);
                this.getView().onVisibleRightArrow(lastDayRightArrowVisible);
                this.getView().onVisibleFirstTimeFailedTip(View.GONE);
            }
            this.getView().onShowTip1("");
            this.getView().onShowTip2("");

            // The flattened list and the flipper are both rebuilt from scratch each time. This
            // keeps list index i and child index i on the same entry.
            this.mDayListCollection.clear();

            final ViewFlipper _viewFlipper=this.getView().getViewFlipper();
            // Clearing the shared flipper also removes the previous tab's children, so only one
            // tab's children exist at a time.
            _viewFlipper.removeAllViews();
            if(periodSleepData!=null&&periodSleepData.size()>0){
                // Pages are joined in their stored order. Example: pages of 7 and 5 entries give
                // 12 entries, indices 0 to 11, with the second page's entries at 7 to 11.
                for(int i=0;i<periodSleepData.size();i++){
                    this.mDayListCollection.addAll(periodSleepData.get(i).getDataList());
                }
                if(mDayListCollection.size()>0){

                    // On first display the index is set to the last entry. Later rebuilds keep the
                    // index that the success handler adjusted.
                    int _firstIndex=mDayListCollection.size()-1;
                    for (int i = 0; i <= mDayListCollection.size()-1; i++) {
                        BeanDaySleepRecord.DataListBean list = mDayListCollection.get(i);
                        if(i==_firstIndex){
                            if(mCurrDayIndex==-1){
                                this.mCurrDayIndex=i;
                            }
                        }
                        // Each child view gets its own listener. Touches fill the second tip line,
                        // and horizontal flings become onShowPreView or onShowNextView calls.
                        final HomeSleepStateViewNew hs=new HomeSleepStateViewNew(mContext);
                        hs.setOnTouchWeekListener(new HomeSleepStateViewNew.OnTouchWeekListener() {
                            @Override
                            public void onWeekTouch(Object obj1,Object index) {
                                if (obj1!=null&&(obj1 instanceof BeanDaySleepRecord.DataListBean)) {
                                    BeanDaySleepRecord.DataListBean _bsr = (BeanDaySleepRecord.DataListBean) obj1;
                                    // The index argument is cast to Integer and picks the touched
                                    // segment from the entry's consume list, so the child must
                                    // pass a valid position.
                                    BeanDaySleepRecord.DataListBean.ConsumeDataListBean _data = _bsr.getConsumeDataList().get((Integer) index);
                                    StringBuilder _result = new StringBuilder();
                                    // The status code picks the label resource. Codes other than
                                    // 0, 2 and 3 add no label, leaving only the times.
                                    switch (_data.getStatus()) {
                                        case 0:
                                            _result.append(mContext.getResources().getString(R.string.tip_sleep_light));
                                            break;
                                        case 2:
                                            _result.append(mContext.getResources().getString(R.string.tip_sleep_qingxing));
                                            break;
                                        case 3:
                                            _result.append(mContext.getResources().getString(R.string.tip_sleep_deep));
                                            break;
                                    }

                                    // Utils.getTimeMap supplies the "Hour" and "Minute" strings
                                    // for the duration text. The total, deep and light time
                                    // displays read the same keys.
                                    Map<String, String> _totalTime = Utils.getTimeMap(_data.getDuration());
                                    _result.append(_data.getBeginTime()).append("-").append(_data.getEndTime()).append(" ")
                                            .append(mContext.getResources().getString(R.string.tip_sleep_during))
                                            .append(_totalTime.get("Hour")).append(mContext.getResources().getString(R.string.tip_hour))
                                            .append(_totalTime.get("Minute")).append(mContext.getResources().getString(R.string.tip_minute));
                                    getView().onShowTip2(_result.toString());
                                }else{
                                    // Touching anything that is not a day entry clears the second
                                    // tip.
                                    getView().onShowTip2("");
                                }
                            }

                            @Override
                            public void onWeekFiller(int direction) {
                                // -1 maps to the previous entry and 1 to the next. Other
                                // directions are ignored, and the boolean results are not acted
                                // on.
                                switch (direction){
                                    case -1:
                                        if(!onShowPreView(ActivitySleepRecord.TYPE_DAY)){

                                        }
                                        break;
                                    case 1:
                                        if(!onShowNextView(ActivitySleepRecord.TYPE_DAY)){

                                        }
                                        break;
                                }
                            }


                        });
                        // initData receives the entry before the child is added, so each child is
                        // set up before the flipper can show it.
                        hs.initData(list);
                        _viewFlipper.addView(hs);
                    }
                    // The flipper shows the child at mCurrDayIndex. Because the index is tied to
                    // the flattened list, this is the same entry that buildDayOtherView reads
                    // next.
                    _viewFlipper.setDisplayedChild(mCurrDayIndex);
                    this.buildDayOtherView();
                }
            }
        }
    }


    /**
     * Week version of buildDayView. It builds one HistogramSleepViewNew per week entry from the
     * entry's total line value and starts the displayed chart's animation after the flipper is
     * positioned.
     */
    private void buildWeekView(List<BeanWeekMonthSleepRecord> periodSleepData ){
        if(this.getView().currTypeIsWeek()){
            if (-1==mCurrWeekIndex) {
                if(periodSleepData==null||periodSleepData.size()==0){
                    this.getView().onVisibleLeftArrow(View.GONE);
                    this.lastWeekLeftArrowVisible=View.GONE;
                    this.getView().onVisibleFirstTimeFailedTip(View.VISIBLE);
                    this.getView().onSetFirstTimeFailedTip(mContext.getResources().getString(R.string.string_first_time_request_failed));
                }else{
                    this.getView().onVisibleLeftArrow(View.VISIBLE);
                    this.lastWeekLeftArrowVisible=View.VISIBLE;
                    this.getView().onVisibleFirstTimeFailedTip(View.GONE);
                }
                this.getView().onVisibleRightArrow(View.GONE);
                this.lastWeekRightArrowVisible=View.GONE;
            }else{
                this.getView().onVisibleLeftArrow(lastWeekLeftArrowVisible);
                this.getView().onVisibleRightArrow(lastWeekRightArrowVisible);
                this.getView().onVisibleFirstTimeFailedTip(View.GONE);
            }
            this.getView().onShowTip1("");
            this.getView().onShowTip2("");

            this.mWeekListCollection.clear();

            final ViewFlipper _viewFlipper=this.getView().getViewFlipper();
            _viewFlipper.removeAllViews();
            if(periodSleepData!=null&&periodSleepData.size()>0){
                for(int i=0;i<periodSleepData.size();i++){
                    this.mWeekListCollection.addAll(periodSleepData.get(i).getDataList());
                }

                if(mWeekListCollection.size()>0){

                    int _firstIndex=mWeekListCollection.size()-1;
                    for (int i = 0; i <= mWeekListCollection.size()-1; i++) {
                        BeanWeekMonthSleepRecord.DataListBean list = mWeekListCollection.get(i);
                        if(i==_firstIndex){
                            if(mCurrWeekIndex==-1){
                                this.mCurrWeekIndex=i;
                            }
                        }
                        // Each week child is built with its own entry's total line value, which is
                        // passed again to initData below.
                        final HistogramSleepViewNew hs=new HistogramSleepViewNew(mContext,list.getTotalLine());
                        // changeType receives true for week charts here and false for month charts
                        // in buildMonthView.
                        hs.changeType(true);
                        hs.setOnTouchWeekListener(new HistogramSleepViewNew.OnTouchWeekListener() {
                            @Override
                            public void onWeekTouch(Object obj1) {

                                // A touch on a bar sets tip 1 to the sleep time range and tip 2 to
                                // the duration from getTotalTime. Any other touched object clears
                                // both tips.
                                if (obj1 != null && obj1 instanceof BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean) {
                                    BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean _data = (BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean) obj1;
                                    StringBuilder _timeResult = new StringBuilder(mContext.getResources().getString(R.string.tip_sleep_time).concat(":"));
                                    StringBuilder _duringResult = new StringBuilder(mContext.getResources().getString(R.string.tip_sleep_duration).concat(":"));
                                    _timeResult.append(_data.getBeginTime()).append("-").append(_data.getEndTime());
                                    Map<String, String> _totalTime = Utils.getTimeMap(_data.getTotalTime());
                                    _duringResult.append(_totalTime.get("Hour")).append(mContext.getResources().getString(R.string.tip_hour)).append(_totalTime.get("Minute")).append(mContext.getResources().getString(R.string.tip_minute));
                                    getView().onShowTip1(_timeResult.toString());
                                    getView().onShowTip2(_duringResult.toString());
                                } else {
                                    getView().onShowTip1("");
                                    getView().onShowTip2("");
                                }
                            }

                            @Override
                            public void onWeekFiller(int direction) {
                                switch (direction) {
                                    case -1:
                                        if (!onShowPreView(ActivitySleepRecord.TYPE_WEEK)) {

                                        }
                                        break;
                                    case 1:
                                        if (!onShowNextView(ActivitySleepRecord.TYPE_WEEK)) {

                                        }
                                        break;
                                }
                            }
                        });
                        hs.initData(list,list.getTotalLine());
                        _viewFlipper.addView(hs);
                    }
                    _viewFlipper.setDisplayedChild(mCurrWeekIndex);

                    // The displayed child is cast back to HistogramSleepViewNew and started with
                    // start(2). The other children are not started here; showNextView and
                    // showPreviousView start each one as it is flipped to.
                    HistogramSleepViewNew _hs=(HistogramSleepViewNew)_viewFlipper.getChildAt(mCurrWeekIndex);
                    _hs.start(2);
                    this.buildWeekOtherView();
                }
            }
        }
    }

    /**
     * Month counterpart of buildWeekView. It differs only in the lists, index and arrow fields it
     * uses, and in calling changeType(false).
     */
    private void buildMonthView(List<BeanWeekMonthSleepRecord> periodSleepData){
        if(this.getView().currTypeIsMonth()){
            if (-1==mCurrMonthIndex) {
                if(periodSleepData==null||periodSleepData.size()==0){
                    this.getView().onVisibleLeftArrow(View.GONE);
                    this.lastMonthLeftArrowVisible=View.GONE;
                    this.getView().onVisibleFirstTimeFailedTip(View.VISIBLE);
                    this.getView().onSetFirstTimeFailedTip(mContext.getResources().getString(R.string.string_first_time_request_failed));
                }else{
                    this.getView().onVisibleLeftArrow(View.VISIBLE);
                    this.lastMonthLeftArrowVisible=View.VISIBLE;
                    this.getView().onVisibleFirstTimeFailedTip(View.GONE);
                }
                this.getView().onVisibleRightArrow(View.GONE);
                this.lastMonthRightArrowVisible=View.GONE;
            }else{
                this.getView().onVisibleLeftArrow(lastMonthLeftArrowVisible);
                this.getView().onVisibleRightArrow(lastMonthRightArrowVisible);
                this.getView().onVisibleFirstTimeFailedTip(View.GONE);
            }
            this.getView().onShowTip1("");
            this.getView().onShowTip2("");

            this.mMonthListCollection.clear();

            final ViewFlipper _viewFlipper=this.getView().getViewFlipper();
            _viewFlipper.removeAllViews();
            if(periodSleepData!=null&&periodSleepData.size()>0){
                for(int i=0;i<periodSleepData.size();i++){
                    this.mMonthListCollection.addAll(periodSleepData.get(i).getDataList());
                }

                if(mMonthListCollection.size()>0){

                    int _firstIndex=mMonthListCollection.size()-1;
                    for (int i = 0; i <= mMonthListCollection.size()-1; i++) {

                        BeanWeekMonthSleepRecord.DataListBean list = mMonthListCollection.get(i);
                        if(i==_firstIndex){
                            if(mCurrMonthIndex==-1){
                                this.mCurrMonthIndex=i;
                            }
                        }
                        final HistogramSleepViewNew hs=new HistogramSleepViewNew(mContext,list.getTotalLine());
                        hs.changeType(false);
                        hs.setOnTouchWeekListener(new HistogramSleepViewNew.OnTouchWeekListener() {
                            @Override
                            public void onWeekTouch(Object obj1) {

                                if (obj1 != null && obj1 instanceof BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean) {
                                    BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean _data = (BeanWeekMonthSleepRecord.DataListBean.ConsumeDataListBean) obj1;
                                    StringBuilder _timeResult = new StringBuilder(mContext.getResources().getString(R.string.tip_sleep_time).concat(":"));
                                    StringBuilder _duringResult = new StringBuilder(mContext.getResources().getString(R.string.tip_sleep_duration).concat(":"));
                                    _timeResult.append(_data.getBeginTime()).append("-").append(_data.getEndTime());
                                    Map<String, String> _totalTime = Utils.getTimeMap(_data.getTotalTime());
                                    _duringResult.append(_totalTime.get("Hour")).append(mContext.getResources().getString(R.string.tip_hour)).append(_totalTime.get("Minute")).append(mContext.getResources().getString(R.string.tip_minute));
                                    getView().onShowTip1(_timeResult.toString());
                                    getView().onShowTip2(_duringResult.toString());
                                } else {
                                    getView().onShowTip1("");
                                    getView().onShowTip2("");
                                }
                            }

                            @Override
                            public void onWeekFiller(int direction) {
                                switch (direction) {
                                    case -1:
                                        if (!onShowPreView(ActivitySleepRecord.TYPE_MONTH)) {

                                        }
                                        break;
                                    case 1:
                                        if(!onShowNextView(ActivitySleepRecord.TYPE_MONTH)){

                                        }
                                        break;
                                }
                            }

                        });
                        hs.initData(list,list.getTotalLine());
                        _viewFlipper.addView(hs);
                    }
                    // As in the week tab, the child at the month index is shown and its chart is
                    // started.
                    _viewFlipper.setDisplayedChild(mCurrMonthIndex);
                    HistogramSleepViewNew _hs=(HistogramSleepViewNew)_viewFlipper.getChildAt(mCurrMonthIndex);
                    _hs.start(2);
                    this.buildMonthOtherView();
                }
            }
        }
    }

    /**
     * Moves the current tab one entry to the right. The right arrow is set VISIBLE unless it is
     * GONE, and the left arrow becomes VISIBLE on every call because any entry to the right has
     * one before it. The method returns false at the last child or while the throttle is active.
     * Otherwise it advances and clamps the tab index, flips with animation, starts the throttle,
     * hides the right arrow on reaching the last child and refreshes the detail panel.
     */
    @Override
    public boolean onShowNextView(int pType) {
        // A GONE right arrow is left as it is, so stepping right never reveals it; onShowPreView
        // is what brings it back.
        if (View.GONE!=this.getView().getRightArrowVisibility()) {
            this.getView().onVisibleRightArrow(View.VISIBLE);
            if(ActivitySleepRecord.TYPE_DAY==pType){
                this.lastDayRightArrowVisible=View.VISIBLE;
            }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                this.lastWeekRightArrowVisible=View.VISIBLE;
            }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                this.lastMonthRightArrowVisible=View.VISIBLE;
            }
        }
        if(ActivitySleepRecord.TYPE_DAY==pType){
            this.lastDayLeftArrowVisible=View.VISIBLE;
        }else if(ActivitySleepRecord.TYPE_WEEK==pType){
            this.lastWeekLeftArrowVisible=View.VISIBLE;
        }else if(ActivitySleepRecord.TYPE_MONTH==pType){
            this.lastMonthLeftArrowVisible=View.VISIBLE;
        }
        this.getView().onVisibleLeftArrow(View.VISIBLE);
        final ViewFlipper _viewFlipper =  this.getView().getViewFlipper();
        // At the last child there is nothing to move to. The arrow changes made above still stand.
        if (_viewFlipper.getDisplayedChild() == _viewFlipper.getChildCount()-1) {
            return false ;
        }else{
            if(!isToucheAble){
                return false;
            }
            this.getView().onShowTip1("");
            this.getView().onShowTip2("");
            boolean isEnd=false;
            if(ActivitySleepRecord.TYPE_DAY==pType){
                // Example with 12 children: index 10 becomes 11, which equals getChildCount()-1,
                // so isEnd is set and the right arrow is hidden below. The clamp stops the index
                // from passing the last child.
                mCurrDayIndex++;
                if(mCurrDayIndex>_viewFlipper.getChildCount()-1){
                    mCurrDayIndex=_viewFlipper.getChildCount()-1;
                }
                if(mCurrDayIndex==_viewFlipper.getChildCount()-1){
                    isEnd=true;
                }
            }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                mCurrWeekIndex++;
                if(mCurrWeekIndex>_viewFlipper.getChildCount()-1){
                    mCurrWeekIndex=_viewFlipper.getChildCount()-1;
                }
                if(mCurrWeekIndex==_viewFlipper.getChildCount()-1){
                    isEnd=true;
                }
            }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                mCurrMonthIndex++;
                if(mCurrMonthIndex>_viewFlipper.getChildCount()-1){
                    mCurrMonthIndex=_viewFlipper.getChildCount()-1;
                }
                if(mCurrMonthIndex==_viewFlipper.getChildCount()-1){
                    isEnd=true;
                }
            }
            // The flag was checked above, so this block runs on every path that reaches it. It
            // flips, then blocks further moves until the 800 ms post resets the flag.
            if(isToucheAble){
                this.showNextView(pType);
                isToucheAble=false;
                // This post uses a new Handler on the calling thread's looper, not the handler
                // field used in showNextView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isToucheAble=true;
                    }
                }, 800);
            }
            if (isEnd) {
                this.getView().onVisibleRightArrow(View.GONE);
                if(ActivitySleepRecord.TYPE_DAY==pType){
                    this.lastDayRightArrowVisible=View.GONE;
                }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                    this.lastWeekRightArrowVisible=View.GONE;
                }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                    this.lastMonthRightArrowVisible=View.GONE;
                }
            }
            // Refreshing the panel after the index change shows the new entry's title, times and
            // advice.
            if(ActivitySleepRecord.TYPE_DAY==pType){
                this.buildDayOtherView();
            }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                this.buildWeekOtherView();
            }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                this.buildMonthOtherView();
            }
            return true ;
        }
    }


    /**
     * Moves the current tab one entry to the left, or asks the server for another page when
     * already at the first child. Arrow states are updated first: the right arrow becomes VISIBLE
     * on every call, since an entry now lies to the right. It returns true only after an actual
     * flip. A throttled call, a page request or having nothing more to load all return false.
     */
    @Override
    public boolean onShowPreView(int pType) {
        // A GONE left arrow is not turned on by this check. Only the page-request branch below,
        // onShowNextView or a first build shows it again.
        if (View.GONE != this.getView().getLeftArrowVisibility()) {
            if(ActivitySleepRecord.TYPE_DAY==pType){
                this.lastDayLeftArrowVisible=View.VISIBLE;
            }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                this.lastWeekLeftArrowVisible=View.VISIBLE;
            }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                this.lastMonthLeftArrowVisible=View.VISIBLE;
            }
            this.getView().onVisibleLeftArrow(View.VISIBLE);
        }
        this.getView().onVisibleRightArrow(View.VISIBLE);
        if(ActivitySleepRecord.TYPE_DAY==pType){
            this.lastDayRightArrowVisible=View.VISIBLE;
        }else if(ActivitySleepRecord.TYPE_WEEK==pType){
            this.lastWeekRightArrowVisible=View.VISIBLE;
        }else if(ActivitySleepRecord.TYPE_MONTH==pType){
            this.lastMonthRightArrowVisible=View.VISIBLE;
        }

        final ViewFlipper _viewFlipper =  this.getView().getViewFlipper();
        // A displayed child above 0 means the entry to the left is already loaded, so the flip
        // happens locally without a request.
        if (_viewFlipper.getDisplayedChild() != 0) {
            if(!isToucheAble){
                return false;
            }
            this.getView().onShowTip1("");
            this.getView().onShowTip2("");
            if(ActivitySleepRecord.TYPE_DAY==pType){
                // The index moves down one and is clamped at 0, matching showPreviousView moving
                // the flipper back one child.
                mCurrDayIndex--;
                if(mCurrDayIndex<0){
                    mCurrDayIndex=0;
                }
            }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                mCurrWeekIndex--;
                if(mCurrWeekIndex<0){
                    mCurrWeekIndex=0;
                }
            }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                mCurrMonthIndex--;
                if(mCurrMonthIndex<0){
                    mCurrMonthIndex=0;
                }
            }
            if(isToucheAble){
                this.showPreviousView(pType);
                isToucheAble=false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isToucheAble=true;
                    }
                }, 800);
            }
            // _currFirstPageIndex holds the number of stored pages, and the total and page size
            // come from the first stored page. It stays -1 when the tab has no pages, which skips
            // the check.
            int _currFirstPageIndex=-1;
            int _totle=-1;
            int _perSize=-1;
            if(ActivitySleepRecord.TYPE_DAY==pType){
                if(mDaySleepDatas.size()>0){
                    BeanDaySleepRecord _data= mDaySleepDatas.get(0);
                    _currFirstPageIndex=mDaySleepDatas.size();
                    _totle=_data.getTotal();
                    _perSize=_data.getPageSize();
                }
            }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                if(mWeekSleepDatas.size()>0){
                    BeanWeekMonthSleepRecord _data= mWeekSleepDatas.get(0);
                    _currFirstPageIndex=mWeekSleepDatas.size();
                    _totle=_data.getTotal();
                    _perSize=_data.getPageSize();
                }
            }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                if(mMonthSleepDatas.size()>0){
                    BeanWeekMonthSleepRecord _data= mMonthSleepDatas.get(0);
                    _currFirstPageIndex=mMonthSleepDatas.size();
                    _totle=_data.getTotal();
                    _perSize=_data.getPageSize();
                }
            }
            if(-1!=_currFirstPageIndex){
                int _serverFirstPageIndex;
                // Server page count by ceiling division. Example: total 25 with page size 10 gives
                // 25/10+1 = 3, and total 20 gives 2. The page size must be nonzero for these
                // divisions.
                if(_totle%_perSize==0){
                    _serverFirstPageIndex =_totle / _perSize;
                }else{
                    _serverFirstPageIndex= _totle/_perSize+1;
                }
                // 所有分页已加载且已到最前一条时隐藏左箭头
                if (_currFirstPageIndex>=_serverFirstPageIndex) {
                    if(ActivitySleepRecord.TYPE_DAY==pType){
                        // The left arrow is hidden only when every server page is stored and the
                        // flip reached index 0, the earliest entry held.
                        if (mCurrDayIndex==0) {
                            this.lastDayLeftArrowVisible=View.GONE;
                            this.getView().onVisibleLeftArrow(View.GONE);
                        }
                    }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                        if (mCurrWeekIndex==0) {
                            this.lastWeekLeftArrowVisible=View.GONE;
                            this.getView().onVisibleLeftArrow(View.GONE);
                        }
                    }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                        if (mCurrMonthIndex==0) {
                            this.lastMonthLeftArrowVisible=View.GONE;
                            this.getView().onVisibleLeftArrow(View.GONE);
                        }
                    }
                }
            }
            if(ActivitySleepRecord.TYPE_DAY==pType){
                this.buildDayOtherView();
            }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                this.buildWeekOtherView();
            }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                this.buildMonthOtherView();
            }
            return true;
        }else{
            // At the first child nothing can flip locally, so this branch decides whether the
            // server has another page.
            int _currFirstPageIndex=-1;
            int _totle=-1;
            int _perSize=-1;
            if(ActivitySleepRecord.TYPE_DAY==pType){
                if(mDaySleepDatas.size()>0){
                    BeanDaySleepRecord _data= mDaySleepDatas.get(0);
                    _currFirstPageIndex=mDaySleepDatas.size();
                    _totle=_data.getTotal();
                    _perSize=_data.getPageSize();
                }
            }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                if(mWeekSleepDatas.size()>0){
                    BeanWeekMonthSleepRecord _data= mWeekSleepDatas.get(0);
                    _currFirstPageIndex=mWeekSleepDatas.size();
                    _totle=_data.getTotal();
                    _perSize=_data.getPageSize();
                }
            }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                if(mMonthSleepDatas.size()>0){
                    BeanWeekMonthSleepRecord _data= mMonthSleepDatas.get(0);
                    _currFirstPageIndex=mMonthSleepDatas.size();
                    _totle=_data.getTotal();
                    _perSize=_data.getPageSize();
                }
            }
            if(-1!=_currFirstPageIndex){
                int _serverFirstPageIndex;
                // Same ceiling division as above. Example: with 2 pages stored, total 25 and page
                // size 10, 2 is below 3, so a page can still be requested.
                if(_totle%_perSize==0){
                    _serverFirstPageIndex=_totle/_perSize;
                }else{
                    _serverFirstPageIndex=_totle/_perSize+1;
                }
                // 服务器还有更早的分页时请求下一页
                if (_currFirstPageIndex<_serverFirstPageIndex) {
                    if(ActivitySleepRecord.TYPE_DAY==pType){
                        this.lastDayLeftArrowVisible=View.VISIBLE;
                    }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                        this.lastWeekLeftArrowVisible=View.VISIBLE;
                    }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                        this.lastMonthLeftArrowVisible=View.VISIBLE;
                    }
                    this.getView().onVisibleLeftArrow(View.VISIBLE);
                    // A request is sent only while the tab's page counter is below the server page
                    // count. The counter advances on success, so each successful load brings it
                    // closer to that count.
                    if(ActivitySleepRecord.TYPE_DAY==pType&&mCurrDayPageIndex<_serverFirstPageIndex){
                        this.getView().onShowNetDialog();
                        // Marks the request so the success handler bumps the page counter, while a
                        // failure clears the mark.
                        mDirection=-1;
                        // Asks for the page numbered one above the first stored page; for example,
                        // a first stored page 2 gives a request for page 3. The view stays at
                        // index 0 until onDaySuccess inserts the page and shifts the index.
                        int _requestPageIndex=mDaySleepDatas.get(0).getPageIndex()+1;
                        this.requestSleepRecords(ActivitySleepRecord.TYPE_DAY,_requestPageIndex);
                    }else if(ActivitySleepRecord.TYPE_WEEK==pType&&mCurrWeekPageIndex<_serverFirstPageIndex){
                        this.getView().onShowNetDialog();
                        mDirection=-1;
                        int _requestPageIndex=mWeekSleepDatas.get(0).getPageIndex()+1;
                        this.requestSleepRecords(ActivitySleepRecord.TYPE_WEEK,_requestPageIndex);
                    }else if(ActivitySleepRecord.TYPE_MONTH==pType&&mCurrMonthPageIndex<_serverFirstPageIndex){
                        this.getView().onShowNetDialog();
                        mDirection=-1;
                        int _requestPageIndex=mMonthSleepDatas.get(0).getPageIndex()+1;
                        this.requestSleepRecords(ActivitySleepRecord.TYPE_MONTH,_requestPageIndex);
                    }
                }
            }
        }
        // Reached when already at the first child: no flip happened, whether or not a page was
        // requested.
        return false ;
    }

    /**
     * Fills the detail panel for the day entry at mCurrDayIndex, and does nothing when the index
     * is outside the flattened list. It enables the share button and shows the sleep time range
     * and title. An entry with positive total time gets the panel with a round head image, a
     * quality label and parsed advice. Otherwise the panel is hidden and the no-data tip is shown.
     * The total, deep and light times are shown in both cases.
     */
    private void buildDayOtherView(){
        if(mCurrDayIndex>=0&&mCurrDayIndex<=mDayListCollection.size()-1){
            BeanDaySleepRecord.DataListBean _data=mDayListCollection.get(mCurrDayIndex);
            if(_data!=null){
                this.getView().setShareBtnTextAppearance(R.style.v1_4_text_style_prominent_30_f68a2a);
                this.getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_available);
                this.getView().setShareBtnClickable(true);
                // The time range needs both a begin and an end; if either is empty, tip 1 is
                // cleared.
                if(!TextUtils.isEmpty(_data.getBeginTime())&&(!TextUtils.isEmpty(_data.getEndTime()))){
                    StringBuilder _result=new StringBuilder(mContext.getResources().getString(R.string.tip_sleep_time).concat(":"));
                    _result.append(_data.getBeginTime()).append("-").append(_data.getEndTime());
                    this.getView().onShowTip1(_result.toString());
                }else{
                    this.getView().onShowTip1("");
                }
                String _title=_data.getTitle();
                this.getView().onShowTitle(_title);
                if(_data.getTotalTime()>0){
                    this.getView().onVisibleEmptyTip(View.GONE);
                    this.getView().onVisiblePanel(View.VISIBLE);
                    Resources res=mContext.getResources();
                    Bitmap bitmap;
                    // A gender value of "1" selects the boy image set. Any other value, including
                    // null, selects the girl set.
                    if("1".equals(LocalDataUtils.readCustomer(mContext).getGender())){
                        int _boyResId=R.mipmap.boy_head;
                        // Quality values 1 to 4 pick a matching image. Any other value keeps the
                        // plain head image set just above.
                        switch (_data.getSleepQuality()){
                            case 1:
                                _boyResId= R.mipmap.sleepquality_boy_1;
                                break;
                            case 2:
                                _boyResId= R.mipmap.sleepquality_boy_2;
                                break;
                            case 3:
                                _boyResId= R.mipmap.sleepquality_boy_3;
                                break;
                            case 4:
                                _boyResId= R.mipmap.sleepquality_boy_4;
                                break;
                        }
                        bitmap= BitmapFactory.decodeResource(res,_boyResId);
                    }else{
                        int _girlResId=R.mipmap.girl_head;
                        switch (_data.getSleepQuality()){
                            case 1:
                                _girlResId= R.mipmap.sleepquality_girl_1;
                                break;
                            case 2:
                                _girlResId= R.mipmap.sleepquality_girl_2;
                                break;
                            case 3:
                                _girlResId= R.mipmap.sleepquality_girl_3;
                                break;
                            case 4:
                                _girlResId= R.mipmap.sleepquality_girl_4;
                                break;
                        }
                        bitmap= BitmapFactory.decodeResource(res,_girlResId);
                    }
                    // ImageHelper.toRoundBitmap is given the decoded resource to produce the round
                    // image shown in the head slot.
                    this.getView().onShowHead(ImageHelper.toRoundBitmap(bitmap));
                    String _sleepQualityStr="";
                    String[]_sleepQualityStrs=res.getStringArray(R.array.sleepQuality);
                    int _sleepQuality=_data.getSleepQuality();
                    // Quality is a 1-based index into the sleepQuality string array, so quality 2
                    // reads element 1. A value of 0, a negative value or one past the array's
                    // length gives an empty label.
                    if(_sleepQuality>0&&_sleepQuality<=_sleepQualityStrs.length){
                        _sleepQualityStr=_sleepQualityStrs[_sleepQuality-1];
                    }
                    this.getView().onShowSleepQuality(_sleepQualityStr);

                    String _analysis=_data.getAdviceContent();
                    // onShowAnalysis leaves the advice slots unchanged when the advice text is
                    // empty or null.
                    this.onShowAnalysis(_analysis);
                }else{
                    // Zero or negative total time takes this branch, so the head image, quality
                    // label and advice from the previously shown entry are hidden with the panel
                    // rather than reset.
                    this.getView().onVisiblePanel(View.GONE);
                    this.getView().onSetEmptyTip(mContext.getResources().getString(R.string.tip_day_no_sleep_data));
                    this.getView().onVisibleEmptyTip(View.VISIBLE);
                }
                // These run whether or not the panel is visible, so a zero-time entry still shows
                // times from getTimeMap.
                Map<String,String> _totalTime=Utils.getTimeMap(_data.getTotalTime());
                this.getView().onShowTotalTime(_totalTime.get("Hour"),_totalTime.get("Minute"));
                Map<String,String> _deepTime=Utils.getTimeMap(_data.getDeepTime());
                this.getView().onShowDeepTime(_deepTime.get("Hour"),_deepTime.get("Minute"));
                Map<String,String> _lightTime=Utils.getTimeMap(_data.getLightTime());
                this.getView().onShowLightTime(_lightTime.get("Hour"),_lightTime.get("Minute"));
            }
        }
    }

    // 建议内容格式：标题#内容##标题#内容##标题#内容，格式不符时整段作为第一个标题显示
    private void onShowAnalysis(String pAnalysis){
        // Splits advice text of the form "title#content##title#content##title#content" into three
        // title and content slots. Only text with exactly three "##" segments, each containing
        // "#", is split. In every other case the whole text goes to title 1 and the other five
        // slots are cleared, even if some were filled earlier in the same call. Empty or null text
        // leaves all slots unchanged.
        if(!TextUtils.isEmpty(pAnalysis)){
            if(pAnalysis.indexOf("##")!=-1){
                String[] _analysisArr=pAnalysis.split("##");
                // String.split drops trailing empty strings, so "A#a##B#b##" gives two segments
                // and falls back to showing the whole text.
                if(_analysisArr.length==3){
                    String _str=_analysisArr[0];
                    if(_str.indexOf("#")!=-1){
                        // The -1 limit keeps a trailing empty content, so "Sleep#" yields
                        // ["Sleep", ""] and index 1 exists. Any extra "#" inside a segment splits
                        // it further, and only the first two pieces are shown.
                        String[] _titleAndContent=_str.split("#", -1);
                        this.getView().onShowAnalysisTitle1(_titleAndContent[0]);
                        this.getView().onShowAnalysisContent1(_titleAndContent[1]);
                        _str=_analysisArr[1];
                        if(_str.indexOf("#")!=-1){
                            _titleAndContent=_str.split("#", -1);
                            this.getView().onShowAnalysisTitle2(_titleAndContent[0]);
                            this.getView().onShowAnalysisContent2(_titleAndContent[1]);
                            _str=_analysisArr[2];
                            if(_str.indexOf("#")!=-1){
                                _titleAndContent=_str.split("#", -1);
                                this.getView().onShowAnalysisTitle3(_titleAndContent[0]);
                                this.getView().onShowAnalysisContent3(_titleAndContent[1]);
                            }else{
                                // A third segment without "#" overwrites the first two slot pairs
                                // filled above with the fallback.
                                this.getView().onShowAnalysisTitle1(pAnalysis);
                                this.getView().onShowAnalysisContent1("");
                                this.getView().onShowAnalysisTitle2("");
                                this.getView().onShowAnalysisContent2("");
                                this.getView().onShowAnalysisTitle3("");
                                this.getView().onShowAnalysisContent3("");
                            }
                        }else{
                            this.getView().onShowAnalysisTitle1(pAnalysis);
                            this.getView().onShowAnalysisContent1("");
                            this.getView().onShowAnalysisTitle2("");
                            this.getView().onShowAnalysisContent2("");
                            this.getView().onShowAnalysisTitle3("");
                            this.getView().onShowAnalysisContent3("");
                        }
                    }else{
                        this.getView().onShowAnalysisTitle1(pAnalysis);
                        this.getView().onShowAnalysisContent1("");
                        this.getView().onShowAnalysisTitle2("");
                        this.getView().onShowAnalysisContent2("");
                        this.getView().onShowAnalysisTitle3("");
                        this.getView().onShowAnalysisContent3("");
                    }
                }else{
                    this.getView().onShowAnalysisTitle1(pAnalysis);
                    this.getView().onShowAnalysisContent1("");
                    this.getView().onShowAnalysisTitle2("");
                    this.getView().onShowAnalysisContent2("");
                    this.getView().onShowAnalysisTitle3("");
                    this.getView().onShowAnalysisContent3("");
                }
            }else{
                this.getView().onShowAnalysisTitle1(pAnalysis);
                this.getView().onShowAnalysisContent1("");
                this.getView().onShowAnalysisTitle2("");
                this.getView().onShowAnalysisContent2("");
                this.getView().onShowAnalysisTitle3("");
                this.getView().onShowAnalysisContent3("");
            }
        }
    }

    /**
     * Week counterpart of buildDayOtherView. It clears tip 1 instead of showing a time range and
     * uses the week no-data tip.
     */
    private void buildWeekOtherView(){
        if(mCurrWeekIndex>=0&&mCurrWeekIndex<=mWeekListCollection.size()-1){
            BeanWeekMonthSleepRecord.DataListBean _data=mWeekListCollection.get(mCurrWeekIndex);
            if(_data!=null){
                this.getView().setShareBtnTextAppearance(R.style.v1_4_text_style_prominent_30_f68a2a);
                this.getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_available);
                this.getView().setShareBtnClickable(true);
                this.getView().onShowTip1("");
                String _title=_data.getTitle();
                this.getView().onShowTitle(_title);
                // Only a positive total time shows the panel. The head image and quality label
                // follow the same rules as in the day panel.
                if(_data.getTotalTime()>0){
                    this.getView().onVisibleEmptyTip(View.GONE);
                    this.getView().onVisiblePanel(View.VISIBLE);
                    Resources res=mContext.getResources();
                    Bitmap bitmap;
                    if("1".equals(LocalDataUtils.readCustomer(mContext).getGender())){
                        int _boyResId=R.mipmap.boy_head;
                        switch (_data.getSleepQuality()){
                            case 1:
                                _boyResId= R.mipmap.sleepquality_boy_1;
                                break;
                            case 2:
                                _boyResId= R.mipmap.sleepquality_boy_2;
                                break;
                            case 3:
                                _boyResId= R.mipmap.sleepquality_boy_3;
                                break;
                            case 4:
                                _boyResId= R.mipmap.sleepquality_boy_4;
                                break;
                        }
                        bitmap= BitmapFactory.decodeResource(res,_boyResId);
                    }else{
                        int _girlResId=R.mipmap.girl_head;
                        switch (_data.getSleepQuality()){
                            case 1:
                                _girlResId= R.mipmap.sleepquality_girl_1;
                                break;
                            case 2:
                                _girlResId= R.mipmap.sleepquality_girl_2;
                                break;
                            case 3:
                                _girlResId= R.mipmap.sleepquality_girl_3;
                                break;
                            case 4:
                                _girlResId= R.mipmap.sleepquality_girl_4;
                                break;
                        }
                        bitmap= BitmapFactory.decodeResource(res,_girlResId);
                    }
                    this.getView().onShowHead(ImageHelper.toRoundBitmap(bitmap));
                    String _sleepQualityStr="";
                    String[] _sleepQualityStrs=res.getStringArray(R.array.sleepQuality);
                    int _sleepQuality=_data.getSleepQuality();
                    if(_sleepQuality>0&&_sleepQuality<=_sleepQualityStrs.length){
                        _sleepQualityStr=_sleepQualityStrs[_sleepQuality-1];
                    }
                    this.getView().onShowSleepQuality(_sleepQualityStr);

                    String _analysis=_data.getAdviceContent();
                    this.onShowAnalysis(_analysis);
                }else{
                    this.getView().onVisiblePanel(View.GONE);
                    this.getView().onSetEmptyTip(mContext.getResources().getString(R.string.tip_week_no_sleep_data));
                    this.getView().onVisibleEmptyTip(View.VISIBLE);
                }
                Map<String,String> _totalTime=Utils.getTimeMap(_data.getTotalTime());
                this.getView().onShowTotalTime(_totalTime.get("Hour"),_totalTime.get("Minute"));
                Map<String,String> _deepTime=Utils.getTimeMap(_data.getDeepTime());
                this.getView().onShowDeepTime(_deepTime.get("Hour"),_deepTime.get("Minute"));
                Map<String,String> _lightTime=Utils.getTimeMap(_data.getLightTime());
                this.getView().onShowLightTime(_lightTime.get("Hour"),_lightTime.get("Minute"));
            }
        }
    }

    /**
     * Month counterpart of buildWeekOtherView, reading mMonthListCollection at mCurrMonthIndex and
     * using the month no-data tip.
     */
    private void buildMonthOtherView(){
        if(mCurrMonthIndex>=0&&mCurrMonthIndex<=mMonthListCollection.size()-1){
            BeanWeekMonthSleepRecord.DataListBean _data=mMonthListCollection.get(mCurrMonthIndex);
            if(_data!=null){
                this.getView().setShareBtnTextAppearance(R.style.v1_4_text_style_prominent_30_f68a2a);
                this.getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_available);
                this.getView().setShareBtnClickable(true);
                this.getView().onShowTip1("");
                String _title=_data.getTitle();
                this.getView().onShowTitle(_title);
                if(_data.getTotalTime()>0){
                    this.getView().onVisibleEmptyTip(View.GONE);
                    this.getView().onVisiblePanel(View.VISIBLE);
                    Resources res=mContext.getResources();
                    Bitmap bitmap;
                    if("1".equals(LocalDataUtils.readCustomer(mContext).getGender())){
                        int _boyResId=R.mipmap.boy_head;
                        switch (_data.getSleepQuality()){
                            case 1:
                                _boyResId= R.mipmap.sleepquality_boy_1;
                                break;
                            case 2:
                                _boyResId= R.mipmap.sleepquality_boy_2;
                                break;
                            case 3:
                                _boyResId= R.mipmap.sleepquality_boy_3;
                                break;
                            case 4:
                                _boyResId= R.mipmap.sleepquality_boy_4;
                                break;
                        }
                        bitmap= BitmapFactory.decodeResource(res,_boyResId);
                    }else{
                        int _girlResId=R.mipmap.girl_head;
                        switch (_data.getSleepQuality()){
                            case 1:
                                _girlResId= R.mipmap.sleepquality_girl_1;
                                break;
                            case 2:
                                _girlResId= R.mipmap.sleepquality_girl_2;
                                break;
                            case 3:
                                _girlResId= R.mipmap.sleepquality_girl_3;
                                break;
                            case 4:
                                _girlResId= R.mipmap.sleepquality_girl_4;
                                break;
                        }
                        bitmap= BitmapFactory.decodeResource(res,_girlResId);
                    }
                    this.getView().onShowHead(ImageHelper.toRoundBitmap(bitmap));
                    String _sleepQualityStr="";
                    String[] _sleepQualityStrs=res.getStringArray(R.array.sleepQuality);
                    int _sleepQuality=_data.getSleepQuality();
                    // Same 1-based lookup as the day panel: quality 4 reads element 3, and values
                    // outside 1 to the array's length give an empty label.
                    if(_sleepQuality>0&&_sleepQuality<=_sleepQualityStrs.length){
                        _sleepQualityStr=_sleepQualityStrs[_sleepQuality-1];
                    }
                    this.getView().onShowSleepQuality(_sleepQualityStr);

                    String _analysis=_data.getAdviceContent();
                    this.onShowAnalysis(_analysis);
                }else{
                    this.getView().onVisiblePanel(View.GONE);
                    this.getView().onSetEmptyTip(mContext.getResources().getString(R.string.tip_month_no_sleep_data));
                    this.getView().onVisibleEmptyTip(View.VISIBLE);
                }
                Map<String,String> _totalTime=Utils.getTimeMap(_data.getTotalTime());
                this.getView().onShowTotalTime(_totalTime.get("Hour"),_totalTime.get("Minute"));
                Map<String,String> _deepTime=Utils.getTimeMap(_data.getDeepTime());
                this.getView().onShowDeepTime(_deepTime.get("Hour"),_deepTime.get("Minute"));
                Map<String,String> _lightTime=Utils.getTimeMap(_data.getLightTime());
                this.getView().onShowLightTime(_lightTime.get("Hour"),_lightTime.get("Minute"));
            }
        }
    }

    /**
     * Plays the view's left-in and right-out animations and flips the shared flipper back one
     * child. 500 ms later, on the handler field, it starts the chart that is now current and
     * clears the one just left, which sits at displayed index + 1. In the day tab the two child
     * views are only looked up, and no method is called on them.
     */
    private void showPreviousView(final int pType) {
        final ViewFlipper _viewFlipper =  this.getView().getViewFlipper();
        this.getView().onPlayLeftInAnimation();
        this.getView().onPlayRightOutAnimation();
        _viewFlipper.showPrevious();
        // The runnable reads getDisplayedChild when it runs, not when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ActivitySleepRecord.TYPE_DAY==pType){
                    HomeSleepStateViewNew currentView = (HomeSleepStateViewNew)_viewFlipper.getCurrentView();
                    HomeSleepStateViewNew childAt= (HomeSleepStateViewNew) _viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() + 1);
                }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                    HistogramSleepViewNew hs=(HistogramSleepViewNew)_viewFlipper.getCurrentView();
                    // start(2) and clear() are called only for the week and month tabs. The
                    // neighbour at displayed index + 1 exists right after a backward flip.
                    hs.start(2);
                    HistogramSleepViewNew hs1=(HistogramSleepViewNew)_viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() + 1);
                    hs1.clear();
                }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                    HistogramSleepViewNew hs=(HistogramSleepViewNew)_viewFlipper.getCurrentView();
                    hs.start(2);
                    HistogramSleepViewNew hs1=(HistogramSleepViewNew)_viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() + 1);
                    hs1.clear();
                }
            }
        }, 500);
    }



    /**
     * Mirror of showPreviousView: right-in and left-out animations and showNext. After 500 ms the
     * now-current chart is started and the one left behind, at displayed index - 1, is cleared.
     */
    private void showNextView(final int pType) {
        final ViewFlipper _viewFlipper =  this.getView().getViewFlipper();
        this.getView().onPlayRightInAnimation();
        this.getView().onPlayLeftOutAnimation();
        _viewFlipper.showNext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(ActivitySleepRecord.TYPE_DAY==pType){
                    HomeSleepStateViewNew currentView = (HomeSleepStateViewNew) _viewFlipper.getCurrentView();
                    HomeSleepStateViewNew childAt= (HomeSleepStateViewNew) _viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() - 1);
                }else if(ActivitySleepRecord.TYPE_WEEK==pType){
                    HistogramSleepViewNew hs=(HistogramSleepViewNew)_viewFlipper.getCurrentView();
                    hs.start(2);
                    // After a forward flip the previous child is at displayed index minus one. For
                    // 12 children moving from 10 to 11, child 10 is cleared and child 11 is
                    // started.
                    HistogramSleepViewNew hs1=(HistogramSleepViewNew)_viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() - 1);
                    hs1.clear();
                }else if(ActivitySleepRecord.TYPE_MONTH==pType){
                    HistogramSleepViewNew hs=(HistogramSleepViewNew)_viewFlipper.getCurrentView();
                    hs.start(2);
                    HistogramSleepViewNew hs1=(HistogramSleepViewNew)_viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() - 1);
                    hs1.clear();
                }
            }
        }, 500);
    }

}
