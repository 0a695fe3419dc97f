/*
 * Loads sport data pages through the model and turns the results, which arrive as bus events, into
 * day fragments for the view. On success it caches the page JSON in the customer's database,
 * stores the page index, page size and page count in shared preferences, and prepends the new
 * fragments before asking the view to redraw. When page 1 fails, it replays the cached page-1
 * JSON, or seeds a fixed page and retries. Events without a task type are UI commands: arrow
 * clicks and a full refresh.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.RequestConstants;
import com.synoro.digitalgymnastic.db.DBManager;
import com.synoro.digitalgymnastic.http.BaseMvpRequest;
import com.synoro.digitalgymnastic.mvp.EventId;
import com.synoro.digitalgymnastic.mvp.baseMvp.BaseEvent;
import com.synoro.digitalgymnastic.mvp.baseMvp.BasePresenter;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayData.Fragment4OneSportDay;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.LocalDataUtils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Presenter4FragmentData extends BasePresenter<IModel4FragmentData, IView4FragmentData> implements IPresenter4FragmentData {
    /**
     * Server-reported total of day entries from the last successful page; it is 0 until a page has
     * loaded.
     */
    private int mTotlal;

    public Presenter4FragmentData(IModel4FragmentData pModel, IView4FragmentData pView, Context pContext) {
        super(pModel, pView, pContext);
    }

    public int getmTotlal() {
        return mTotlal;
    }

    public void setmTotlal(int pMTotlal) {
        mTotlal = pMTotlal;
    }

    /**
     * Page most recently requested; the failure branch checks it to decide whether to fall back to
     * cached data.
     */
    private int mPageIndex = 1;

    /**
     * Page count derived from the total and page size; it is saved to preferences, where
     * FragmentData reads it.
     */
    private int mPageSum;

    @Override
    public synchronized void getSportData(int pageIndex) {
        mPageIndex = pageIndex;
        // Page 1 passes false as the model's update-DB flag, and every later page passes true.
        if (mPageIndex == 1) {
            getModel().getSportDataFromTo(mPageIndex, false);
            UtilLogs.e("page indes is 1<----------");
        } else {
            getModel().getSportDataFromTo(mPageIndex, true);
            UtilLogs.e("page indes is <----------" + mPageIndex);
        }
    }

    @Subscribe
    public void onEvent(BaseEvent pEvent) {
        if (pEvent != null) {
            String _currAction = pEvent.getCurrAction();
            String _taskType = pEvent.getTaskType();
            // A non-empty task type marks a network result; otherwise the event is a UI command,
            // handled in the else branch.
            if (!TextUtils.isEmpty(_taskType)) {//receive base event
                Object _data = pEvent.getInfo();
                if (_currAction.equals(EventId.EVENT_ID_SUCCESS)) {
                    UtilLogs.e("EVENT_ID_SUCCESS<----------");
                    Bean4SportData _bean;
                    try {
                        // If the bean is not a Bean4SportData the cast throws and the event is
                        // dropped, leaving the dialog as it is.
                        _bean = (Bean4SportData) pEvent.getBean();
                    } catch (Exception e) {
                        return;
                    }
                    // The info payload is the raw JSON, stored unchanged in the cache row.
                    String _dataJsonString = (String) pEvent.getInfo();
                    int _pageIndex = _bean.getPageIndex();
                    int _pageSize = _bean.getPageSize();
                    mTotlal = _bean.getTotal();
                    setmTotlal(mTotlal);
                    // Rounded up: total 15 with page size 7 gives 3. A page size of 0 throws
                    // ArithmeticException.
                    mPageSum = (mTotlal + _pageSize - 1) / _pageSize;
                    if (_bean != null && !TextUtils.isEmpty(_dataJsonString)) {
                        // The cache row carries the customer id and page index and is written to
                        // that customer's database.
                        String _id = LocalDataUtils.readCustomer(mContext).getId();
                        BeanDBSportData _beanDB = new BeanDBSportData();
                        _beanDB.setJson(_dataJsonString);
                        _beanDB.setPage_index(_pageIndex);
                        _beanDB.setCus_id(_id);
                        _beanDB.setInsert_time(System.currentTimeMillis());
                        DBManager mDBManager = DBManager.getIntance(mContext, _id);
                        List<BeanDBSportData> mlist = new ArrayList<>();
                        mlist.add(_beanDB);
                        mDBManager.saveOrupdateAll(mlist);
                        // FragmentData.onPageSelected reads these preference values and compares
                        // the current page with the page sum before requesting more.
                        UtilsSharePreference.getInstance().saveSportPageIndexCurrent(_pageIndex);//保存当前页面
                        getView().setmCurrentPageIndex(_pageIndex);
                        UtilsSharePreference.getInstance().setNumberEveryPage(_pageSize);//存放每页数量
                        UtilsSharePreference.getInstance().savePageSum(mPageSum);
                        List<Bean4SportData.DataListEntity> _everyDayDataList = _bean.getDataList();
                        // Reversed so that the server's first entry ends up last; on page 1
                        // setDataList jumps to the last item, so that entry is shown first.
                        Collections.reverse(_everyDayDataList);
                        Collections.reverseOrder(new SortByDataTime());
                        ArrayList<Fragment> _fragementList = getList(_everyDayDataList);
                        // Page 1 replaces everything, so the old fragments and pager views are
                        // cleared before the prepend.
                        if (_pageIndex == 1) {
                            getView().getmSportDataViewPager().removeAllViews();
                            if (getView().getmAllList() != null)
                                getView().getmAllList().clear();
                        }
                        // Order matters: setmAllList records the insert count that setDataList
                        // then uses to keep the position.
                        getView().setmAllList(_fragementList);
                        getView().setDataList();
                    }
                    getView().onDismissDialog();
                } else if (_currAction.equals(EventId.EVENT_ID_FAILED)) {
                    // The dialog is closed on any failure, but only a failed page 1 gets a
                    // fallback.
                    getView().onShowErrorToast();
                    getView().onDismissDialog();
                    if (mPageIndex == 1) {
                        DBManager _DBManager = DBManager.getIntance(mContext, LocalDataUtils.readCustomer(mContext).getId());
                        // Looks up cached rows for page 1 in the current customer's database; only
                        // the first match is used.
                        List<BeanDBSportData> _DBManagerAllObject = _DBManager.getAllObject(BeanDBSportData.class, Selector.from(BeanDBSportData.class).where(WhereBuilder.b("page_index", "==", 1)));
                        if (_DBManagerAllObject.size() != 0) {
                            UtilLogs.e("EVENT_ID_FAILED page is 1 and db had data then select from db now");
                            // The cached JSON goes to BaseMvpRequest with the sport task type and
                            // the Bean4SportData class, to be parsed as though it came from the
                            // network.
                            String _JsonString = _DBManagerAllObject.get(0).getJson();
                            //show json data
                            BaseMvpRequest.testGetNetDataNoCode(RequestConstants.TASK_TYPE_SPORT_GETDATA_V1_4_INT, _JsonString, Bean4SportData.class);
                        } else {
                            UtilLogs.e("EVENT_ID_FAILED page is 1 and db not not had data then insert bad data to  db now");
                            // With no cached row, a fixed page-1 JSON is built here.
                            String _dataJsonString = " {\n" +
                                    "    \"pageSize\": 2,\n" +
                                    "    \"dataList\": [\n" +
                                    "      {\n" +
                                    "        \"weight\": 0,\n" +
                                    "        \"calories\": 0,\n" +
                                    "        \"title\": \"今天\",\n" +
                                    "        \"dateTime\": 1490112000000,\n" +
                                    "        \"cestimate\": \"你今天还差257kcal达到目标\",\n" +
                                    "        \"westimate\": \"您的体重有点低，适度增加些体重可以让您更健康～\",\n" +
                                    "        \"totalSleep\": 0,\n" +
                                    "        \"sleepStartTime\": 0,\n" +
                                    "        \"sleepEndTime\": 0,\n" +
                                    "        \"sestimate\": \"您的睡眠时间有点少，白天精神状态可能会比较差哦～\",\n" +
                                    "        \"venueSport\": 0,\n" +
                                    "        \"venueDuration\": 0,\n" +
                                    "        \"venueCalories\": 0,\n" +
                                    "        \"sportDataList\": [\n" +
                                    "          {\n" +
                                    "            \"fieldOne\": 0,\n" +
                                    "            \"fieldOneUnit\": \"步\",\n" +
                                    "            \"fieldTwo\": 0,\n" +
                                    "            \"fieldTwoUnit\": \"公里\",\n" +
                                    "            \"sportName\": \"步行\",\n" +
                                    "            \"sort\": 1,\n" +
                                    "            \"sportType\": 2,\n" +
                                    "            \"calories\": 0,\n" +
                                    "            \"duration\": 0\n" +
                                    "          }\n" +
                                    "        ],\n" +
                                    "        \"detailData\": {},\n" +
                                    "        \"bmi\": 0,\n" +
                                    "        \"duration\": 0\n" +
                                    "      }\n" +
                                    "    ],\n" +
                                    "    \"pageIndex\": 1,\n" +
                                    "    \"total\": 1\n" +
                                    "  }\n";
                            // Saved as page 1 without a customer id, then page 1 is requested
                            // again. If that retry also fails, the lookup above now finds this
                            // row, because it filters only on page_index, so the cached branch is
                            // taken instead of seeding again.
                            BeanDBSportData _beanDB = new BeanDBSportData();
                            _beanDB.setJson(_dataJsonString);
                            _beanDB.setPage_index(1);
                            _beanDB.setInsert_time(System.currentTimeMillis());
                            List<BeanDBSportData> mlist = new ArrayList<>();
                            mlist.add(_beanDB);
                            _DBManager.saveOrupdateAll(mlist);
                            getModel().getSportDataFromTo(1, true);//try again
                        }
                    }

                } else if (_currAction.equals(EventId.EVENT_ID_PICTURE_OPERATION_SUCCESS)) {
                    getView().onDismissDialog();
                } else if (_currAction.equals(EventId.EVENT_ID_NEED_RELOGIN)) {//need relogin
                    getView().onDismissDialog();
                    // Re-login runs only when the event info is a Context, which is passed on
                    // together with the task type.
                    if (_data instanceof Context) {
                        onServerTellNeedRelogin(_taskType, (Context) _data);
                    }
                }
            } else {
                // Arrow clicks move the view one page left or right; setLeftItem may show the
                // no-more-data message instead.
                if (_currAction.equals(EventId.EVENT_ID_CLICK_LEFT_ARROW)) {
                    getView().setLeftItem();
                } else {
                    if (_currAction.equals(EventId.EVENT_ID_CLICK_RIGHT_ARROW))
                        getView().setRightItem();
                    else if (_currAction.equals(EventId.EVENT_ID_REFRESH_FRAGEMNT_DATA)) {
                        // Refresh empties the view, reloads page 1 and resets the stored page
                        // index to 1; no progress dialog is shown for it.
                        getView().reset();
                        mPageIndex = 1;
                        getModel().getSportDataFromTo(1, false);
                        UtilsSharePreference.getInstance().saveSportPageIndexCurrent(1);
                    }
                }
            }
        }
    }

    class SortByDataTime implements Comparator {
        public int compare(Object o1, Object o2) {
            Bean4SportData.DataListEntity s1 = (Bean4SportData.DataListEntity) o1;
            Bean4SportData.DataListEntity s2 = (Bean4SportData.DataListEntity) o2;
            return s1.getDateTime() > s2.getDateTime() ? 0 : 1;
        }
    }

    @Override
    public ArrayList<Fragment> getList(List<Bean4SportData.DataListEntity> pDataList) {
        ArrayList<Fragment> _list = new ArrayList<>();
        if (pDataList != null) {
            int _daySize = pDataList.size();
            for (int i = 0; i < _daySize; i++) {
                Bean4SportData.DataListEntity _entity = pDataList.get(i);
                Fragment4OneSportDay _oneSportDay = new Fragment4OneSportDay();
                _oneSportDay.setmDataEntity(_entity);
                _list.add(_oneSportDay);
            }
        }
        return _list;
    }

    @Override
    public int getTotal() {
        return mTotlal;
    }
}
