package com.google.android.gms.analytics;

import java.util.Map;

/** Plain stand-in for a Google Analytics tracker: hits are dropped, no network is used. */
public class Tracker {
    public void setScreenName(String screenName) {}

    public void send(Map<String, String> hit) {}
}
