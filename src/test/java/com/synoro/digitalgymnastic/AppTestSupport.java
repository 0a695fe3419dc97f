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

    /** Logs the seeded customer 88 in, as the login screen leaves it. */
    public static void login(android.content.Context context) {
        com.synoro.digitalgymnastic.utils.LocalDataUtils.saveCustomer(context, new com.google.gson.Gson().fromJson(
                "{\"id\":\"88\",\"loginToken\":\"seed-token-88\",\"gender\":\"1\",\"name\":\"小明\"}",
                com.synoro.digitalgymnastic.entitiy.Customer.class));
        com.synoro.digitalgymnastic.utils.LocalDataUtils.saveLoginInfo(context, true);
    }

    /** The body of a page or file the server serves, as a WebView or image loader would fetch it. */
    public static String fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive from worker threads). */
    /** A slow upward swipe to the end of a list, which stops there (scroll state back to idle). */
    public static void swipeToEnd(android.view.View list) {
        long t = android.os.SystemClock.uptimeMillis();
        int[][] moves = {{0, 400}, {500, 300}, {1000, -20000}, {5000, -20000}};
        int[] actions = {0, 2, 2, 1}; // DOWN, MOVE, MOVE, UP
        for (int i = 0; i < moves.length; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + moves[i][0], actions[i], 50, moves[i][1], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // runs what is due, and moves the looper's clock on for delayed posts
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
