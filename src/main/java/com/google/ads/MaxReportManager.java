/*
 * Creates one shared reporter on first use. Each public method formats an event name with the zone
 * id, the union id and event-specific values, and writes them as one debug line through report.
 */
package com.google.ads;

import android.util.Log;

/**
 * Reports the MAX bridges' ad events; each report writes one log line naming the event and its
 * values (the analytics service behind it is not part of this program).
 */
public class MaxReportManager {

    private static final String TAG = "MaxReportManager";

    private static MaxReportManager instance;

    /**
     * synchronized so callers on two threads that arrive first together still get the same
     * instance.
     */
    public static synchronized MaxReportManager getInstance() {
        if (instance == null) {
            instance = new MaxReportManager();
        }
        return instance;
    }

    /**
     * values starts with a space or is empty, so the parts join cleanly:
     * reportRequestAdError("zone-r", 3, "x", "union-r") logs "requestAdError zoneId:zone-r
     * unionId:union-r code:3 msg:x".
     */
    private void report(String event, String zoneId, String unionId, String values) {
        Log.d(TAG, event + " zoneId:" + zoneId + " unionId:" + unionId + values);
    }

    public void reportRequestAdScucess(String zoneId, String unionId) {
        report("requestAdSuccess", zoneId, unionId, "");
    }

    public void reportRequestAdError(String zoneId, int errorCode, String errorMsg, String unionId) {
        report("requestAdError", zoneId, unionId, " code:" + errorCode + " msg:" + errorMsg);
    }

    public void reportShowAd(String zoneId, String creativeId, String unionId) {
        report("showAd", zoneId, unionId, " creativeId:" + creativeId);
    }

    public void reportShowAdAdError(String zoneId, int errorCode, String errorMsg, String unionId) {
        report("showAdError", zoneId, unionId, " code:" + errorCode + " msg:" + errorMsg);
    }

    public void reportClickAd(String zoneId, String creativeId, String unionId) {
        report("clickAd", zoneId, unionId, " creativeId:" + creativeId);
    }

    public void reportCloseAd(String zoneId, String unionId) {
        report("closeAd", zoneId, unionId, "");
    }

    public void reportVideoCompleted(String zoneId, String unionId) {
        report("videoCompleted", zoneId, unionId, "");
    }
}
