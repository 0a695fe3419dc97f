/*
 * Presenter contract whose single method starts fetching all device data.
 */
package com.synoro.digitalgymnastic.mvp.activity.deviceall;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBasePresenter;

/**
 * <pre>
 *function: 获取所有设备的presenter层
 * </pre>
 */
public interface IPresenterDeviceAll extends IBasePresenter {
    void getDeviceAllData();
}
