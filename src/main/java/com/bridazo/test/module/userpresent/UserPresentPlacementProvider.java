package com.bridazo.test.module.userpresent;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.ihs.app.framework.HSApplication;

/**
 * Holds the content waiting for the user to be present, and tells whether he is.
 */
public final class UserPresentPlacementProvider {
    private static UserPresentDynamicContent content;

    /** Screen on and not locked. */
    public static boolean isUserPresent() {
        Context context = HSApplication.getContext();
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn()
                && !((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    /** Replaces the waiting content. */
    public static synchronized void setContent(UserPresentDynamicContent newContent) {
        content = newContent;
    }

    /** Shows the waiting content, if any, once. */
    public static void showContent() {
        UserPresentDynamicContent shown;
        synchronized (UserPresentPlacementProvider.class) {
            shown = content;
            content = null;
        }
        if (shown != null) {
            shown.show(HSApplication.getContext());
        }
    }
}
