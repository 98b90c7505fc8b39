// Stand-in for the com.ihs device kit's handler helper (HandlerUtils): getValidHandler(handler) is
// the given handler, or one on the main thread.
package com.ihs.device.common.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils {

    private HandlerUtils() {
    }

    public static Handler getValidHandler(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }
}
