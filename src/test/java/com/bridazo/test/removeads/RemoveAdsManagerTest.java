/*
 * Checks that RemoveAdsManager reports failed purchases to its listeners and logs them, and that
 * each session start queries the owned products to set or clear the remove-ads purchase. The test
 * shares two pieces of state with the code under test: the manager singleton's listener list and
 * the ownedProducts set of the IapManager holder. It restores both in the finally block.
 * sessionStart drains the main looper, then the IapThreads work looper, then the main looper
 * again, because work moves between those threads in that order.
 */
package com.bridazo.test.removeads;

import android.app.Application;
import android.content.Intent;

import com.ihs.app.framework.BroadcastPermission;
import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.iap.IapManager;
import com.ihs.iap.util.IapThreads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.bridazo.test.OptimizerApplicationTest.idle;
import static com.bridazo.test.OptimizerApplicationTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback names are stored in the order they arrive. Index 2 is the first callback after the
     * two purchase failures.
     */
    private final List<String> heard = new ArrayList<>();

    private void sessionStart() {
        app.sendBroadcast(new Intent("hs.app.session.SESSION_START"), BroadcastPermission.get(app));
        idle();
        // The query started by the session broadcast runs on IapThreads.workHandler. The main
        // looper is drained again afterwards so that anything the query hands back to the main
        // thread also runs before the asserts.
        shadowOf(IapThreads.workHandler.getLooper()).idle();
        idle();
    }

    @Test
    public void purchasesFailAndSessionQueriesFollowOwnership() {
        RemoveAdsManager manager = RemoveAdsManager.getInstance();
        RemoveAdsManager.PurchaseListener listener = new RemoveAdsManager.EmptyPurchaseListener() {
            @Override
            public void onPurchaseFailed() {
                heard.add("failed");
            }

            @Override
            public void onPurchaseRefreshed() {
                heard.add("refreshed");
            }
        };
        // The listener goes straight into the public list of the getInstance singleton, so it is
        // removed in finally and cannot hear callbacks from later tests.
        manager.listeners.add(listener);
        try {
            // The billing stand-in fails every purchase; a second one while the first runs is refused.
            manager.purchase("remove_ads_monthly");
            // Both calls are made before any looper is drained, so the monthly purchase is still
            // running when this one arrives. That is why the Annual log entry gives "Is
            // Purchasing" as its reason.
            manager.purchase("remove_ads_annual");
            idle();
            assertEquals(Arrays.asList("failed", "failed"), heard);
            assertTrue(logged("RemoveAds_Purchase_Failed {PurchaseType=Annual, Reason=Is Purchasing}"));
            assertTrue(logged("RemoveAds_Purchase_Failed {PurchaseType=Monthly, Reason=Billing unavailable}"));
            assertFalse(RemoveAdsManager.hasPurchasedRemoveAds());

            // A purchase the test itself sets: the session query marks it bought and records it.
            IapManager.Holder.getInstance().ownedProducts.add("remove_ads_annual");
            // After this session start, the purchased product id is stored under
            // PREF_KEY_HAVE_PURCHASED_PRODUCT_ID in the "optimizer_iap" preferences.
            sessionStart();
            assertTrue(RemoveAdsManager.hasPurchasedRemoveAds());
            assertEquals("remove_ads_annual", PreferenceHelper.getInstance(app, "optimizer_iap")
                    .getString("PREF_KEY_HAVE_PURCHASED_PRODUCT_ID", ""));
            assertEquals("refreshed", heard.get(2));

            // The subscription lapses: cleared, and the failed renewal logged.
            IapManager.Holder.getInstance().ownedProducts.clear();
            sessionStart();
            assertFalse(RemoveAdsManager.hasPurchasedRemoveAds());
            // The logged PurchaseType is Annual, which matches the product id that was stored as
            // bought before the lapse.
            assertTrue(logged("RemoveAds_Renew_Failed {PurchaseType=Annual}"));
        } finally {
            manager.listeners.remove(listener);
            // The set is cleared again here as well, so a failed assert cannot leave an owned
            // product behind for other tests.
            IapManager.Holder.getInstance().ownedProducts.clear();
        }
    }
}
