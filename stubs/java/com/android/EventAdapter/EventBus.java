// Stand-in for the app-wide event bus the code imports as com.android.EventAdapter.EventBus: one
// Otto Bus (subscribers use Otto's @Subscribe) that may be used from any thread and always delivers
// on the main thread; an event posted elsewhere is handed to the main looper first.
package com.android.EventAdapter;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class EventBus extends Bus {
    private static final EventBus INSTANCE = new EventBus();

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> super.post(event));
        }
    }
}
