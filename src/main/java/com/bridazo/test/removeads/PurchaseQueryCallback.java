package com.bridazo.test.removeads;

import com.ihs.commons.f.i;

public final class PurchaseQueryCallback implements com.ihs.iap.a_2.c_2 {
    final RemoveAdsManager manager;

    public PurchaseQueryCallback(RemoveAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(int errorType, String errorMsg) {
        i prefs = i.a(com.ihs.app.framework.a_2.a(), "optimizer_iap");
        if (prefs.b("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false)) {
            prefs.d("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false);
        }
        for (RemoveAdsManager.PurchaseListener listener : this.manager.listeners) {
            listener.onPurchaseFailed();
        }
    }

    @Override
    public final void a(com.ihs.iap.workflow.a.a_2 result) {
        new StringBuilder("onQuerySucceeded 1 = ").append(result.a(RemoveAdsManager.annualProductId));
        new StringBuilder("onQuerySucceeded 2 = ").append(result.a(RemoveAdsManager.monthlyProductId));
        i prefs = i.a(com.ihs.app.framework.a_2.a(), "optimizer_iap");
        if (result.a(RemoveAdsManager.annualProductId) || result.a(RemoveAdsManager.monthlyProductId)) {
            if (!prefs.b("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false)) {
                prefs.d("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", true);
            }
        } else if (prefs.b("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false)) {
            prefs.d("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false);
        }
        for (RemoveAdsManager.PurchaseListener listener : this.manager.listeners) {
            listener.onPurchaseRefreshed();
        }

        String haveSubscriptionBefore = i.a(com.ihs.app.framework.a_2.a(), "optimizer_iap").b("PREF_KEY_HAVE_PURCHASED_PRODUCT_ID", "");
        if (haveSubscriptionBefore.length() <= 0) {
            if (result.a(RemoveAdsManager.annualProductId)) {
                i.a(com.ihs.app.framework.a_2.a(), "optimizer_iap").d("PREF_KEY_HAVE_PURCHASED_PRODUCT_ID", RemoveAdsManager.annualProductId);
                return;
            } else if (result.a(RemoveAdsManager.monthlyProductId)) {
                i.a(com.ihs.app.framework.a_2.a(), "optimizer_iap").d("PREF_KEY_HAVE_PURCHASED_PRODUCT_ID", RemoveAdsManager.monthlyProductId);
                return;
            } else {
                return;
            }
        }
        if (haveSubscriptionBefore.equals(RemoveAdsManager.annualProductId) && !result.a(RemoveAdsManager.annualProductId)) {
            com.ihs.app.a.a_2.a("RemoveAds_Renew_Failed", "PurchaseType", "Annual");
        } else if (haveSubscriptionBefore.equals(RemoveAdsManager.monthlyProductId) && !result.a(RemoveAdsManager.monthlyProductId)) {
            com.ihs.app.a.a_2.a("RemoveAds_Renew_Failed", "PurchaseType", "Monthly");
        }
    }
}
