// Stand-in for the com.ihs framework's obfuscated session manager (com.ihs.app.framework.c_2):
// c() is the number of the current app session (0 before the first one).
package com.ihs.app.framework;

import android.content.Context;

public final class c_2 {

    private static final String PREFS = "hs_framework_session";
    private static final String KEY_SESSION = "session_id";

    private c_2() {
    }

    public static int c() {
        return HSApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_SESSION, 0);
    }

    static void setCurrentSession(int session) {
        HSApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_SESSION, session).apply();
    }
}
