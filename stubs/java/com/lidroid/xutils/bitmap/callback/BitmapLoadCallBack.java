// Stand-in for xUtils 2's BitmapLoadCallBack: given to BitmapUtils.display, it receives the result
// on the main thread instead of BitmapUtils showing it in the view.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {

    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
                                         BitmapLoadFrom from);

    /** @param drawable the configured load-failed image, or null */
    public abstract void onLoadFailed(T container, String uri, Drawable drawable);
}
