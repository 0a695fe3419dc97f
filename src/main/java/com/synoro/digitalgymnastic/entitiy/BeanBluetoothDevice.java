package com.synoro.digitalgymnastic.entitiy;

/**
 * 蓝牙设备
 */
public class BeanBluetoothDevice {

    private String mac;

    public BeanBluetoothDevice(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
