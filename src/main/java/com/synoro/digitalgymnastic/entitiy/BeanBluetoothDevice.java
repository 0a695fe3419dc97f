/*
 * An immutable pair of a device's MAC address and name, both set once in the constructor, with no
 * setters.
 */
package com.synoro.digitalgymnastic.entitiy;

/**
 * 蓝牙设备
 */
public class BeanBluetoothDevice {

    private String mac;
    private String name;

    public BeanBluetoothDevice(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }
}
