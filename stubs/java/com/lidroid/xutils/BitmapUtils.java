// Stand-in for xUtils 2's BitmapUtils: displays an image URL (fetched over HTTP on a worker thread)
// or a file path in an ImageView, or as any other view's background, with placeholder images and a
// small in-memory cache shared by all instances (no disk cache: the cache path is not used).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {
    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, 16 << 20)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private final Context context;
    private final BitmapDisplayConfig config = new BitmapDisplayConfig();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The latest uri asked for each view; only that one is shown when it arrives (main thread). */
    private final Map<View, String> pending = new WeakHashMap<>();
    private int threadPoolSize = 3;
    private ExecutorService pool;
    /** Raised by cancel(); loads started before it are dropped. */
    private volatile int generation;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public BitmapUtils(Context context, String diskCachePath) {
        this(context);
    }

    public void configDefaultLoadingImage(int resId) {
        config.loadingImage = resId;
    }

    public void configDefaultLoadFailedImage(int resId) {
        config.loadFailedImage = resId;
    }

    public void configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
        config.bitmapConfig = bitmapConfig;
    }

    public void configDefaultBitmapMaxSize(Point maxSize) {
        config.maxSize = maxSize;
    }

    public void configDefaultShowOriginal(boolean showOriginal) {
        config.showOriginal = showOriginal;
    }

    /** Takes effect for loads started before the first display only. */
    public void configThreadPoolSize(int size) {
        threadPoolSize = Math.max(1, size);
    }

    public void clearCache(String uri) {
        if (uri != null) CACHE.remove(uri);
    }

    /** Drops every load of this instance still running; their views keep what they show. */
    public void cancel() {
        generation++;
        pending.clear();
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        if (container == null) return;
        pending.remove(container);
        Bitmap cached = uri == null ? null : CACHE.get(uri);
        if (cached != null) {
            completed(container, uri, cached, callBack, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        if (uri == null || uri.isEmpty()) {
            failed(container, uri, callBack);
            return;
        }
        if (config.loadingImage != 0) show(container, context.getDrawable(config.loadingImage));
        pending.put(container, uri);
        int gen = generation;
        if (pool == null) {
            pool = Executors.newFixedThreadPool(threadPoolSize, r -> {
                Thread t = new Thread(r, "BitmapUtils");
                t.setDaemon(true);
                return t;
            });
        }
        pool.execute(() -> {
            Bitmap bitmap = gen == generation ? load(uri) : null;
            main.post(() -> {
                if (gen != generation || !uri.equals(pending.get(container))) return;
                pending.remove(container);
                if (bitmap == null) {
                    failed(container, uri, callBack);
                } else {
                    CACHE.put(uri, bitmap);
                    completed(container, uri, bitmap, callBack, BitmapLoadFrom.URI);
                }
            });
        });
    }

    private <T extends View> void completed(T container, String uri, Bitmap bitmap, BitmapLoadCallBack<T> callBack,
                                            BitmapLoadFrom from) {
        // In this stub a callback only ever gets onLoadCompleted or onLoadFailed. xUtils also
        // calls its onPreLoad, onLoadStarted and onLoading steps, which stay silent here.
        if (callBack != null) {
            callBack.onLoadCompleted(container, uri, bitmap, config, from);
        } else {
            show(container, new BitmapDrawable(context.getResources(), bitmap));
        }
    }

    private <T extends View> void failed(T container, String uri, BitmapLoadCallBack<T> callBack) {
        Drawable drawable = config.loadFailedImage == 0 ? null : context.getDrawable(config.loadFailedImage);
        if (callBack != null) {
            callBack.onLoadFailed(container, uri, drawable);
        } else if (drawable != null) {
            show(container, drawable);
        }
    }

    private static void show(View container, Drawable drawable) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(drawable);
        } else {
            container.setBackground(drawable);
        }
    }

    /** Fetches and decodes the image on the worker thread; null when that fails. */
    private Bitmap load(String uri) {
        try {
            byte[] data;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
                c.setConnectTimeout(15000);
                c.setReadTimeout(15000);
                try {
                    if (c.getResponseCode() >= 300) return null;
                    data = readAll(c.getInputStream());
                } finally {
                    c.disconnect();
                }
            } else {
                data = readAll(new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri));
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = config.bitmapConfig;
            Point max = config.maxSize;
            if (max != null && !config.showOriginal && max.x > 0 && max.y > 0) {
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = 1;
                while (opts.outWidth / opts.inSampleSize > max.x || opts.outHeight / opts.inSampleSize > max.y) {
                    opts.inSampleSize *= 2;
                }
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream stream) throws IOException {
        try (InputStream in = stream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
