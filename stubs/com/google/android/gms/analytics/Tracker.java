/*
 * Stand-in for Google Analytics' tracker: no analytics service can be reached, so each hit it is
 * sent, with the screen name set at that time, is recorded in the device log under "Tracker".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> recorded = new HashMap<>(hit);
        recorded.put("screen", screenName);
        Log.i("Tracker", trackingId + " " + recorded);
    }
}
