/*
 * Holds the daily, aerobic and power device lists, each made of Device entries with an id, an icon
 * path and a name.
 */
package com.synoro.digitalgymnastic.mvp.activity.deviceall;

import java.util.ArrayList;

/**
 * <pre>
 *function:返回所有设备
 * </pre>
 */
public class BeanDeviceType {

    public ArrayList<Device> dailyDeviceList = new ArrayList<>();
    public ArrayList<Device> aerobicDeviceList = new ArrayList<>();
    public ArrayList<Device> powerDeviceList = new ArrayList<>();

    public class Device {
        public int id;
        public String icon;
        public String name;
    }

}
