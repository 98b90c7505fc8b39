// Stand-in for the com.ihs in-app billing manager (IapManager, obfuscated com.ihs.iap.a_2). There is
// no billing service here: billing is never available, a purchase fails and a query owns nothing,
// unless a test itself adds a product to ownedProducts.
package com.ihs.iap;

import android.os.Handler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class IapManager {

    /** Told when a purchase is reset. */
    public a_3 purchaseListener;
    /** Where callbacks are delivered. */
    public Handler callbackHandler;
    /** Billing ready. */
    public boolean c;
    /** The purchase workflow (one purchase at a time). */
    public final com.ihs.iap.workflow.a_2 h = new com.ihs.iap.workflow.a_2();
    /** Products the billing service reports as owned: none, unless a test adds one. */
    public final Set<String> ownedProducts = new CopyOnWriteArraySet<>();

    /** Whether a billing service is available: there is none. */
    public boolean a() {
        return false;
    }

    /** Connects to billing: without a billing service it never becomes ready. */
    public void start() {
        c = a();
    }

    public static final class Holder {
        private static final IapManager INSTANCE = new IapManager();

        private Holder() {
        }

        public static IapManager getInstance() {
            return INSTANCE;
        }
    }

    /** Purchase-reset listener. */
    public interface a_3 {
        void a();
    }

    /** Purchase callback. */
    public interface b_2 {
        void a();

        /** Purchased. */
        void a(String productId);

        /** Purchase failed. */
        void a(String productId, String errorMsg);

        /** Purchase failed and the product is not owned. */
        void b(String productId, String errorMsg);
    }

    /** Purchase query callback. */
    public interface c_2 {
        /** Query failed. */
        void a(int errorType, String errorMsg);

        /** Query succeeded. */
        void a(com.ihs.iap.workflow.a.a_2 result);
    }
}
