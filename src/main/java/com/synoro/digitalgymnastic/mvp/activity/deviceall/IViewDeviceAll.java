/*
 * View contract a presenter uses to set the title, toggle the oxygen and power section headers
 * with View visibility constants, and fill both lists.
 */
package com.synoro.digitalgymnastic.mvp.activity.deviceall;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseView;

import java.util.ArrayList;

/**
 * <pre>
 *function: 获取所有设备的view层
 * </pre>
 */
public interface IViewDeviceAll extends IBaseView {
    void onVisibleOxygenTitle(int pVisible);
    void onVisiblePowerTitle(int pVisible);
    void onShowTitle(String pTitle);

    void onSetOxygenLVData(ArrayList<BeanDeviceType.Device> pList);
    void onSetPowerLVData(ArrayList<BeanDeviceType.Device> pList);

}
