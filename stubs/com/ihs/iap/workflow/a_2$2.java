// Stand-in for the com.ihs billing workflow's launch callback (com.ihs.iap.workflow.a_2$2): ends the
// running purchase with a failure on the workflow's handler.
package com.ihs.iap.workflow;

public class a_2$2 {

    private final a_2 workflow;

    public a_2$2(a_2 workflow) {
        this.workflow = workflow;
    }

    public void onFailed(final String productId, final String errorMsg) {
        workflow.b.post(new Runnable() {
            @Override
            public void run() {
                workflow.a.set(false);
                workflow.c.a(productId, errorMsg);
            }
        });
    }
}
