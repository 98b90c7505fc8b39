// Stand-in for the com.ihs billing purchase query (QueryPurchaseTask): queries on the given looper
// the products the billing manager owns (none unless a test added one) and reports them through
// the manager's callback handler.
package com.ihs.iap.workflow.task;

import android.os.Handler;
import android.os.Looper;

import com.ihs.iap.IapManager;
import com.ihs.iap.util.IapThreads;
import com.ihs.iap.workflow.a.a_2;

import java.util.HashSet;

public class QueryPurchaseTask {

    private final Handler handler;

    public QueryPurchaseTask(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void execute(final IapManager.c_2 callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final a_2 result = new a_2(new HashSet<>(IapManager.Holder.getInstance().ownedProducts));
                IapThreads.getHandler(IapManager.Holder.getInstance().callbackHandler).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(result);
                    }
                });
            }
        });
    }
}
