/*
 * Runs the remove-ads subscription purchase and keeps its outcome in the "optimizer_iap"
 * preferences, where the query and reset callbacks also write. purchase() builds a callback for
 * success and failure outcomes and hands it to the IAP manager's workflow. An atomic flag on that
 * workflow admits one purchase at a time. Each outcome updates the purchased flag or the recorded
 * product ID, notifies the shared listener list, and logs analytics. The static helpers read the
 * flag, or let a ContentObserver watch it so the UI can react to changes.
 */
package com.bridazo.test.removeads;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.iap.util.IapThreads;
import com.ihs.iap.workflow.task.PurchaseLaunchpad;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoveAdsManager {
    /**
     * Both IDs come from the app config; they are compared with stored and reported IDs to pick
     * "Annual" or "Monthly".
     */
    static final String annualProductId = com.ihs.commons.config.HSConfig.getString("Application", "ProductID", "AnnualSubscription");
    static final String monthlyProductId = com.ihs.commons.config.HSConfig.getString("Application", "ProductID", "MonthlySubscription");

    /**
     * Public because the callback classes iterate it directly; a copy-on-write list lets listeners
     * be added or removed while a notification loop runs over a snapshot.
     */
    public List<PurchaseListener> listeners = new CopyOnWriteArrayList<>();

    private RemoveAdsManager() {
    }

    public static RemoveAdsManager getInstance() {
        return RemoveAdsManager.InstanceHolder.INSTANCE;
    }

    /**
     * Holds the singleton so that it is only created on the first getInstance() call.
     */
    private static final class InstanceHolder {
        private static final RemoveAdsManager INSTANCE = new RemoveAdsManager();
    }

    public static void registerObserver(ContentObserver observer) {
        // The observer is registered only for the purchased flag key, so it does not fire on
        // writes to the product ID key.
        PreferenceHelper.registerObserver(observer, "optimizer_iap", "PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT");
    }

    public static boolean hasPurchasedRemoveAds() {
        return PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), "optimizer_iap").getBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false);
    }

    public static boolean isBillingAvailable() {
        return com.ihs.iap.IapManager.Holder.getInstance().a();
    }

    public static boolean isBillingReady() {
        return com.ihs.iap.IapManager.Holder.getInstance().c;
    }

    public final void purchase(final String productId) {
        com.ihs.iap.IapManager iapManager = com.ihs.iap.IapManager.Holder.getInstance();
        com.ihs.iap.IapManager.b_2 callback = new com.ihs.iap.IapManager.b_2() {
            @Override
            public final void a() {
                for (PurchaseListener listener : listeners) {
                    listener.onPurchaseFailed();
                }
            }

            @Override
            public final void a(final String productID) {
                // The flag is written only when it changes, while the product ID on the next line
                // is always overwritten; the query callback later compares that ID to detect a
                // failed renewal.
                PreferenceHelper prefs = PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), "optimizer_iap");
                if (!prefs.getBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false)) {
                    prefs.putBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", true);
                }

                prefs.putString("PREF_KEY_HAVE_PURCHASED_PRODUCT_ID", productID);

                for (PurchaseListener listener : listeners) {
                    listener.onPurchaseSucceeded();
                }
                // Two separate ifs rather than else-if: if both config IDs were equal, both events
                // would be logged.
                if (productID.equals(annualProductId)) {
                    com.ihs.app.analytics.HSAnalytics.logEvent("RemoveAds_Purchase_Success", "PurchaseType", "Annual");
                }
                if (productID.equals(monthlyProductId)) {
                    com.ihs.app.analytics.HSAnalytics.logEvent("RemoveAds_Purchase_Success", "PurchaseType", "Monthly");
                }
            }

            @Override
            public final void a(final String productID, final String errorMsg) {
                // Unlike b(), this failure leaves the purchased flag as it was.
                for (PurchaseListener listener : listeners) {
                    listener.onPurchaseFailed();
                }
                if (productID.equals(annualProductId)) {
                    com.ihs.app.analytics.HSAnalytics.logEvent("RemoveAds_Purchase_Failed", "PurchaseType", "Annual", "Reason", errorMsg);
                }
                if (productID.equals(monthlyProductId)) {
                    com.ihs.app.analytics.HSAnalytics.logEvent("RemoveAds_Purchase_Failed", "PurchaseType", "Monthly", "Reason", errorMsg);
                }
            }

            @Override
            public final void b(final String productID, final String errorMsg) {
                // This failure path also clears the purchased flag before notifying listeners.
                PreferenceHelper prefs = PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), "optimizer_iap");
                if (prefs.getBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false)) {
                    prefs.putBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false);
                }

                for (PurchaseListener listener : listeners) {
                    listener.onPurchaseFailed();
                }

                if (productID.equals(annualProductId)) {
                    com.ihs.app.analytics.HSAnalytics.logEvent("RemoveAds_Purchase_Failed", "PurchaseType", "Annual", "Reason", errorMsg);
                }
                if (productID.equals(monthlyProductId)) {
                    com.ihs.app.analytics.HSAnalytics.logEvent("RemoveAds_Purchase_Failed", "PurchaseType", "Monthly", "Reason", errorMsg);
                }
            }
        };
        // Only one purchase may run at a time; a second request is reported as failed.
        com.ihs.iap.workflow.a_2 workflow = iapManager.h;
        if (!workflow.a.compareAndSet(false, true)) {
            // When already on the IAP handler's thread, the "Is Purchasing" failure is reported
            // synchronously; otherwise a task holding the workflow, callback and product ID is
            // posted to that handler.
            if (IapThreads.getHandler((Handler) null).getLooper() == Looper.myLooper()) {
                callback.a(productId, "Is Purchasing");
            } else {
                IapThreads.getHandler((Handler) null).post(new com.ihs.iap.workflow.a_2$1(workflow, callback, productId));
            }
        } else {
            // The handler and callback are stored on the shared workflow object only after the
            // compareAndSet has claimed it.
            workflow.b = IapThreads.getHandler((Handler) null);
            workflow.c = callback;
            JSONObject params = new JSONObject();
            try {
                // The verification mode is passed to the launchpad as a JSON string in the extra
                // argument.
                params.put("verification_mode", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String extra = params.toString();
            // The product is launched as "subs" unless either b_2 check returns true for its ID,
            // in which case it is launched as "inapp".
            PurchaseLaunchpad.a(productId, !com.ihs.iap.a.b_2.b(productId) && !com.ihs.iap.a.b_2.c(productId) ? "subs" : "inapp", extra,
                    new com.ihs.iap.workflow.a_2$2(workflow));
        }
    }

    /**
     * Callbacks run on whatever thread the IAP layer delivers them on; onPurchaseRefreshed follows
     * a query and onPurchaseReset follows a reset.
     */
    public interface PurchaseListener {
        void onPurchaseSucceeded();

        void onPurchaseFailed();

        void onPurchaseRefreshed();

        void onPurchaseReset();
    }

    /**
     * Lets a caller override only the notifications it needs.
     */
    public static class EmptyPurchaseListener implements PurchaseListener {
        @Override
        public void onPurchaseSucceeded() {

        }

        @Override
        public void onPurchaseFailed() {

        }

        @Override
        public void onPurchaseRefreshed() {

        }

        @Override
        public void onPurchaseReset() {

        }
    }
}
