/*
 * Stand-in for the band device (the wristband that HikoDigitalgyApplication syncs over Bluetooth),
 * which can't be had here. The radio link is Android's Bluetooth (under Robolectric its shadows);
 * this class answers for the band itself once the app is connected to its address: how many records
 * it holds, its step records and sleep nights (erased when the app says they are saved) and its
 * battery level, and its clock, which the app sets. A band holds only what was recorded on it: a new
 * one has no records.
 * Step record: {"beginTime":"yyyy-MM-dd HH:mm","endTime":"yyyy-MM-dd HH:mm","steps":n}.
 * Sleep night: {"date":"yyyy-MM-dd","segments":[[status,"HH:mm","HH:mm"],...]} (status 0 light, 2 awake, 3 deep).
 */
package com.synoro.band;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BandDevice {

    /** The service the band advertises (what a scan by UUID looks for). */
    public static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");

    private static final Map<String, BandDevice> BANDS = new HashMap<>();

    private JSONArray mSteps = new JSONArray();
    private JSONArray mSleeps = new JSONArray();
    private int mPower;
    private long mClock;

    /** The band at this address (what answers there once connected). */
    public static synchronized BandDevice at(String mac) {
        BandDevice _band = BANDS.get(mac);
        if (_band == null) {
            _band = new BandDevice();
            BANDS.put(mac, _band);
        }
        return _band;
    }

    /** What the band records while worn: a step record or a sleep night. */
    public synchronized void record(JSONObject pStepOrSleep) {
        (pStepOrSleep.has("segments") ? mSleeps : mSteps).put(pStepOrSleep);
    }

    public synchronized void setPower(int pPercent) {
        mPower = pPercent;
    }

    public synchronized int power() {
        return mPower;
    }

    /** Sets the band's clock (ms since the epoch). */
    public synchronized void setClock(long pMillis) {
        mClock = pMillis;
    }

    /** The time last written to the band's clock, 0 before the app has set it. */
    public synchronized long clock() {
        return mClock;
    }

    public synchronized int recordCount() {
        return mSteps.length() + mSleeps.length();
    }

    /** The step records held (read out by the app). */
    public synchronized JSONArray steps() {
        return mSteps;
    }

    /** The sleep nights held (read out by the app). */
    public synchronized JSONArray sleeps() {
        return mSleeps;
    }

    /** Erases the sleep nights or the step records the app has saved. */
    public synchronized void erase(boolean pSleeps) {
        if (pSleeps) {
            mSleeps = new JSONArray();
        } else {
            mSteps = new JSONArray();
        }
    }
}
