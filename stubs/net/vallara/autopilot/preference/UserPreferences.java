// Stand-in for the autopilot client's user preferences
// (net.vallara.autopilot.preference.UserPreferences): isUserInitComplete() says whether the user's
// autopilot set-up is complete (SessionProvider's METHOD_INITIALIZE).
package net.vallara.autopilot.preference;

import android.content.Context;

public final class UserPreferences {

    static final String KEY_USER_INIT = "user_init_complete";

    private UserPreferences() {
    }

    public static boolean isUserInitComplete(Context context) {
        return context.getSharedPreferences(AutopilotPreferences.FILE, Context.MODE_PRIVATE).getBoolean(KEY_USER_INIT, false);
    }

    /** Marks the user's set-up complete. */
    public static void setUserInitComplete(Context context) {
        context.getSharedPreferences(AutopilotPreferences.FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_USER_INIT, true).apply();
    }
}
