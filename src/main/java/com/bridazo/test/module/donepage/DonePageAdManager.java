package com.bridazo.test.module.donepage;

import com.bridazo.test.removeads.RemoveAdsManager;

import net.vallara.ads.interstitialads.InterstitialAdManager;

/**
 * The done page's interstitial ("Wire" placement).
 */
public final class DonePageAdManager {

    private static final DonePageAdManager INSTANCE = new DonePageAdManager();

    public static DonePageAdManager getInstance() {
        return INSTANCE;
    }

    /** Switches the interstitial's placement on for the done page, unless remove ads was bought. */
    public void prepareInterstitial() {
        if (!RemoveAdsManager.hasPurchasedRemoveAds()) {
            InterstitialAdManager.getInstance().activatePlacement("Wire");
        }
    }
}
