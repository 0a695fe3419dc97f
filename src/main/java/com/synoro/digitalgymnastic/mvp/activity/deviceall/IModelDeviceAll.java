/*
 * Model contract with one call that starts loading all devices.
 */
package com.synoro.digitalgymnastic.mvp.activity.deviceall;

import com.synoro.digitalgymnastic.mvp.baseMvp.IBaseModel;

/**
 * <pre>
 *function: 获取所有设备
 * </pre>
 */
public interface IModelDeviceAll extends IBaseModel {
    void getDeviceAllList();
}
