// Stand-in for the com.ihs billing purchase launcher (PurchaseLaunchpad): there is no billing
// service, so every purchase fails.
package com.ihs.iap.workflow.task;

import com.ihs.iap.workflow.a_2$2;

public final class PurchaseLaunchpad {

    private PurchaseLaunchpad() {
    }

    /** type: "subs" or "inapp"; extra: JSON purchase parameters. */
    public static void a(String productId, String type, String extra, a_2$2 callback) {
        callback.onFailed(productId, "Billing unavailable");
    }
}
