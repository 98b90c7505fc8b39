/*
 * Forwards the IAP reset notification to every listener registered on the given RemoveAdsManager.
 */
package com.bridazo.test.removeads;

public final class PurchaseResetCallback implements com.ihs.iap.IapManager.a_3 {
    final RemoveAdsManager manager;

    public PurchaseResetCallback(RemoveAdsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a() {
        for (RemoveAdsManager.PurchaseListener listener : this.manager.listeners) {
            listener.onPurchaseReset();
        }
    }
}
