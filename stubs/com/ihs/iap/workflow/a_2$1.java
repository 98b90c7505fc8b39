// Stand-in for the com.ihs billing workflow's "already purchasing" report (com.ihs.iap.workflow.a_2$1).
package com.ihs.iap.workflow;

import com.ihs.iap.IapManager;

public class a_2$1 implements Runnable {

    private final IapManager.b_2 callback;
    private final String productId;

    public a_2$1(a_2 workflow, IapManager.b_2 callback, String productId) {
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public void run() {
        callback.a(productId, "Is Purchasing");
    }
}
