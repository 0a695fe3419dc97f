/*
 * Declares what a one-day sports page must be able to display, as called by its presenter. This
 * covers the top pager of per-sport fragments, up to four menu slots plus a "more" entry, the
 * calorie, body, venue, heart-rate and sleep panels, and the title, sync view, toast and progress
 * controls.
 */
package com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayData;

import com.synoro.digitalgymnastic.mvp.fragment.DataPage.OneDayTopData.Fragment4OneSportDayTopData;

import java.util.List;

public interface IView4OneSportDay {
    void setTopFragmentLayoutList(List<Fragment4OneSportDayTopData> pList);

    void setXiaoHaoHour(String pHourString);

    void setXiaoHaoMin(String pMinString);

    void setHourUnitGone();

    void SetMinUnitGone();

    void inputMeiRiXiaoHao(double pCalori, String mate);

    void inputBodySet(double pBmi, double pWeight, String mate);

    void inputCGLayout(int pType, int pCalories, String pHour, String pMin);

    void inputHeartLayout(int pMaxSpeed, int pNormalSpeed, String pResult);

    void inputSleepLayout(String pHourString, String pMinString, String pStartHour,
                          String pEndHour, String mate);

    void showRadioMore();

    void showRadioOne(int imgResId, String pNameString);

    void showRadioTwo(int imgResId, String pNameString);

    void showRadioThree(int imgResId, String pNameString);

    void showRadioFour(int imgResId, String pNameString);

    /**
     * The presenter passes true when no device MAC is bound and false otherwise, and only when the
     * sport list is empty.
     */
    void setAlertMessage(boolean pIsHandHand);

    void showBleSysView(boolean pIsShow);

    void setTitle(String pTitle);

    void changBleState(String pTimes);

    void showToast(String pMesage);

    void hidenProgress();
}
