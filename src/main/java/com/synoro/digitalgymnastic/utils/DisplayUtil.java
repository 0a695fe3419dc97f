/*
 * Converts dp to pixels using the system density and rounds by adding 0.5. For example, 10dp at
 * density 1.5 gives 15.5, which is truncated to 15.
 */
package com.synoro.digitalgymnastic.utils;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    /** dp 转为像素 */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
