// Stand-in for the com.ihs billing purchase query (QueryPurchaseTask): reports, on the given
// looper, the products the billing manager owns (none unless a test added one).
package com.ihs.iap.workflow.task;

import android.os.Handler;
import android.os.Looper;

import com.ihs.iap.IapManager;
import com.ihs.iap.workflow.a.a_2;

import java.util.HashSet;

public class QueryPurchaseTask {

    private final Handler handler;

    public QueryPurchaseTask(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void execute(final IapManager.c_2 callback) {
        final a_2 result = new a_2(new HashSet<>(IapManager.Holder.getInstance().ownedProducts));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}
