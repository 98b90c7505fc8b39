// Stand-in for the com.ihs billing threads (IapThreads, obfuscated com.ihs.iap.a.d): a work thread
// for billing tasks and the main-thread handler for callbacks.
package com.ihs.iap.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class IapThreads {

    public static final Handler workHandler;

    static {
        HandlerThread thread = new HandlerThread("iap-work");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    private IapThreads() {
    }

    /** The given handler, or one on the main thread. */
    public static Handler getHandler(Handler handler) {
        return handler != null ? handler : new Handler(Looper.getMainLooper());
    }
}
