// Stand-in for xUtils 2's HttpHandler: one running request of HttpUtils. It hands the callbacks to
// the main thread; after cancel() the connection is closed and no callback is delivered.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.net.HttpURLConnection;

public class HttpHandler<T> {
    public final RequestCallBack<T> callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The connection that cancel() closes. */
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Runs the callback step on the main thread unless the request was cancelled by then. */
    public void post(Runnable step) {
        main.post(() -> {
            if (!cancelled) step.run();
        });
    }
}
