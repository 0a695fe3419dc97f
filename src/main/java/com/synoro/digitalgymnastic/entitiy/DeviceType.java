/*
 * Groups Device entries into three public lists, each created empty when a DeviceType is
 * constructed, so they start non-null.
 */
package com.synoro.digitalgymnastic.entitiy;

import java.util.ArrayList;

public class DeviceType {
    public ArrayList<Device> dailyDeviceList = new ArrayList<>();
    public ArrayList<Device> aerobicDeviceList = new ArrayList<>();
    public ArrayList<Device> powerDeviceList = new ArrayList<>();

    /**
     * Device is an inner, non-static class, so creating one needs an enclosing DeviceType
     * instance.
     */
    public class Device {
        public String icon;
        public int id;
        public String name;
    }

}
