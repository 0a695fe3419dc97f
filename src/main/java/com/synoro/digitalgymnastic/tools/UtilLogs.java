/*
 * Logs at debug and error level under one fixed tag. A null msg is logged as the text "null".
 */
package com.synoro.digitalgymnastic.tools;

import android.util.Log;

/**
 * 日志，固定 tag
 */
public class UtilLogs {

    private static final String TAG = "DigitalGymnastic";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
