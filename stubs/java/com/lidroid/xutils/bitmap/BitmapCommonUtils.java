// Stand-in for xUtils 2's BitmapCommonUtils: the screen size, as BitmapUtils' maximum image size.
package com.lidroid.xutils.bitmap;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class BitmapCommonUtils {

    public static Point getScreenSize(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return new Point(m.widthPixels, m.heightPixels);
    }
}
