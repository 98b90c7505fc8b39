package com.bridazo.test.utils;

import com.ihs.app.framework.HSApplication;

/** Resource look-ups on the application context. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** Pixels for dp on this screen, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * HSApplication.getContext().getResources().getDisplayMetrics().density);
    }

    public static String getString(int resId) {
        return HSApplication.getContext().getString(resId);
    }
}
