// Stand-in for the com.ihs framework's BroadcastPermission: the app's own signature permission
// (declared in the manifest) that guards the framework's broadcasts.
package com.ihs.app.framework;

import android.content.Context;

public final class BroadcastPermission {

    private BroadcastPermission() {
    }

    public static String get(Context context) {
        return context.getPackageName() + ".permission.HS_BROADCAST";
    }
}
