package com.bridazo.test.utils;

import android.content.res.Resources;

/** Density conversions. */
public final class DensityUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
