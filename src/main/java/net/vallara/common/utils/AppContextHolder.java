package net.vallara.common.utils;

import android.content.Context;

import com.ihs.app.framework.HSApplication;

/** The application context for the library's code: the framework's application. */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Context getContext() {
        return HSApplication.getContext();
    }
}
