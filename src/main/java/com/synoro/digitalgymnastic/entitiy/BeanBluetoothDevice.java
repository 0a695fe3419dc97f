package com.synoro.digitalgymnastic.entitiy;

/**
 * 蓝牙设备
 */
public class BeanBluetoothDevice {

    private String mac;

    public String getMac() {
        return mac;
    }
}
