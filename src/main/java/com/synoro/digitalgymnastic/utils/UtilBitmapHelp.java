/*
 * Builds a new BitmapUtils on the application context on each call, so display settings made by
 * one caller do not reach another.
 */
package com.synoro.digitalgymnastic.utils;

import com.lidroid.xutils.BitmapUtils;
import com.synoro.digitalgymnastic.HikoDigitalgyApplication;

/**
 * 图片加载
 */
public class UtilBitmapHelp {

    /**
     * 每次给出新的 BitmapUtils：各调用方随后设置自己的默认加载图和失败图，互不影响
     */
    public static BitmapUtils getInstance() {
        return new BitmapUtils(HikoDigitalgyApplication.getInstance());
    }
}
