package com.bridazo.test.module.donepage;

import net.vallara.ads.base.NativeAd;
import net.vallara.ads.nativeads.NativeAdManager;

/**
 * What the done page hands to the screens around it: the module of the last done page, whether
 * the user has just come back from it, and the ready native ad it shows.
 */
public final class DonePageState {

    /** The ad placement of the done page. */
    static final String AD_PLACEMENT = "BoostDone";

    private static final DonePageState INSTANCE = new DonePageState();

    /** Set when a done page closes; MainActivity clears it on its next resume. */
    public boolean returnedFromDonePage;
    /** Module name of the last done page started. */
    public String moduleName;

    public static DonePageState getInstance() {
        return INSTANCE;
    }

    /** Takes a ready done-page ad, or null when none is ready (e.g. the placement is off). */
    public NativeAd getNativeAd() {
        return NativeAdManager.getInstance().fetch(AD_PLACEMENT);
    }
}
