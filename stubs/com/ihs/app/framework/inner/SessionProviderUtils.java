// Stand-in for the com.ihs framework's SessionProviderUtils: the URIs notified at session start
// and end (the session number is appended as the last path segment).
package com.ihs.app.framework.inner;

import android.content.Context;
import android.net.Uri;

public final class SessionProviderUtils {

    private SessionProviderUtils() {
    }

    public static Uri getSessionStartUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".framework.session/session_start");
    }

    public static Uri getSessionEndUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".framework.session/session_end");
    }
}
