// Stand-in for the com.ihs billing purchase workflow (obfuscated com.ihs.iap.workflow.a_2): a
// purchasing flag, the callback handler and the callback of the running purchase.
package com.ihs.iap.workflow;

import android.os.Handler;

import com.ihs.iap.IapManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class a_2 {

    public final AtomicBoolean a = new AtomicBoolean(false);
    public Handler b;
    public IapManager.b_2 c;
}
