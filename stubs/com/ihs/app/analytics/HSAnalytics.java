// Stand-in for the com.ihs framework's analytics (HSAnalytics): events are recorded in the log
// under tag "HSAnalytics"; nothing is sent.
package com.ihs.app.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class HSAnalytics {

    public static final String TAG = "HSAnalytics";

    private HSAnalytics() {
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    /** keyValuePairs: key1, value1, key2, value2 ... */
    public static void logEvent(String event, String... keyValuePairs) {
        Map<String, String> params = new TreeMap<>();
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            params.put(keyValuePairs[i], keyValuePairs[i + 1]);
        }
        logEvent(event, params);
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + new TreeMap<>(params));
    }
}
