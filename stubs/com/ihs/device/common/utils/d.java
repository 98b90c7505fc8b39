// Stand-in for the com.ihs device kit's handler helper (obfuscated com.ihs.device.common.utils.d):
// a(handler) is the given handler, or one on the main thread.
package com.ihs.device.common.utils;

import android.os.Handler;
import android.os.Looper;

public final class d {

    private d() {
    }

    public static Handler a(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }
}
