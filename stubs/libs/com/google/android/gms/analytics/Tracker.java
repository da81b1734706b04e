// Stand-in for the analytics service's Tracker: a hit is written to the log with the tracking id,
// the current screen and the hit's fields.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "Analytics";
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "tid=" + trackingId + " screen=" + screenName + " " + hit);
    }
}
