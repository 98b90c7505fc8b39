// Stand-in for the autopilot client's AutopilotPreferences: the device id (made once, kept in
// preferences).
package net.vallara.autopilot.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Returns a random UUID device id, created once and kept in autopilot_prefs.
 */
public final class AutopilotPreferences {

    static final String FILE = "autopilot_prefs";

    private AutopilotPreferences() {
    }

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
