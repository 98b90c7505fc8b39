/*
 * Keeps the stored "removed ads" flag in line with the result of an IAP ownership query and
 * reports that result to the manager's listeners. A failed query clears the flag. A successful one
 * sets the flag only when the annual or monthly product is owned. It then records the first owned
 * product ID, or logs a failed-renewal event when the product recorded earlier is no longer owned.
 */
package com.bridazo.test.removeads;

import com.ihs.commons.prefs.PreferenceHelper;

public final class PurchaseQueryCallback implements com.ihs.iap.IapManager.c_2 {
    final RemoveAdsManager manager;

    public PurchaseQueryCallback(RemoveAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(int errorType, String errorMsg) {
        // A query error is handled as "not purchased", so the flag is cleared even though
        // ownership could not be checked.
        PreferenceHelper prefs = PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), "optimizer_iap");
        if (prefs.getBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false)) {
            prefs.putBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false);
        }
        // Listeners are told only after the flag is written, so one that reads
        // hasPurchasedRemoveAds() sees the new value.
        for (RemoveAdsManager.PurchaseListener listener : this.manager.listeners) {
            listener.onPurchaseFailed();
        }
    }

    @Override
    public final void a(com.ihs.iap.workflow.a.a_2 result) {
        new StringBuilder("onQuerySucceeded 1 = ").append(result.a(RemoveAdsManager.annualProductId));
        new StringBuilder("onQuerySucceeded 2 = ").append(result.a(RemoveAdsManager.monthlyProductId));
        PreferenceHelper prefs = PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), "optimizer_iap");
        // Owning either product is enough; for example, owning only the monthly product still sets
        // the flag to true.
        if (result.a(RemoveAdsManager.annualProductId) || result.a(RemoveAdsManager.monthlyProductId)) {
            if (!prefs.getBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false)) {
                prefs.putBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", true);
            }
        } else if (prefs.getBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false)) {
            prefs.putBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false);
        }
        for (RemoveAdsManager.PurchaseListener listener : this.manager.listeners) {
            listener.onPurchaseRefreshed();
        }

        String haveSubscriptionBefore = PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), "optimizer_iap").getString("PREF_KEY_HAVE_PURCHASED_PRODUCT_ID", "");
        // An empty string means no product ID has been recorded yet; the annual product wins if
        // both are owned, and the method returns without any renewal check.
        if (haveSubscriptionBefore.length() <= 0) {
            if (result.a(RemoveAdsManager.annualProductId)) {
                PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), "optimizer_iap").putString("PREF_KEY_HAVE_PURCHASED_PRODUCT_ID", RemoveAdsManager.annualProductId);
                return;
            } else if (result.a(RemoveAdsManager.monthlyProductId)) {
                PreferenceHelper.getInstance(com.ihs.app.framework.HSApplication.getContext(), "optimizer_iap").putString("PREF_KEY_HAVE_PURCHASED_PRODUCT_ID", RemoveAdsManager.monthlyProductId);
                return;
            } else {
                return;
            }
        }
        // A recorded ID that the query no longer reports as owned is logged as a failed renewal,
        // with its plan type.
        if (haveSubscriptionBefore.equals(RemoveAdsManager.annualProductId) && !result.a(RemoveAdsManager.annualProductId)) {
            com.ihs.app.analytics.HSAnalytics.logEvent("RemoveAds_Renew_Failed", "PurchaseType", "Annual");
        } else if (haveSubscriptionBefore.equals(RemoveAdsManager.monthlyProductId) && !result.a(RemoveAdsManager.monthlyProductId)) {
            com.ihs.app.analytics.HSAnalytics.logEvent("RemoveAds_Renew_Failed", "PurchaseType", "Monthly");
        }
    }
}
