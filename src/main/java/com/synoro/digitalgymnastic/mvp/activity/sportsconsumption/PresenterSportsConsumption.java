/*
 * Drives a screen that shows sport energy consumption in day, week and month tabs, one histogram
 * chart per period inside a shared ViewFlipper. For each tab it keeps the server pages it has
 * fetched, a flat list of their period entries, a page counter, the index of the entry on screen
 * and the last left/right arrow visibility. getCurrTabData either asks the model for the tab's
 * first page or rebuilds the flipper from the cache. Results come back through the Otto-subscribed
 * onEvent, which sorts and merges a page and rebuilds the tab. Swipes and arrow taps go through
 * onShowPreView and onShowNextView, which move the index, animate the flipper, block input for 800
 * ms and, at the left edge, request the next page.
 */
package com.synoro.digitalgymnastic.mvp.activity.sportsconsumption;

import android.content.Context;
import android.content.Intent;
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
import com.synoro.digitalgymnastic.utils.SortUtils;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.view.HistogramViewNew;
import com.dorletix.enterprisedigital.R;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PresenterSportsConsumption extends BasePresenter<IModelSportsConsumption, IViewSportsConsumption> implements IPresenterSportsConsumption{

    //日周月的所有数据。
    private List<BeanSportConsume> mDaySportDatas = null;
    /**
     * Flat list of day entries. buildDayView rebuilds it by joining the data lists of every cached
     * day page in list order, so entry i matches flipper child i, and mCurrDayIndex, onShare and
     * buildDayOtherView all read it by that index.
     */
    private List<BeanSportConsume.DataListBean> mDayListCollection = null;
    /**
     * The week pair below works like the day pair: fetched pages, and their entries joined in the
     * same order as the week flipper children.
     */
    private List<BeanSportConsume> mWeekSportDatas = null;
    private List<BeanSportConsume.DataListBean> mWeekListCollection = null;
    /**
     * The month pair follows the same rules as the day and week pairs.
     */
    private List<BeanSportConsume> mMonthSportDatas = null;
    private List<BeanSportConsume.DataListBean> mMonthListCollection = null;

    //日周月的当前页码。
    private int mCurrDayPageIndex = 1;
    /**
     * Page counters start at 1 and are the page asked for on a tab's first request. The success
     * handlers raise them after a paging request, and onShowPreView compares them with the
     * server's page count before asking for more.
     */
    private int mCurrWeekPageIndex = 1;
    private int mCurrMonthPageIndex = 1;
    //日周月的当前数据。
    private int mCurrDayIndex = -1;
    /**
     * -1 means no entry of that tab has been shown yet. The first buildXView sets it to the last
     * entry, the failure branch of onEvent only rebuilds while it is still -1, and buildXView only
     * recomputes the arrows while it is -1.
     */
    private int mCurrWeekIndex = -1;
    private int mCurrMonthIndex = -1;

    //日周月的左右箭头状态
    private int lastDayLeftArrowVisible = 0;
    /**
     * The view has one left and one right arrow for all tabs, so each tab remembers the visibility
     * it last set. After a tab's first display, buildXView restores these values instead of
     * recomputing them.
     */
    private int lastDayRightArrowVisible = 0;
    private int lastWeekLeftArrowVisible = 0;
    private int lastWeekRightArrowVisible = 0;
    private int lastMonthLeftArrowVisible = 0;
    private int lastMonthRightArrowVisible = 0;

    private final boolean mPreloading = false;
    /**
     * Set to -1 by onShowPreView just before it requests an older page. A successful response for
     * that tab resets it to 0 and raises the page counter, and any failed request also resets it,
     * so a later unrelated success is not counted as a paging step.
     */
    int mDirection = 0;
    /**
     * Input lock for flipping. It is cleared when a flip animation starts and set again by a
     * runnable posted 800 ms later, and while it is false onShowPreView and onShowNextView return
     * false without moving, so quick repeated swipes are dropped.
     */
    boolean isToucheAble = true;

    //构造函数。
    public PresenterSportsConsumption(IModelSportsConsumption pModel, IViewSportsConsumption pView, Context pContext) {
        // The six lists are created empty here and not reassigned anywhere in this class. Their
        // size of 0 is what makes getCurrTabData treat a tab as not yet loaded and send its first
        // request.
        super(pModel, pView, pContext);
        mDaySportDatas = new ArrayList<>();
        mDayListCollection = new ArrayList<>();
        mWeekSportDatas = new ArrayList<>();
        mWeekListCollection = new ArrayList<>();
        mMonthSportDatas = new ArrayList<>();
        mMonthListCollection = new ArrayList<>();
    }

    @Override
    public void onShare(int pType) {
        // Opens SharePreviewActivity with a Bundle stored under BUNDLE_NAME. The bundle holds
        // DATA_FLAG 4, 5 or 6 for day, week or month, plus the entry on screen under DATA_DETAILS,
        // and an analytics click event is logged for the tab.
        Intent _intent = new Intent(mContext, SharePreviewActivity.class);
        Bundle _bundle = new Bundle();
        Object _data = null;
        if (ActivitySportsConsumption.TYPE_DAY == pType){
            // The range check keeps an index of -1 (nothing shown yet) or one past the end from
            // reaching get(). In that case _data stays null and the bundle carries only the flag.
            if (mCurrDayIndex >= 0 && mCurrDayIndex <= mDayListCollection.size() - 1){
                _data = mDayListCollection.get(mCurrDayIndex);
            }
            // The flag is written even when no entry is available, so the preview activity still
            // learns which tab asked for the share.
            _bundle.putInt(SharePreviewActivity.DATA_FLAG, 4);
            MobclickAgent.onEvent(mContext, "dailyenergyshare_clicks");
        } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
            if (mCurrWeekIndex >= 0 && mCurrWeekIndex <= mWeekListCollection.size() - 1){
                _data = mWeekListCollection.get(mCurrWeekIndex);
            }
            _bundle.putInt(SharePreviewActivity.DATA_FLAG, 5);
            MobclickAgent.onEvent(mContext, "weeksenergyshare_clicks");
        } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
            if (mCurrMonthIndex >= 0 && mCurrMonthIndex <= mMonthListCollection.size() - 1){
                _data = mMonthListCollection.get(mCurrMonthIndex);
            }
            _bundle.putInt(SharePreviewActivity.DATA_FLAG, 6);
            MobclickAgent.onEvent(mContext, "monthenergyshare_clicks");
        }
        // An unknown pType leaves both the flag and the details unset, but the activity is still
        // started with an empty bundle.
        if (_data != null){
            _bundle.putSerializable(SharePreviewActivity.DATA_DETAILS, (Serializable) _data);
        }
        _intent.putExtra(SharePreviewActivity.BUNDLE_NAME, _bundle);
        mContext.startActivity(_intent);
    }

    @Override
    public void requestSportsConsumption(int pType, int pPageIndex) {
        // Only forwards to the model. The outcome is handled in onEvent, which tells day, week and
        // month responses apart by the event's task type rather than by anything kept here.
        getModel().requestSportsConsumption(pType, pPageIndex);
    }


    //根据类型使能不同的按钮。
    @Override
    public void getCurrTabData(int pType) {
        //显示哪个tab页面，就设置不同的文字提示和图表数据。
        if (ActivitySportsConsumption.TYPE_DAY == pType){
            // An empty page cache means the tab has nothing yet. The labels, arrows, title and
            // panel are cleared, the empty tip is shown, the metrics are set to zero placeholders,
            // sharing is disabled and the tab's current page is requested. A non-empty cache is
            // rebuilt from memory with no network call.
            if (mDaySportDatas != null && mDaySportDatas.size() == 0){
                //显示空提示时，清除所有的指标数据。
                getView().onShowTip1("");
                getView().onShowTip2("");
                getView().onVisibleLeftArrow(View.GONE);
                lastDayLeftArrowVisible = View.GONE;
                getView().onVisibleRightArrow(View.GONE);
                lastDayRightArrowVisible = View.GONE;
                getView().onShowTitle("");
                getView().onVisiblePanel(View.GONE);
                getView().onSetEmptyTip("");
                getView().onVisibleEmptyTip(View.VISIBLE);
                //如果当前的页面是空数据，则清除所有的指标数据
                getView().onShowWalkDuration("00", "00");
                getView().onShowWalkCalories("0");
                getView().onShowDuration("00", "00");
                getView().onShowCalories("0");

                // The share button is greyed and made unclickable here. buildDayOtherView turns it
                // back on once an entry exists at mCurrDayIndex.
                getView().setShareBtnTextAppearance(R.style.v1_4_text_style_small_30_999999);
                getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_unavailable);
                getView().setShareBtnClickable(false);


                // The dialog is shown before the request, and onEvent dismisses it on success,
                // failure, picture operation success or a relogin notice.
                getView().onShowNetDialog();
                requestSportsConsumption(ActivitySportsConsumption.TYPE_DAY, mCurrDayPageIndex);//请求运动消耗。
            } else {
                // Cached data is rebuilt straight away, and the page-view analytics event is
                // logged only on this path, not when a first request is sent.
                buildDayView(mDaySportDatas);
                MobclickAgent.onEvent(mContext, "dailyenergy_pv");
            }
        } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
            // Same steps as the day branch, except that the week tab resets the daily duration and
            // calorie fields where the day tab resets the walking fields.
            if (mWeekSportDatas != null && mWeekSportDatas.size() == 0){
                //显示空提示时，清除所有的指标数据。
                getView().onShowTip1("");
                getView().onShowTip2("");
                getView().onVisibleLeftArrow(View.GONE);
                lastWeekLeftArrowVisible = View.GONE;
                getView().onVisibleRightArrow(View.GONE);
                lastWeekRightArrowVisible = View.GONE;
                getView().onShowTitle("");
                getView().onVisiblePanel(View.GONE);
                getView().onSetEmptyTip("");
                getView().onVisibleEmptyTip(View.VISIBLE);
                //如果当前的页面是空数据，则清除所有的指标数据
                getView().onShowDayDuration("00", "00");
                getView().onShowDayCalories("0");
                getView().onShowDuration("00", "00");
                getView().onShowCalories("0");
                getView().setShareBtnTextAppearance(R.style.v1_4_text_style_small_30_999999);
                getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_unavailable);
                getView().setShareBtnClickable(false);

                getView().onShowNetDialog();
                requestSportsConsumption(ActivitySportsConsumption.TYPE_WEEK, mCurrWeekPageIndex);//请求运动消耗。
            } else {
                buildWeekView(mWeekSportDatas);
                MobclickAgent.onEvent(mContext, "weeksenergy_pv");
            }
        } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
            // Month branch, identical in shape to the week branch, using the month page cache,
            // page counter and arrow fields.
            if (mMonthSportDatas != null && mMonthSportDatas.size() == 0){
                //显示空提示时，清除所有的指标数据。
                getView().onShowTip1("");
                getView().onShowTip2("");
                getView().onVisibleLeftArrow(View.GONE);
                lastMonthLeftArrowVisible = View.GONE;
                getView().onVisibleRightArrow(View.GONE);
                lastMonthRightArrowVisible = View.GONE;
                getView().onShowTitle("");
                getView().onVisiblePanel(View.GONE);
                getView().onSetEmptyTip("");
                getView().onVisibleEmptyTip(View.VISIBLE);
                //如果当前的页面是空数据，则清除所有的指标数据
                getView().onShowDayDuration("00", "00");
                getView().onShowDayCalories("0");
                getView().onShowDuration("00", "00");
                getView().onShowCalories("0");
                getView().setShareBtnTextAppearance(R.style.v1_4_text_style_small_30_999999);
                getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_unavailable);
                getView().setShareBtnClickable(false);

                getView().onShowNetDialog();
                requestSportsConsumption(ActivitySportsConsumption.TYPE_MONTH, mCurrMonthPageIndex);//请求运动消耗。
            } else {
                buildMonthView(mMonthSportDatas);
                MobclickAgent.onEvent(mContext, "monthenergy_pv");
            }
        }
    }

    @Subscribe
    public void onEvent(BaseEvent pEvent) {
        // A null event, or one whose task type is empty, is ignored entirely, and the dialog is
        // not dismissed for it.
        if (pEvent != null){
            String str = pEvent.getCurrAction();
            String _taskType = pEvent.getTaskType();
            // The event's info object is read once here and is used only by the relogin branch,
            // which needs a Context.
            if (!TextUtils.isEmpty(_taskType)){
                Object _data = pEvent.getInfo();
                // A success dismisses the dialog and is routed by task type to the day, week or
                // month handler. A success with any other task type only dismisses the dialog.
                if (str.equals(EventId.EVENT_ID_SUCCESS)){
                    getView().onDismissDialog();
                    if (_taskType.equals(RequestConstants.TASK_TYPE_DAY_GETCONSUME_V1_4)){
                        onDaySuccess(pEvent);
                    } else if (_taskType.equals(RequestConstants.TASK_TYPE_WEEK_GETCONSUME_V1_4)){
                        onWeekSuccess(pEvent);
                    } else if (_taskType.equals(RequestConstants.TASK_TYPE_MONTH_GETCONSUME_V1_4)){
                        onMonthSuccess(pEvent);
                    }
                } else if (str.equals(EventId.EVENT_ID_FAILED)){
                    //显示一个错误提示。
                    getView().onShowErrorToast();

                    getView().onDismissDialog();

                    // Any failure clears the paging direction so that the next successful response
                    // is not counted as the answer to a paging request.
                    if (mDirection != 0){
                        mDirection = 0;
                    }

                    // A failure changes the screen only while the tab has never shown an entry
                    // (index -1). Rebuilding with an empty cache then hides the left arrow and
                    // shows the first-time failure tip. Later paging failures leave the current
                    // chart in place.
                    if (_taskType.equals(RequestConstants.TASK_TYPE_DAY_GETCONSUME_V1_4)){
                        if (mCurrDayIndex == -1){
                            onDayFistTimeFailed();
                        }
                    } else if (_taskType.equals(RequestConstants.TASK_TYPE_WEEK_GETCONSUME_V1_4)){
                        if (mCurrWeekIndex == -1){
                            onWeekFistTimeFailed();
                        }
                    } else if (_taskType.equals(RequestConstants.TASK_TYPE_MONTH_GETCONSUME_V1_4)){
                        if (mCurrMonthIndex == -1){
                            onMonthFistTimeFailed();
                        }
                    }
                } else if (str.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)){
                    getView().onDismissDialog();
                } else if (str.equals(EventId.EVENT_ID_NEED_RELOGIN)){
                    getView().onDismissDialog();
                    // A relogin notice is passed on only when the event info is a Context, because
                    // onServerTellNeedRelogin needs one. Otherwise the dialog is just dismissed.
                    if (_data instanceof Context){
                        onServerTellNeedRelogin(_taskType, (Context) _data);
                    }
                }
            }
        }
    }

    private void onDaySuccess(BaseEvent pEvent){
        // The page is dropped if it is null, has no data list, or equals a page already cached
        // (contains uses the bean's equals), so repeated responses do not add duplicate charts.
        BeanSportConsume _bean = (BeanSportConsume) pEvent.getBean();
        if (_bean != null && _bean.getDataList() != null && !mDaySportDatas.contains(_bean)){
            // mDirection -1 means this page answers a paging request from onShowPreView, so the
            // counter moves to the page that was just fetched.
            if (-1 == mDirection){//如果向上查找成功，mCurrPageIndex++
                mDirection = 0;
                mCurrDayPageIndex++;
            } else if (-1 == mDirection){//如果向下查找成功，mCurrPageIndex--
                mDirection = 0;
                mCurrDayPageIndex--;
            }

            // Keeps the view one step left of where the user was once the new entries land ahead
            // of the cached ones. For example, at index 0 with a page of 7 arriving, the index
            // becomes 0 + 7 - 1 = 6, the last entry of the new page and the neighbour of the old
            // first entry (now 7). At -1 the value is left for buildDayView to set.
            if (mCurrDayIndex != -1){
                mCurrDayIndex = mCurrDayIndex + _bean.getDataList().size() - 1;
            }

            // Sorts the page's entries and then each entry's consumption list before building, so
            // the flipper order and the bar order both follow SortUtils rather than the server's
            // order.
            SortUtils.sortSportDataList(_bean.getDataList());

            for (BeanSportConsume.DataListBean _dataListBean : _bean.getDataList()){
                SortUtils.sortSportConsumeDataList(_dataListBean.getConsumeDataList());
            }

            // Inserted at the front and then the whole page list is re-sorted, so the order of the
            // joined entry list depends on sortSportBeanDataList and not only on the insertion
            // point.
            mDaySportDatas.add(0, _bean);//注意一定要添加到开头。因为我们是按照时间倒序展示的。
            SortUtils.sortSportBeanDataList(mDaySportDatas);
            // buildDayView does nothing unless the day tab is on screen. A page that arrives for a
            // hidden tab is cached and drawn when getCurrTabData next shows that tab.
            buildDayView(mDaySportDatas);
        }
    }

    /**
     * Called only when the day tab has never shown an entry. With an empty cache the rebuild shows
     * the first-time failure tip and a hidden left arrow.
     */
    private void onDayFistTimeFailed(){
        buildDayView(mDaySportDatas);
    }

    /**
     * Week version of onDaySuccess, with the same duplicate check, page counter step, index shift,
     * sorting and rebuild, applied to the week fields.
     */
    private void onWeekSuccess(BaseEvent pEvent){
        BeanSportConsume _bean = (BeanSportConsume) pEvent.getBean();
        if (_bean != null && _bean.getDataList() != null && !mWeekSportDatas.contains(_bean)){
            if (-1 == mDirection){//如果向上查找成功，mCurrPageIndex++
                mDirection = 0;
                mCurrWeekPageIndex++;
            } else if (-1 == mDirection){//如果向下查找成功，mCurrPageIndex--
                mDirection = 0;
                mCurrWeekPageIndex--;
            }

            // Same shift as the day tab. At index 0 with a new page of 4 entries, the index
            // becomes 3, the entry just left of the former first one.
            if (mCurrWeekIndex != -1){
                mCurrWeekIndex = mCurrWeekIndex + _bean.getDataList().size() - 1;
            }

            SortUtils.sortSportDataList(_bean.getDataList());
            for (BeanSportConsume.DataListBean _dataListBean : _bean.getDataList()){
                SortUtils.sortSportConsumeDataList(_dataListBean.getConsumeDataList());
            }
            // The page goes in at the front and is then re-sorted with the other week pages before
            // buildWeekView joins their entries.
            mWeekSportDatas.add(0, _bean);//注意一定要添加到开头。因为我们是按照时间倒序展示的。
            SortUtils.sortSportBeanDataList(mWeekSportDatas);
            buildWeekView(mWeekSportDatas);
        }
    }

    /**
     * Week counterpart of the first-time failure path. It rebuilds the week tab from whatever week
     * pages are cached.
     */
    private void onWeekFistTimeFailed(){
        buildWeekView(mWeekSportDatas);
    }

    /**
     * Month version of onDaySuccess, applying the same steps to the month page cache, page counter
     * and index.
     */
    private void onMonthSuccess(BaseEvent pEvent){
        BeanSportConsume _bean = (BeanSportConsume) pEvent.getBean();
        if (_bean != null && _bean.getDataList() != null && !mMonthSportDatas.contains(_bean)){
            if (-1 == mDirection){//如果向上查找成功，mCurrPageIndex++
                mDirection = 0;
                mCurrMonthPageIndex++;
            } else if (-1 == mDirection){//如果向下查找成功，mCurrPageIndex--
                mDirection = 0;
                mCurrMonthPageIndex--;
            }

            // Moves the month index past the newly added entries, minus one, so the month to the
            // left of the old first entry ends up on screen.
            if (mCurrMonthIndex != -1){
                mCurrMonthIndex = mCurrMonthIndex + _bean.getDataList().size() - 1;
            }

            SortUtils.sortSportDataList(_bean.getDataList());
            for (BeanSportConsume.DataListBean _dataListBean : _bean.getDataList()){
                SortUtils.sortSportConsumeDataList(_dataListBean.getConsumeDataList());
            }

            mMonthSportDatas.add(0, _bean);//注意一定要添加到开头。因为我们是按照时间倒序展示的。

            SortUtils.sortSportBeanDataList(mMonthSportDatas);


            buildMonthView(mMonthSportDatas);
        }
    }

    /**
     * Called only for a month failure while no month entry has been shown. It redraws the tab from
     * the current month cache.
     */
    private void onMonthFistTimeFailed(){
        buildMonthView(mMonthSportDatas);
    }

    private void clearLocalDayData(){
    }

    private void clearLocalWeekData(){
    }

    private void clearLocalMonthData(){
    }

    //构造日界面临时数据。
    private void buildDayView(List<BeanSportConsume> periodSportData){
        //如果当前正在显示的是Day的tab页面，则更新view，否则不更新。
        if (getView().currTypeIsDay()){

            //先处理左右箭头的使能。
            //如果是第一次加载。或者之前是以及按钮不操作。那么就需要根据当前数据更新左右箭头。
            if (-1 == mCurrDayIndex){
                //先检测是否有数据。有数据则根据数据把左右箭头使能。否则不使能。
                if (periodSportData != null && periodSportData.size() != 0) {
                    //左侧箭头显示，右侧箭头不显示。
                    getView().onVisibleLeftArrow(View.VISIBLE);
                    // Stored so that later rebuilds, which skip this first-load branch, can
                    // restore the same arrow state when the user returns to the tab.
                    lastDayLeftArrowVisible = View.VISIBLE;
                    getView().onVisibleFirstTimeFailedTip(View.GONE);
                } else {
                    getView().onVisibleLeftArrow(View.GONE);
                    lastDayLeftArrowVisible = View.GONE;
                    // No cached pages on first display means the first request failed or returned
                    // nothing, so the failure tip replaces the chart area and the left arrow is
                    // hidden.
                    getView().onVisibleFirstTimeFailedTip(View.VISIBLE);
                    getView().onSetFirstTimeFailedTip(mContext.getResources().getString(R.string.string_first_time_request_failed));
                }
                //右侧箭头都不显示。
                getView().onVisibleRightArrow(View.GONE);
                lastDayRightArrowVisible = View.GONE;
            } else {
                // After the first display the arrows are restored from the remembered state,
                // because paging and flipping have been keeping it up to date.
                getView().onVisibleLeftArrow(lastDayLeftArrowVisible);
                getView().onVisibleRightArrow(lastDayRightArrowVisible);
                getView().onVisibleFirstTimeFailedTip(View.GONE);
            }
            //刚初始化进来，需要清除之前设置在view上面的文字提示。
            getView().onShowTip1("");
            getView().onShowTip2("");
            //每一次构造time period view的时候，都需要把之前的临时数据清空，并且把之前的view全部清空。
            mDayListCollection.clear();
            ViewFlipper _viewFlipper = getView().getViewFlipper();
            // The flipper is shared by the three tabs, so removing its children here also discards
            // any charts another tab had built.
            _viewFlipper.removeAllViews();

            if (periodSportData != null && periodSportData.size() > 0){
                for (int i = 0; i < periodSportData.size(); i++){
                    // Entries are joined page by page in the order of the sorted page list.
                    mDayListCollection.addAll(periodSportData.get(i).getDataList());
                }

                if (mDayListCollection.size() > 0){
                    // On the first build the flipper opens on the last entry, the right end, which
                    // is why the right arrow starts hidden. With two pages of 7 entries the index
                    // becomes 13.
                    int _firstIndex = mDayListCollection.size() - 1;
                    for (int i = 0; i <= mDayListCollection.size() - 1; i++){
                        BeanSportConsume.DataListBean list = mDayListCollection.get(i);
                        // Only the first build chooses the start index. Later builds keep the
                        // index set by flipping or by onDaySuccess's shift.
                        if (i == _firstIndex && mCurrDayIndex == -1){
                            mCurrDayIndex = i;
                        }
                        // Each entry gets its own chart with a listener: touching a bar fills the
                        // two tip lines, and a fling of -1 or 1 is sent to onShowPreView or
                        // onShowNextView for the day tab. The returned boolean is not used.
                        HistogramViewNew hs = new HistogramViewNew(mContext);
                        hs.setOnTouchWeekListener(new HistogramViewNew.OnTouchWeekListener() {

                            @Override
                            public void onWeekTouch(Object obj) {
                                // Only a consumption item fills the tips. A null or any other
                                // object clears them.
                                if (obj != null && obj instanceof BeanSportConsume.DataListBean.ConsumeDataListBean) {
                                    BeanSportConsume.DataListBean.ConsumeDataListBean _data = (BeanSportConsume.DataListBean.ConsumeDataListBean) obj;
                                    // The tips read as the duration label plus ":" plus the minute
                                    // value from Utils.getTimeMap plus the minute unit, and the
                                    // calorie label plus ":" plus the calories plus "kcal". The
                                    // hour value is not shown.
                                    StringBuilder _duringResult = new StringBuilder(mContext.getResources().getString(R.string.string_ydsc).concat(":"));
                                    StringBuilder _caloriesResult = new StringBuilder(mContext.getResources().getString(R.string.tip_calories).concat(":"));
                                    _duringResult.append(Utils.getTimeMap(_data.getDuration()).get("Minute")).append(mContext.getResources().getString(R.string.minute));
                                    _caloriesResult.append(_data.getCalories()).append("kcal");
                                    getView().onShowTip1(_duringResult.toString());
                                    getView().onShowTip2(_caloriesResult.toString());
                                } else {
                                    getView().onShowTip1("");
                                    getView().onShowTip2("");
                                }
                            }

                            // The direction comes from the chart. -1 steps to the previous (left)
                            // entry, 1 to the next (right) entry, and any other value is ignored.
                            @Override
                            public void onWeekFiller(int direction) {
                                switch (direction) {
                                    case -1:
                                        if (!onShowPreView(ActivitySportsConsumption.TYPE_DAY)){

                                        }
                                        break;
                                    case 1:
                                        if (!onShowNextView(ActivitySportsConsumption.TYPE_DAY)){

                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // The second argument differs by tab: 1 here, 2 in buildWeekView and 3 in
                        // buildMonthView.
                        hs.initData(list, 1);
                        _viewFlipper.addView(hs);
                    }
                    // The index must be a valid child here, because it is used both to pick the
                    // displayed chart and to cast that child and start its animation.
                    // buildDayOtherView then fills the summary panel for the same entry.
                    _viewFlipper.setDisplayedChild(mCurrDayIndex);
                    ((HistogramViewNew) _viewFlipper.getChildAt(mCurrDayIndex)).start(2);
                    // The panel is filled only when at least one entry exists. With cached pages
                    // that hold no entries the flipper stays empty and the labels keep their
                    // earlier values.
                    buildDayOtherView();
                }
            }
        }
    }

    //构造周界面临时数据。
    private void buildWeekView(List<BeanSportConsume> periodSportData){
        //如果当前正在显示的是Week的tab页面，则更新view，否则不更新。
        if (getView().currTypeIsWeek()){

            //先处理左右箭头的使能。
            //如果是第一次加载。或者之前是以及按钮不操作。那么就需要根据当前数据更新左右箭头。
            if (-1 == mCurrWeekIndex){
                //先检测是否有数据。有数据则根据数据把左右箭头使能。否则不使能。
                if (periodSportData != null && periodSportData.size() != 0) {
                    //左侧箭头显示，右侧箭头不显示。
                    getView().onVisibleLeftArrow(View.VISIBLE);
                    // Same first-load arrow logic as the day tab: the left arrow is shown when
                    // week pages exist, and the right arrow is hidden because the view opens on
                    // the last entry.
                    lastWeekLeftArrowVisible = View.VISIBLE;
                    getView().onVisibleFirstTimeFailedTip(View.GONE);
                } else {
                    getView().onVisibleLeftArrow(View.GONE);
                    lastWeekLeftArrowVisible = View.GONE;
                    getView().onVisibleFirstTimeFailedTip(View.VISIBLE);
                    getView().onSetFirstTimeFailedTip(mContext.getResources().getString(R.string.string_first_time_request_failed));
                }
                //右侧箭头都不显示。
                getView().onVisibleRightArrow(View.GONE);
                lastWeekRightArrowVisible = View.GONE;
            } else {
                // Restores the week tab's remembered arrows after its first display.
                getView().onVisibleLeftArrow(lastWeekLeftArrowVisible);
                getView().onVisibleRightArrow(lastWeekRightArrowVisible);
                getView().onVisibleFirstTimeFailedTip(View.GONE);
            }
            //刚初始化进来，需要清除之前设置在view上面的文字提示。
            getView().onShowTip1("");
            getView().onShowTip2("");
            //每一次构造time period view的时候，都需要把之前的临时数据清空，并且把之前的view全部清空。
            mWeekListCollection.clear();
            ViewFlipper _viewFlipper = getView().getViewFlipper();
            _viewFlipper.removeAllViews();

            if (periodSportData != null && periodSportData.size() > 0){
                for (int i = 0; i < periodSportData.size(); i++){
                    // Week entries from all cached week pages are joined in sorted page order.
                    // Child i of the flipper renders entry i.
                    mWeekListCollection.addAll(periodSportData.get(i).getDataList());
                }

                if (mWeekListCollection.size() > 0){
                    // The first week build opens on the last entry, for example index 4 when five
                    // week entries are cached.
                    int _firstIndex = mWeekListCollection.size() - 1;
                    for (int i = 0; i <= mWeekListCollection.size() - 1; i++){
                        BeanSportConsume.DataListBean list = mWeekListCollection.get(i);
                        if (i == _firstIndex && mCurrWeekIndex == -1){
                            mCurrWeekIndex = i;
                        }
                        HistogramViewNew hs = new HistogramViewNew(mContext);
                        hs.setOnTouchWeekListener(new HistogramViewNew.OnTouchWeekListener() {

                            @Override
                            public void onWeekTouch(Object obj) {
                                if (obj != null && obj instanceof BeanSportConsume.DataListBean.ConsumeDataListBean) {
                                    BeanSportConsume.DataListBean.ConsumeDataListBean _data = (BeanSportConsume.DataListBean.ConsumeDataListBean) obj;
                                    StringBuilder _duringResult = new StringBuilder(mContext.getResources().getString(R.string.string_ydsc).concat(":"));
                                    StringBuilder _caloriesResult = new StringBuilder(mContext.getResources().getString(R.string.tip_calories).concat(":"));
                                    _duringResult.append(Utils.getTimeMap(_data.getDuration()).get("Minute")).append(mContext.getResources().getString(R.string.minute));
                                    _caloriesResult.append(_data.getCalories()).append("kcal");
                                    getView().onShowTip1(_duringResult.toString());
                                    getView().onShowTip2(_caloriesResult.toString());
                                } else {
                                    getView().onShowTip1("");
                                    getView().onShowTip2("");
                                }
                            }

                            @Override
                            public void onWeekFiller(int direction) {
                                switch (direction) {
                                    case -1:
                                        if (!onShowPreView(ActivitySportsConsumption.TYPE_WEEK)){

                                        }
                                        break;
                                    case 1:
                                        if (!onShowNextView(ActivitySportsConsumption.TYPE_WEEK)){

                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // Week charts are set up with mode value 2. The touch and fling handling
                        // matches the day tab but sends TYPE_WEEK.
                        hs.initData(list, 2);
                        _viewFlipper.addView(hs);
                    }
                    // Shows the week entry at the current index, starts its chart and then
                    // refreshes the summary panel for it.
                    _viewFlipper.setDisplayedChild(mCurrWeekIndex);
                    ((HistogramViewNew) _viewFlipper.getChildAt(mCurrWeekIndex)).start(2);
                    buildWeekOtherView();
                }
            }
        }
    }

    //构造月界面临时数据。
    private void buildMonthView(List<BeanSportConsume> periodSportData){
        //如果当前正在显示的是Month的tab页面，则更新view，否则不更新。
        if (getView().currTypeIsMonth()){

            //先处理左右箭头的使能。
            //如果是第一次加载。或者之前是以及按钮不操作。那么就需要根据当前数据更新左右箭头。
            if (-1 == mCurrMonthIndex){
                //先检测是否有数据。有数据则根据数据把左右箭头使能。否则不使能。
                if (periodSportData != null && periodSportData.size() != 0) {
                    //左侧箭头显示，右侧箭头不显示。
                    getView().onVisibleLeftArrow(View.VISIBLE);
                    // Same first-load arrow handling for the month tab, remembered in the month
                    // arrow fields.
                    lastMonthLeftArrowVisible = View.VISIBLE;
                    getView().onVisibleFirstTimeFailedTip(View.GONE);
                } else {
                    getView().onVisibleLeftArrow(View.GONE);
                    lastMonthLeftArrowVisible = View.GONE;
                    getView().onVisibleFirstTimeFailedTip(View.VISIBLE);
                    getView().onSetFirstTimeFailedTip(mContext.getResources().getString(R.string.string_first_time_request_failed));
                }
                //右侧箭头都不显示。
                getView().onVisibleRightArrow(View.GONE);
                lastMonthRightArrowVisible = View.GONE;
            } else {
                getView().onVisibleLeftArrow(lastMonthLeftArrowVisible);
                getView().onVisibleRightArrow(lastMonthRightArrowVisible);
                getView().onVisibleFirstTimeFailedTip(View.GONE);
            }
            //刚初始化进来，需要清除之前设置在view上面的文字提示。
            getView().onShowTip1("");
            getView().onShowTip2("");
            //每一次构造time period view的时候，都需要把之前的临时数据清空，并且把之前的view全部清空。
            mMonthListCollection.clear();
            ViewFlipper _viewFlipper = getView().getViewFlipper();
            _viewFlipper.removeAllViews();

            if (periodSportData != null && periodSportData.size() > 0){
                for (int i = 0; i < periodSportData.size(); i++){
                    // Month entries from every cached month page are joined in order, and the
                    // index into this list is the flipper child index.
                    mMonthListCollection.addAll(periodSportData.get(i).getDataList());
                }

                if (mMonthListCollection.size() > 0){
                    int _firstIndex = mMonthListCollection.size() - 1;
                    for (int i = 0; i <= mMonthListCollection.size() - 1; i++){
                        BeanSportConsume.DataListBean list = mMonthListCollection.get(i);
                        if (i == _firstIndex && mCurrMonthIndex == -1){
                            mCurrMonthIndex = i;
                        }
                        HistogramViewNew hs = new HistogramViewNew(mContext);
                        hs.setOnTouchWeekListener(new HistogramViewNew.OnTouchWeekListener() {

                            @Override
                            public void onWeekTouch(Object obj) {
                                if (obj != null && obj instanceof BeanSportConsume.DataListBean.ConsumeDataListBean) {
                                    BeanSportConsume.DataListBean.ConsumeDataListBean _data = (BeanSportConsume.DataListBean.ConsumeDataListBean) obj;
                                    StringBuilder _duringResult = new StringBuilder(mContext.getResources().getString(R.string.string_ydsc).concat(":"));
                                    StringBuilder _caloriesResult = new StringBuilder(mContext.getResources().getString(R.string.tip_calories).concat(":"));
                                    _duringResult.append(Utils.getTimeMap(_data.getDuration()).get("Minute")).append(mContext.getResources().getString(R.string.minute));
                                    _caloriesResult.append(_data.getCalories()).append("kcal");
                                    getView().onShowTip1(_duringResult.toString());
                                    getView().onShowTip2(_caloriesResult.toString());
                                } else {
                                    getView().onShowTip1("");
                                    getView().onShowTip2("");
                                }
                            }

                            @Override
                            public void onWeekFiller(int direction) {
                                switch (direction) {
                                    case -1:
                                        if (!onShowPreView(ActivitySportsConsumption.TYPE_MONTH)){

                                        }
                                        break;
                                    case 1:
                                        if (!onShowNextView(ActivitySportsConsumption.TYPE_MONTH)){

                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // Month charts are set up with mode value 3. Their flings are routed to
                        // paging with TYPE_MONTH.
                        hs.initData(list, 3);
                        _viewFlipper.addView(hs);
                    }
                    _viewFlipper.setDisplayedChild(mCurrMonthIndex);
                    ((HistogramViewNew) _viewFlipper.getChildAt(mCurrMonthIndex)).start(2);
                    buildMonthOtherView();
                }
            }
        }
    }

    /**
     * 显示下一个view
     *
     * @return true屏幕向右移动，false屏幕不动
     */
    @Override
    public boolean onShowNextView(int pType) {
        // Returns true only when the flipper actually moves one child to the right. A return of
        // false means the view was already on the last child or input was locked.
        boolean result = false;
        // The right arrow is marked visible only if it is not already gone, so a right arrow
        // hidden at the end is not brought back here.
        if (View.GONE != getView().getRightArrowVisibility()){
            getView().onVisibleRightArrow(View.VISIBLE);
            if (ActivitySportsConsumption.TYPE_DAY == pType){
                lastDayRightArrowVisible = View.VISIBLE;
            } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                lastWeekRightArrowVisible = View.VISIBLE;
            } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                lastMonthRightArrowVisible = View.VISIBLE;
            }
        }
        // Moving right, or trying to, means there is content to the left, so the left arrow is
        // shown and remembered whether or not a flip follows.
        if (ActivitySportsConsumption.TYPE_DAY == pType){
            lastDayLeftArrowVisible = View.VISIBLE;
        } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
            lastWeekLeftArrowVisible = View.VISIBLE;
        } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
            lastMonthLeftArrowVisible = View.VISIBLE;
        }
        getView().onVisibleLeftArrow(View.VISIBLE);
        ViewFlipper _viewFlipper = getView().getViewFlipper();
        // The view can move only when the displayed child is not the last one. No request is ever
        // made for pages to the right.
        if (_viewFlipper.getDisplayedChild() != _viewFlipper.getChildCount() - 1) {
            // While the 800 ms lock is active nothing moves and false is returned, although the
            // arrow updates above have already been applied.
            if (!isToucheAble) {
                return false;
            }
            //每次界面被拖动的时候，都应该先清空
            getView().onShowTip1("");
            getView().onShowTip2("");
            boolean isEnd = false;
            if (ActivitySportsConsumption.TYPE_DAY == pType){
                //取出来一个当前正在展示的界面Index，加上1之后，处于index+1的界面就是即将显示的界面。
                mCurrDayIndex++;
                if (mCurrDayIndex > _viewFlipper.getChildCount() - 1){
                    mCurrDayIndex = _viewFlipper.getChildCount() - 1;
                }
                // isEnd is checked after the clamp, so an index that would have gone past the end
                // also counts as reaching the end.
                if (mCurrDayIndex == _viewFlipper.getChildCount() - 1){
                    isEnd = true;
                }
            } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                //取出来一个当前正在展示的界面Index，加上1之后，处于index+1的界面就是即将显示的界面。
                mCurrWeekIndex++;
                if (mCurrWeekIndex > _viewFlipper.getChildCount() - 1){
                    mCurrWeekIndex = _viewFlipper.getChildCount() - 1;
                }
                if (mCurrWeekIndex == _viewFlipper.getChildCount() - 1){
                    isEnd = true;
                }
            } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                //取出来一个当前正在展示的界面Index，加上1之后，处于index+1的界面就是即将显示的界面。
                mCurrMonthIndex++;
                if (mCurrMonthIndex > _viewFlipper.getChildCount() - 1){
                    mCurrMonthIndex = _viewFlipper.getChildCount() - 1;
                }
                if (mCurrMonthIndex == _viewFlipper.getChildCount() - 1){
                    isEnd = true;
                }
            }

            // The lock was checked above, so this branch runs in every case. It starts the flip,
            // then blocks input until the posted runnable clears the lock.
            if (isToucheAble) {
                showNextView(pType);
                isToucheAble = false;
                // A new Handler uses the calling thread's Looper, so the unlock runs on the same
                // thread 800 ms later. That is longer than the 500 ms chart cleanup posted by
                // showNextView.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isToucheAble = true;
                    }
                }, 800);
            }

            // Only the remembered right arrow of the tab that moved is updated, together with the
            // shared arrow on screen.
            if (isEnd){
                getView().onVisibleRightArrow(View.GONE);
                if (ActivitySportsConsumption.TYPE_DAY == pType){
                    lastDayRightArrowVisible = View.GONE;
                } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                    lastWeekRightArrowVisible = View.GONE;
                } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                    lastMonthRightArrowVisible = View.GONE;
                }
            }

            // The summary panel and share button are refreshed for the new index. The index was
            // already changed before the flip, so both refer to the same entry.
            if (ActivitySportsConsumption.TYPE_DAY == pType){
                buildDayOtherView();
            } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                buildWeekOtherView();
            } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                buildMonthOtherView();
            }
            result = true;
        } else {
            // Already on the last child: nothing moves and false is returned.
            result = false;
        }
        return result;
    }

    /**
     * 显示前一个view
     *
     * @return true屏幕向左移动，false屏幕不动
     */
    @Override
    public boolean onShowPreView(int pType) {
        // Returns true only when the flipper moves one child to the left. At the left edge it may
        // request an older page instead and return false, and the move then happens when the
        // response arrives.
        boolean result = false;
        // A left arrow that is not gone is confirmed visible and remembered. If it is gone, the
        // branches below may show it again when more pages exist on the server.
        if (View.GONE != getView().getLeftArrowVisibility()){
            if (ActivitySportsConsumption.TYPE_DAY == pType){
                lastDayLeftArrowVisible = View.VISIBLE;
            } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                lastWeekLeftArrowVisible = View.VISIBLE;
            } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                lastMonthLeftArrowVisible = View.VISIBLE;
            }
            getView().onVisibleLeftArrow(View.VISIBLE);
        }
        //右侧箭头显示,说明点完左箭头之后需要和计算数据
        getView().onVisibleRightArrow(View.VISIBLE);
        if (ActivitySportsConsumption.TYPE_DAY == pType){
            lastDayRightArrowVisible = View.VISIBLE;
        } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
            lastWeekRightArrowVisible = View.VISIBLE;
        } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
            lastMonthRightArrowVisible = View.VISIBLE;
        }
        // The flipper's displayed child, not the stored index, decides whether the view can move,
        // so the two must stay in step through buildXView and the success handlers.
        ViewFlipper _viewFlipper = getView().getViewFlipper();
        // Not on the first child: step one entry left within the cached data.
        if (_viewFlipper.getDisplayedChild() != 0) {
            // Input still locked from a recent flip: return false without moving, though both
            // arrows were already updated above.
            if (!isToucheAble) {
                return false;
            }
            getView().onShowTip1("");
            getView().onShowTip2("");
            // The index is lowered and clamped at 0 before the flip animation, matching the child
            // that showPrevious will display.
            if (ActivitySportsConsumption.TYPE_DAY == pType){
                mCurrDayIndex--;
                if (mCurrDayIndex < 0){
                    mCurrDayIndex = 0;
                }
            } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                mCurrWeekIndex--;
                if (mCurrWeekIndex < 0){
                    mCurrWeekIndex = 0;
                }
            } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                mCurrMonthIndex--;
                if (mCurrMonthIndex < 0){
                    mCurrMonthIndex = 0;
                }
            }

            // Always true at this point because of the check above. The flip runs and input is
            // locked for 800 ms.
            if (isToucheAble){
                showPreviousView(pType);
                isToucheAble = false;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isToucheAble = true;
                    }
                }, 800);
            }

            // Works out whether every server page is cached, using the page count and the total
            // and page size from the first cached page. The sentinel -1 stays when no page is
            // cached.
            int _currFirstPageIndex = -1;
            int _totle = -1;
            int _perSize = -1;
            if (ActivitySportsConsumption.TYPE_DAY == pType){
                if (mDaySportDatas.size() > 0){
                    BeanSportConsume _data = mDaySportDatas.get(0);
                    _currFirstPageIndex = mDaySportDatas.size();
                    _totle = _data.getTotal();
                    _perSize = _data.getPageSize();
                }
            } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                if (mWeekSportDatas.size() > 0){
                    BeanSportConsume _data = mWeekSportDatas.get(0);
                    _currFirstPageIndex = mWeekSportDatas.size();
                    _totle = _data.getTotal();
                    _perSize = _data.getPageSize();
                }
            } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                if (mMonthSportDatas.size() > 0){
                    BeanSportConsume _data = mMonthSportDatas.get(0);
                    _currFirstPageIndex = mMonthSportDatas.size();
                    _totle = _data.getTotal();
                    _perSize = _data.getPageSize();
                }
            }
            if (-1 != _currFirstPageIndex){
                int _serverFirstPageIndex;
                // The server page count is total divided by page size, rounded up. For a total of
                // 30 and a page size of 7, 30 % 7 = 2, so the count is 30 / 7 + 1 = 5. The page
                // size must be non-zero for this division.
                if (_totle % _perSize == 0){
                    _serverFirstPageIndex = _totle / _perSize;
                } else {
                    _serverFirstPageIndex = _totle / _perSize + 1;
                }


                // The left arrow is hidden only when all server pages are cached and the view has
                // just reached index 0. The example has 5 cached pages out of 5.
                if (_currFirstPageIndex >= _serverFirstPageIndex){
                    if (ActivitySportsConsumption.TYPE_DAY == pType){
                        if (mCurrDayIndex == 0){
                            lastDayLeftArrowVisible = View.GONE;
                            getView().onVisibleLeftArrow(View.GONE);
                        }
                    } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                        if (mCurrWeekIndex == 0){
                            lastWeekLeftArrowVisible = View.GONE;
                            getView().onVisibleLeftArrow(View.GONE);
                        }
                    } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                        if (mCurrMonthIndex == 0){
                            lastMonthLeftArrowVisible = View.GONE;
                            getView().onVisibleLeftArrow(View.GONE);
                        }
                    }
                }
            }

            if (ActivitySportsConsumption.TYPE_DAY == pType){
                buildDayOtherView();
            } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                buildWeekOtherView();
            } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                buildMonthOtherView();
            }
            result = true;
        } else {
            // Already on the first child: no flip. The same page count is computed to decide
            // whether an older page can still be fetched.
            int _currFirstPageIndex = -1;
            int _totle = -1;
            int _perSize = -1;
            if (ActivitySportsConsumption.TYPE_DAY == pType){
                if (mDaySportDatas.size() > 0){
                    BeanSportConsume _data = mDaySportDatas.get(0);
                    _currFirstPageIndex = mDaySportDatas.size();
                    _totle = _data.getTotal();
                    _perSize = _data.getPageSize();
                }
            } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                if (mWeekSportDatas.size() > 0){
                    BeanSportConsume _data = mWeekSportDatas.get(0);
                    _currFirstPageIndex = mWeekSportDatas.size();
                    _totle = _data.getTotal();
                    _perSize = _data.getPageSize();
                }
            } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                if (mMonthSportDatas.size() > 0){
                    BeanSportConsume _data = mMonthSportDatas.get(0);
                    _currFirstPageIndex = mMonthSportDatas.size();
                    _totle = _data.getTotal();
                    _perSize = _data.getPageSize();
                }
            }

            if (-1 != _currFirstPageIndex){
                int _serverFirstPageIndex;
                if (_totle % _perSize == 0){
                    _serverFirstPageIndex = _totle / _perSize;
                } else {
                    _serverFirstPageIndex = _totle / _perSize + 1;
                }

                // More pages exist on the server than are cached, so the left arrow stays visible
                // and a request may be sent.
                if (_currFirstPageIndex < _serverFirstPageIndex){
                    if (ActivitySportsConsumption.TYPE_DAY == pType){
                        lastDayLeftArrowVisible = View.VISIBLE;
                    } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                        lastWeekLeftArrowVisible = View.VISIBLE;
                    } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                        lastMonthLeftArrowVisible = View.VISIBLE;
                    }
                    getView().onVisibleLeftArrow(View.VISIBLE);

                    // The extra page-counter check stops requests once the counter has reached the
                    // server's page count. mDirection -1 marks the response as a paging answer for
                    // onDaySuccess.
                    if (ActivitySportsConsumption.TYPE_DAY == pType && mCurrDayPageIndex < _serverFirstPageIndex){
                        getView().onShowNetDialog();
                        mDirection = -1;
                        // Requests the page after the first cached one. If that page has page
                        // index 1, page 2 is asked for, and onDaySuccess later shifts the index so
                        // the view lands one step to the left.
                        int _requestPageIndex = mDaySportDatas.get(0).getPageIndex() + 1;
                        requestSportsConsumption(ActivitySportsConsumption.TYPE_DAY, _requestPageIndex);
                    } else if (ActivitySportsConsumption.TYPE_WEEK == pType && mCurrWeekPageIndex < _serverFirstPageIndex){
                        getView().onShowNetDialog();
                        mDirection = -1;
                        int _requestPageIndex = mWeekSportDatas.get(0).getPageIndex() + 1;
                        requestSportsConsumption(ActivitySportsConsumption.TYPE_WEEK, _requestPageIndex);
                    } else if (ActivitySportsConsumption.TYPE_MONTH == pType && mCurrMonthPageIndex < _serverFirstPageIndex){
                        getView().onShowNetDialog();
                        mDirection = -1;
                        int _requestPageIndex = mMonthSportDatas.get(0).getPageIndex() + 1;
                        requestSportsConsumption(ActivitySportsConsumption.TYPE_MONTH, _requestPageIndex);
                    }
                }
            }
            // Nothing moved, so false is returned even when a request was sent.
            result = false;
        }
        return result;
    }

    private void buildDayOtherView(){
        // An index of -1 or one past the end leaves the panel and share button as they are.
        if (mCurrDayIndex >= 0 && mCurrDayIndex <= mDayListCollection.size() - 1){
            BeanSportConsume.DataListBean _data = mDayListCollection.get(mCurrDayIndex);
            if (_data != null){
                // A valid entry enables the share button in its highlighted style, which undoes
                // the disabled style set by getCurrTabData.
                getView().setShareBtnTextAppearance(R.style.v1_4_text_style_prominent_30_f68a2a);
                getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_available);
                getView().setShareBtnClickable(true);
                String _title = _data.getTitle();
                getView().onShowTitle(_title);
                // Calories above 0 show the analysis panel. Zero or less hides it and shows the
                // day-specific empty tip, but the numeric fields below are still filled for that
                // entry.
                if (_data.getCalories() > 0){
                    getView().onVisibleEmptyTip(View.GONE);
                    getView().onVisiblePanel(View.VISIBLE);
                    String _analysis = _data.getAnalysis();
                    getView().onShowAnalysis(_analysis);
                } else {
                    getView().onVisiblePanel(View.GONE);
                    getView().onSetEmptyTip(mContext.getResources().getString(R.string.tip_day_no_sport_data));
                    getView().onVisibleEmptyTip(View.VISIBLE);
                }
                // Durations go through Utils.getTimeMap, and its "Hour" and "Minute" values are
                // passed to the view separately. The walking figures are shown only on the day
                // tab.
                Map<String, String> _walkDuration = Utils.getTimeMap(_data.getWalkDuration());
                getView().onShowWalkDuration(_walkDuration.get("Hour"), _walkDuration.get("Minute"));
                String _walkCalories = String.valueOf(_data.getWalkCalories());
                getView().onShowWalkCalories(_walkCalories);
                Map<String, String> _duration = Utils.getTimeMap(_data.getDuration());
                getView().onShowDuration(_duration.get("Hour"), _duration.get("Minute"));
                String _calories = String.valueOf(_data.getCalories());
                getView().onShowCalories(_calories);
            }
        }
    }

    /**
     * Week panel: same range check, share enabling, title and calorie test as the day panel, with
     * the week empty-tip text.
     */
    private void buildWeekOtherView(){
        if (mCurrWeekIndex >= 0 && mCurrWeekIndex <= mWeekListCollection.size() - 1){
            BeanSportConsume.DataListBean _data = mWeekListCollection.get(mCurrWeekIndex);
            if (_data != null){
                getView().setShareBtnTextAppearance(R.style.v1_4_text_style_prominent_30_f68a2a);
                getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_available);
                getView().setShareBtnClickable(true);
                String _title = _data.getTitle();
                getView().onShowTitle(_title);
                if (_data.getCalories() > 0){
                    getView().onVisibleEmptyTip(View.GONE);
                    getView().onVisiblePanel(View.VISIBLE);
                    String _analysis = _data.getAnalysis();
                    getView().onShowAnalysis(_analysis);
                } else {
                    getView().onVisiblePanel(View.GONE);
                    getView().onSetEmptyTip(mContext.getResources().getString(R.string.tip_week_no_sport_data));
                    getView().onVisibleEmptyTip(View.VISIBLE);
                }
                // Week entries fill the daily duration and daily calorie fields in place of the
                // walking fields used by the day tab.
                Map<String, String> _dayDuration = Utils.getTimeMap(_data.getDayDuration());
                getView().onShowDayDuration(_dayDuration.get("Hour"), _dayDuration.get("Minute"));
                String _dayCalories = String.valueOf(_data.getDayCalories());
                getView().onShowDayCalories(_dayCalories);
                Map<String, String> _duration = Utils.getTimeMap(_data.getDuration());
                getView().onShowDuration(_duration.get("Hour"), _duration.get("Minute"));
                String _calories = String.valueOf(_data.getCalories());
                getView().onShowCalories(_calories);
            }
        }
    }

    /**
     * Month panel: same steps as the week panel, using the month entry list and the month
     * empty-tip text.
     */
    private void buildMonthOtherView(){
        if (mCurrMonthIndex >= 0 && mCurrMonthIndex <= mMonthListCollection.size() - 1){
            BeanSportConsume.DataListBean _data = mMonthListCollection.get(mCurrMonthIndex);
            if (_data != null){
                getView().setShareBtnTextAppearance(R.style.v1_4_text_style_prominent_30_f68a2a);
                getView().setShareBtnBackgroundResource(R.drawable.v1_4_bg_button_hollow_available);
                getView().setShareBtnClickable(true);
                String _title = _data.getTitle();
                getView().onShowTitle(_title);
                if (_data.getCalories() > 0){
                    getView().onVisibleEmptyTip(View.GONE);
                    getView().onVisiblePanel(View.VISIBLE);
                    String _analysis = _data.getAnalysis();
                    getView().onShowAnalysis(_analysis);
                } else {
                    getView().onVisiblePanel(View.GONE);
                    getView().onSetEmptyTip(mContext.getResources().getString(R.string.tip_month_no_sport_data));
                    getView().onVisibleEmptyTip(View.VISIBLE);
                }
                Map<String, String> _dayDuration = Utils.getTimeMap(_data.getDayDuration());
                getView().onShowDayDuration(_dayDuration.get("Hour"), _dayDuration.get("Minute"));
                String _dayCalories = String.valueOf(_data.getDayCalories());
                getView().onShowDayCalories(_dayCalories);
                Map<String, String> _duration = Utils.getTimeMap(_data.getDuration());
                getView().onShowDuration(_duration.get("Hour"), _duration.get("Minute"));
                String _calories = String.valueOf(_data.getCalories());
                getView().onShowCalories(_calories);
            }
        }
    }

    //展示指定的图
    Handler handler = new Handler() {
        // Adds nothing beyond the base Handler. It is used only to post the delayed chart updates
        // after a flip.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 进入上一个view的动画
     */
    private void showPreviousView(final int pType) {
        // Plays the view's left-in and right-out animations, then flips back one child. The
        // calling onShowPreView has already lowered the tab's index to match.
        final ViewFlipper _viewFlipper = getView().getViewFlipper();
        getView().onPlayLeftInAnimation();
        getView().onPlayRightOutAnimation();
        _viewFlipper.showPrevious();
        // After 500 ms, once the slide has had time to run, the chart now on screen starts its
        // animation and the chart one to its right, the one just left, is cleared. The three tab
        // branches run the same steps.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivitySportsConsumption.TYPE_DAY == pType){
                    HistogramViewNew hs = (HistogramViewNew) _viewFlipper.getCurrentView();
                    hs.start(2);
                    // The child at displayed + 1 exists because showPrevious was called only when
                    // the displayed child was not 0.
                    HistogramViewNew hs1 = (HistogramViewNew) _viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() + 1);
                    hs1.clear();
                } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                    HistogramViewNew hs = (HistogramViewNew) _viewFlipper.getCurrentView();
                    hs.start(2);
                    HistogramViewNew hs1 = (HistogramViewNew) _viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() + 1);
                    hs1.clear();
                } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                    HistogramViewNew hs = (HistogramViewNew) _viewFlipper.getCurrentView();
                    hs.start(2);
                    HistogramViewNew hs1 = (HistogramViewNew) _viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() + 1);
                    hs1.clear();
                }
            }
        }, 500);
    }


    /**
     * 进入下一个view的动画
     */
    private void showNextView(final int pType) {
        // Mirror of showPreviousView: right-in and left-out animations, then one step forward in
        // the flipper.
        final ViewFlipper _viewFlipper = getView().getViewFlipper();
        getView().onPlayRightInAnimation();
        getView().onPlayLeftOutAnimation();
        _viewFlipper.showNext();
        // After 500 ms the new chart starts and the chart to its left is cleared. This is still
        // inside the 800 ms lock, so no second flip can move the flipper before it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ActivitySportsConsumption.TYPE_DAY == pType){
                    HistogramViewNew hs = (HistogramViewNew) _viewFlipper.getCurrentView();
                    hs.start(2);
                    // The child at displayed - 1 exists because the flipper has just moved forward
                    // from it.
                    HistogramViewNew hs1 = (HistogramViewNew) _viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() - 1);
                    hs1.clear();
                } else if (ActivitySportsConsumption.TYPE_WEEK == pType){
                    HistogramViewNew hs = (HistogramViewNew) _viewFlipper.getCurrentView();
                    hs.start(2);
                    HistogramViewNew hs1 = (HistogramViewNew) _viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() - 1);
                    hs1.clear();
                } else if (ActivitySportsConsumption.TYPE_MONTH == pType){
                    HistogramViewNew hs = (HistogramViewNew) _viewFlipper.getCurrentView();
                    hs.start(2);
                    HistogramViewNew hs1 = (HistogramViewNew) _viewFlipper.getChildAt(_viewFlipper.getDisplayedChild() - 1);
                    hs1.clear();
                }
            }
        }, 500);
    }
}
