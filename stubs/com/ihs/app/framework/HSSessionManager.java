// Stand-in for the com.ihs framework's session manager (HSSessionManager): getCurrentSession() is
// the number of the current app session (0 before the first one).
package com.ihs.app.framework;

import android.content.Context;

public final class HSSessionManager {

    private static final String PREFS = "hs_framework_session";
    private static final String KEY_SESSION = "session_id";

    private HSSessionManager() {
    }

    public static int getCurrentSession() {
        return HSApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SESSION, 0);
    }

    static void setCurrentSession(int session) {
        HSApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_SESSION, session).apply();
    }
}
