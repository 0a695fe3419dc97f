package com.synoro.digitalgymnastic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.server.GymServer;

import java.util.function.BooleanSupplier;

/** Test helper: starts the backend stand-in, points gym.server at it and waits on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static GymServer startServer() throws java.io.IOException {
        GymServer server = GymServer.start(0);
        System.setProperty("gym.server", server.baseUrl());
        HttpConnectUtils.reload();
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
