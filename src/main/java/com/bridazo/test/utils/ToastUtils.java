package com.bridazo.test.utils;

import android.widget.Toast;

import com.ihs.app.framework.HSApplication;

/** Short toasts from anywhere in the app. */
public final class ToastUtils {

    public static void showToast(String text) {
        Toast.makeText(HSApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
