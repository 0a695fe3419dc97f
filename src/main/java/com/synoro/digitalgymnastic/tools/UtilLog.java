/*
 * Logs at error level. String.valueOf turns a null msg into the text "null".
 */
package com.synoro.digitalgymnastic.tools;

import android.util.Log;

/**
 * 日志
 */
public class UtilLog {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
