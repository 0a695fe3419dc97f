/*
 * Turns one day's sport data into calls on IView4OneSportDay and drives the Bluetooth sync
 * feedback for that page. initSportList first builds the top pager and menu from the sport list,
 * sorted by its sort key, and then fills the title, calorie and duration, body, sleep, venue and
 * heart-rate panels, storing the heart-rate detail in preferences. registerBleUIHandler shows the
 * sync view and arms a 12-second timeout, but only when a MAC is bound and the stored receive flag
 * is set. handlerUI then reacts to scan, connect and sync-result codes from the application, and
 * clears the receive flag on timeout, scan failure and each sync result. unRegisterUIHandle
 * detaches the handler and cancels the timeout.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayData;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.synoro.digitalgymnastic.HikoDigitalgyApplication;
import com.synoro.digitalgymnastic.UIHandler;
import com.synoro.digitalgymnastic.entitiy.BeanBluetoothDevice;
import com.synoro.digitalgymnastic.entitiy.BeanHeartRateHistoryDetail;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.Bean4SportData;
import com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayTopData.Fragment4OneSportDayTopData;
import com.synoro.digitalgymnastic.tools.UtilLogs;
import com.synoro.digitalgymnastic.utils.Contants;
import com.synoro.digitalgymnastic.utils.SportType;
import com.synoro.digitalgymnastic.utils.Utils;
import com.synoro.digitalgymnastic.utils.UtilsSharePreference;
import com.dorletix.enterprisedigital.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Presenter4FragmentOneDayData implements UIHandler {

    /**
     * Receives every result; it is set once in the constructor.
     */
    private final IView4OneSportDay mView;

    /**
     * The application singleton holds the bound MAC and the shared updateTime, and performs the
     * scan, connect, close and handler registration calls.
     */
    HikoDigitalgyApplication mApp = HikoDigitalgyApplication.getInstance();

    /**
     * A Handler made with no arguments binds to the Looper of the constructing thread, so the
     * presenter has to be created on a thread that has one.
     */
    Handler mTimeOutHandler=new Handler();
    /**
     * Fires 12 s after registerBleUIHandler unless a sync result cancels it first; it clears the
     * stored receive flag and hides the sync view so the page does not stay in the syncing state.
     */
    Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            UtilsSharePreference.getInstance().saveReceiveStatus(false);
            mView.showBleSysView(false);
        }
    };


    public Presenter4FragmentOneDayData(IView4OneSportDay Iview) {
        this.mView = Iview;
    }

    /**
     * The top layout runs first because it sorts the entity's sport list in place. Both steps do
     * nothing when the entity is null.
     */
    public void initSportList(Bean4SportData.DataListEntity pDataEntity) {
        inputTopLayout(pDataEntity);
        inputListLayout(pDataEntity);
    }

    /**
     * Builds one top fragment per entry, plus a parallel image list from SportType and a parallel
     * name list, in sorted order, so menu slot i matches fragment i. inputMenu runs even when the
     * list is null or empty, which leads to the alert path.
     */
    private void inputTopLayout(Bean4SportData.DataListEntity pDataEntity) {
        if (pDataEntity != null) {
            List<Bean4SportData.DataListEntity.SportDataListEntity> _sportDataList = pDataEntity.getSportDataList();
            //标题图的标，名称
            List<Integer> _localImage = new ArrayList<>();
            List<String> _localName = new ArrayList<>();

            List<Fragment4OneSportDayTopData> _topLayoutList = new ArrayList<>();
            if (_sportDataList != null) {
                //排序
                Collections.sort(_sportDataList, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        Bean4SportData.DataListEntity.SportDataListEntity s1 = (Bean4SportData.DataListEntity.SportDataListEntity) o1;
                        Bean4SportData.DataListEntity.SportDataListEntity s2 = (Bean4SportData.DataListEntity.SportDataListEntity) o2;
                        return s1.getSort() - s2.getSort(); // 比较两个对象
                    }

                });
                int _size = _sportDataList.size();
                if (_size != 0) {
                    for (int i = 0; i < _size; i++) {
                        Bean4SportData.DataListEntity.SportDataListEntity _date = _sportDataList.get(i);
                        Fragment4OneSportDayTopData _topLayout = new Fragment4OneSportDayTopData();
                        _topLayout.setmData(_date);
                        _topLayoutList.add(_topLayout);

                        int _type = _date.getSportType();
                        String _name = _date.getSportName();

                        _localImage.add(SportType.getSportImage(_type));
                        _localName.add(_name);
                    }
                }
            }
            inputMenu(_localImage, _localName);
            mView.setTopFragmentLayoutList(_topLayoutList);
        }
    }

    /**
     * Fills the menu from the front of two parallel lists, so pLocalName needs at least as many
     * entries as pList uses. Sizes one to four fill that many slots. Above four, the "more" entry
     * is shown and slots one to four get entries 0 to 3.
     */
    public void inputMenu(List<Integer> pList, List<String> pLocalName) {
        int _size = pList.size();
        if (_size != 0) {
            if (_size > 4) {
                mView.showRadioMore();
                Integer _imgInt1 = pList.get(0);
                mView.showRadioOne(_imgInt1, pLocalName.get(0));
                Integer _imgInt2 = pList.get(1);
                mView.showRadioTwo(_imgInt2, pLocalName.get(1));
                Integer _imgInt3 = pList.get(2);
                mView.showRadioThree(_imgInt3, pLocalName.get(2));
                Integer _imgInt4 = pList.get(3);
                mView.showRadioFour(_imgInt4, pLocalName.get(3));
            } else {
                Integer _imgInt1 = pList.get(0);
                mView.showRadioOne(_imgInt1, pLocalName.get(0));
                if (_size == 2) {
                    Integer _imgInt2 = pList.get(1);
                    mView.showRadioTwo(_imgInt2, pLocalName.get(1));
                } else if (_size == 3) {
                    Integer _imgInt2 = pList.get(1);
                    mView.showRadioTwo(_imgInt2, pLocalName.get(1));

                    Integer _imgInt3 = pList.get(2);
                    mView.showRadioThree(_imgInt3, pLocalName.get(2));
                } else if (_size == 4) {
                    Integer _imgInt2 = pList.get(1);
                    mView.showRadioTwo(_imgInt2, pLocalName.get(1));

                    Integer _imgInt3 = pList.get(2);
                    mView.showRadioThree(_imgInt3, pLocalName.get(2));

                    Integer _imgInt4 = pList.get(3);
                    mView.showRadioFour(_imgInt4, pLocalName.get(3));
                }
            }
        } else {
            // With no sports to show, the alert flag tells the view whether a device is bound:
            // true when bindMAC is empty.
            if (TextUtils.isEmpty(mApp.bindMAC)) {
                mView.setAlertMessage(true);
            } else {
                mView.setAlertMessage(false);
            }
        }

    }

    /**
     * Each panel reads its own entity fields independently, so a zero or empty value only affects
     * that panel's display.
     */
    private void inputListLayout(Bean4SportData.DataListEntity pDataEntity) {
        if (pDataEntity != null) {
            //标题
            String _title = pDataEntity.getTitle();
            mView.setTitle(_title);

            //每日消耗
            double _calori = pDataEntity.getCalories();
            int _duration = pDataEntity.getDuration();
            String _mate = pDataEntity.getCestimate();
            mView.inputMeiRiXiaoHao(_calori, _mate);
            // Duration goes through setHourAndMin, which may hide a unit when formatting yields an
            // empty string.
            setHourAndMin(_duration);

            //身体数据
            double _bmi = pDataEntity.getBmi();
            double _weight = pDataEntity.getWeight();
            String _wes = pDataEntity.getWestimate();
            mView.inputBodySet(_bmi, _weight, _wes);

            //睡眠的设置
            int _sleepTotal = pDataEntity.getTotalSleep();//2100s=35mins
            String _sleepStartTime = pDataEntity.getSleepStartTime();
            String _sleepEndTime = pDataEntity.getSleepEndTime();
            String _smate = pDataEntity.getSestimate();
            // A start or end time of "0" or an empty one is shown as "00:00".
            if ("0".equals(_sleepStartTime)||TextUtils.isEmpty(_sleepStartTime)) {
                _sleepStartTime = "00:00";
            }
            if ("0".equals(_sleepEndTime)||TextUtils.isEmpty(_sleepEndTime)) {
                _sleepEndTime = "00:00";
            }
            // A total of zero replaces the server's estimate text with the default sleep string
            // resource.
            if (_sleepTotal == 0) {
                _smate = mApp.getString(R.string.string_default_sleep_mate);
            }
            String _sleepHourString;
            String _sleepMinString;
            if (_sleepTotal != 0) {

                // Whole hours, then leftover whole minutes, with seconds dropped: 5459 s gives 1 h
                // and 30 min, because 5459 % 3600 = 1859 and 1859 / 60 = 30.
                int _hour = _sleepTotal / 3600;
                int _min = _sleepTotal % 3600 / 60;
                _sleepHourString = Utils.intAddZero(_hour);
                _sleepMinString = Utils.intAddZero(_min);
            } else {
                _sleepHourString = Utils.intAddZero(0);
                _sleepMinString = Utils.intAddZero(0);

            }
            mView.inputSleepLayout(_sleepHourString, _sleepMinString, _sleepStartTime, _sleepEndTime, _smate);

            //场地
            int _venueSport = pDataEntity.getVenueSport();
            int _Venuecalories = pDataEntity.getVenueCalories();
            int _venueDuration = pDataEntity.getVenueDuration();
            String _VenueHourString;
            String _venueMinString;
            if (_venueDuration != 0) {
                int _totalMin = (_venueDuration + 59) / 60;//不足一分钟的按照一分钟计算
                int _hour = _totalMin / 60;
                // A partial minute counts as a whole minute. For example, 90 s gives 0 h and 2
                // min, and 3600 s gives 1 h and 0 min.
                int _min = _totalMin % 60;
                _VenueHourString = Utils.intAddZero(_hour);
                _venueMinString = Utils.intAddZero(_min);
            } else {
                _VenueHourString = Utils.intAddZero(0);
                _venueMinString = Utils.intAddZero(0);
            }
            mView.inputCGLayout(_venueSport, _Venuecalories, _VenueHourString, _venueMinString);

            //心率
            Bean4SportData.DataListEntity.DetailDataEntity _detailData = pDataEntity.getDetailData();
            // Without detail data the panel gets 0, 0 and "", and nothing is saved to preferences.
            int _average = 0;
            int _max = 0;
            String _eval = "";
            if(_detailData!=null){
                 _average = _detailData.getAverage();
                 _max = _detailData.getMaxRate();
                 _eval = _detailData.getTrainEval();
                // The detail is persisted only when present, so any previously stored detail is
                // left as is for days without one.
                saveBeanHeartRateDetail(_detailData);
            }

            mView.inputHeartLayout(_average, _max, _eval);
        }
    }

    /**
     * Copies the detail fields one by one into a BeanHeartRateHistoryDetail and hands it to
     * UtilsSharePreference.saveHeartRateDetail.
     */
    private void saveBeanHeartRateDetail(Bean4SportData.DataListEntity.DetailDataEntity pDetailData) {
        BeanHeartRateHistoryDetail beanHeartRateHistoryDetail = new BeanHeartRateHistoryDetail();
        beanHeartRateHistoryDetail.setAerobicRate(pDetailData.getAerobicRate());
        beanHeartRateHistoryDetail.setAnaerobicRate(pDetailData.getAnaerobicRate());
        beanHeartRateHistoryDetail.setAverage(pDetailData.getAverage());
        beanHeartRateHistoryDetail.setDateTime(pDetailData.getDateTime());
        beanHeartRateHistoryDetail.setDuration(pDetailData.getDuration());
        beanHeartRateHistoryDetail.setFatConsumption(pDetailData.getFatConsumption());
        beanHeartRateHistoryDetail.setFree(pDetailData.getFree());
        beanHeartRateHistoryDetail.setHeartRateData(pDetailData.getHeartRateData());
        beanHeartRateHistoryDetail.setMaxStandard(pDetailData.getMaxStandard());
        beanHeartRateHistoryDetail.setRedThread(pDetailData.getRedThread());
        beanHeartRateHistoryDetail.setTrainEval(pDetailData.getTrainEval());
        beanHeartRateHistoryDetail.setType(pDetailData.getType());
        beanHeartRateHistoryDetail.setWarmUp(pDetailData.getWarmUp());
        UtilsSharePreference.getInstance().saveHeartRateDetail(beanHeartRateHistoryDetail);
    }


    /**
     * Truncates to whole hours and minutes, so 3725 s gives 1 h and 2 min, each padded by
     * Utils.intAddZero. A zero duration bypasses intAddZero and sets "00" for both directly.
     */
    private void setHourAndMin(int pDuration) {
        if (pDuration != 0) {

            int _hour = pDuration / 3600;
            int _min = pDuration % 3600 / 60;
            String _hourString = Utils.intAddZero(_hour);

            // An empty formatted value hides the unit instead of setting the text; the minute
            // value below follows the same rule.
            if (TextUtils.isEmpty(_hourString)) {
                mView.setHourUnitGone();
            } else {
                mView.setXiaoHaoHour(_hourString);
            }

            String _MinString = Utils.intAddZero(_min);
            if (TextUtils.isEmpty(_MinString)) {
                mView.SetMinUnitGone();
            } else {
                mView.setXiaoHaoMin(_MinString);
            }
        } else {
            mView.setXiaoHaoHour("00");
            mView.setXiaoHaoMin("00");
        }
    }

    /**
     * Does nothing without a bound MAC. Sync starts only when the stored receive flag is set. Only
     * today's page receives the sync messages and scans.
     */
    public void registerBleUIHandler(boolean pIsTody) {

        // Once the flag is set, today's page and other pages alike show the sync view and post the
        // timeout, but only today's page registers and scans. When the flag is unset, it is saved
        // false again and the view is hidden.
        if (!TextUtils.isEmpty(mApp.bindMAC)) {
            if (UtilsSharePreference.getInstance().getReceiveStatus()) {
                if (pIsTody) {
                    // 只有今天的页面接收同步消息，否则后恢复的相邻页面会占用唯一的接收者
                    HikoDigitalgyApplication.getInstance().registerUIHandler(this);
                    mApp.scanDevice(Contants.scanbyuuid);
                }
                mView.showBleSysView(true);
                // 同步超时后隐藏同步状态
                mTimeOutHandler.postDelayed(mTimeOutRunnable, 12*1000);
            } else {
                UtilsSharePreference.getInstance().saveReceiveStatus(false);
                mView.showBleSysView(false);
            }
        }
    }

    /**
     * Dispatches the application's message codes. Codes 110, 170 and 200 only log, and any code
     * not listed is ignored.
     */
    @Override
    public void handlerUI(Message msg) {
        switch (msg.what) {
            case 9000:// 扫描到设备
                // For code 9000, msg.obj carries the scanned BeanBluetoothDevice.
                BeanBluetoothDevice  _Devices = (BeanBluetoothDevice) msg.obj;
                String  _mac = _Devices.getMac();
                UtilLogs.e("bind mac is " + mApp.bindMAC + "-->scan " + _mac);
                // Devices other than the bound one are skipped without stopping the scan.
                if (_mac.equals(HikoDigitalgyApplication.getInstance().bindMAC)) {
                    mApp.stopScan();
                    // The scan is stopped before connecting. When connecting returns false, the
                    // connection is closed, the sync view is hidden and the flag is cleared, the
                    // same teardown as the 9001 scan timeout.
                    if (mApp.connecting(mApp.bindMAC)) {
                        mView.showToast(mApp.getString(R.string.string_connecting_device));
                    } else {
                        mView.showToast(mApp.getString(R.string.string_not_scan_device_please_sys_hand));
                        mApp.close();
                        mView.showBleSysView(false);
                        UtilsSharePreference.getInstance().saveReceiveStatus(false);
                    }
                }
                break;
            case 9001:// 扫描超时
                mView.showToast(mApp.getString(R.string.string_not_scan_device_please_sys_hand));
                mApp.close();
                UtilsSharePreference.getInstance().saveReceiveStatus(false);
                mView.showBleSysView(false);
                break;
            case 110:
                UtilLogs.e("BLE_RECORDCOUNT_CODE");

                break;
            case 170:
                UtilLogs.e("BLE_SPORTDATA_CODE");

                break;
            case 200:
                UtilLogs.e("BLE_GETSLEEP_CODE");
                break;
            case 9010:// 是数据吗
                UtilLogs.e("BLEDataType");
                // Requests the record count as the next step once the device reports data, and
                // tells the user sync has begun.
                mApp.getRecordCount();
                mView.showToast(mApp.getString(R.string.string_begin_sys_data));
                break;
            case 210://运动同步成功了;
                // The timeout is cancelled first so it cannot fire after a success and hide the
                // view again.
                removeTimerOutHandler();
                // updateTime lives on the application, so the new timestamp is shared beyond this
                // page; the view shows it through changBleState.
                mApp.updateTime = mApp.getCurrentTime();
                mView.changBleState(mApp.updateTime);
                mView.showToast(mApp.getString(R.string.string_sport_data_syn_ok));
                mView.hidenProgress();
                UtilsSharePreference.getInstance().saveReceiveStatus(false);
                break;
            case 220://运动同步失败
                // Unlike the success codes, failures leave updateTime unchanged.
                mView.showToast(mApp.getString(R.string.string_sport_data_syn_fail));
                mView.hidenProgress();
                UtilsSharePreference.getInstance().saveReceiveStatus(false);
                removeTimerOutHandler();
                break;
            case 230:///睡眠数据同步成功
                removeTimerOutHandler();
                mApp.updateTime = mApp.getCurrentTime();
                mView.changBleState(mApp.updateTime);
                mView.showToast(mApp.getString(R.string.string_sleep_data_syn_ok));
                mView.hidenProgress();
                UtilsSharePreference.getInstance().saveReceiveStatus(false);
                break;
            case 240:// 睡眠数据同步失败
                mView.showToast(mApp.getString(R.string.string_sleep_data_syn_fail));
                mView.hidenProgress();
                UtilsSharePreference.getInstance().saveReceiveStatus(false);
                removeTimerOutHandler();
                break;
        }
    }

    /**** 解绑handler **/
    public void unRegisterUIHandle() {
        // Asks the application to drop its UI handler and then cancels any pending timeout; call
        // this when the page goes away so no later message or timeout reaches this view.
        mApp.unRegisterUIHandler();
        removeTimerOutHandler();
    }

    /**** 移除超时回调 **/
    public void removeTimerOutHandler() {
        if (mTimeOutHandler != null && mTimeOutRunnable != null) {
            UtilLogs.e("removeTimerOutHandler");
            // Passing null removes every pending callback and message on this handler, not only
            // mTimeOutRunnable, so timeouts posted by repeated registerBleUIHandler calls are all
            // cleared.
            mTimeOutHandler.removeCallbacksAndMessages(null);
        }
    }
}
