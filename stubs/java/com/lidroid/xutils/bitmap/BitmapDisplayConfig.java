// Stand-in for xUtils 2's BitmapDisplayConfig: how BitmapUtils shows an image (placeholders,
// decoding config and the size big images are scaled down to).
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.Point;

public class BitmapDisplayConfig {
    /** Drawable resources shown while loading and after a failed load; 0 shows nothing. */
    public int loadingImage;
    public int loadFailedImage;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    /** Images larger than this are decoded scaled down, unless showOriginal; null keeps them. */
    public Point maxSize;
    public boolean showOriginal;
}
