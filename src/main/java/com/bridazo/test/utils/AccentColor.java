/*
 * Resolves the appcompat colorAccent attribute against the application context's theme; with
 * references followed, value.data is the colour itself.
 */
package com.bridazo.test.utils;

import android.util.TypedValue;

import com.ihs.app.framework.HSApplication;

/**
 * The accent colour of the app's theme.
 */
public final class AccentColor {
    private AccentColor() {
    }

    public static int getAccentColor() {
        TypedValue value = new TypedValue();
        HSApplication.getContext().getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, value, true);
        return value.data;
    }
}
