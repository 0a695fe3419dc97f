package com.synoro.digitalgymnastic.utils;

/**
 * 常量
 */
public class Contants {

    /** LocalDataUtils.setWhereFrom：从设备页设置闹钟进入首页 */
    public static final int FROM_SET_CLOCK = 1;

    /** HikoDigitalgyApplication.scanDevice：按服务UUID扫描手环 */
    public static final int scanbyuuid = 1;
}
