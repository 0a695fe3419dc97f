// Stand-in for xUtils 2's BitmapLoadFrom: where BitmapUtils got a displayed bitmap.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom { MEMORY_CACHE, URI }
