// Stand-in for the ad SDK's native ad manager (net.vallara.ads): placement bookkeeping only.
package net.vallara.ads.nativeads;

import android.app.Application;

import net.vallara.ads.base.NativeAd;
import net.vallara.ads.base.PlacementManager;

public final class NativeAdManager {
    private static final NativeAdManager INSTANCE = new NativeAdManager();
    public final PlacementManager placementManager = new PlacementManager();
    private volatile Application application;

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean isInitialized() {
        return application != null;
    }

    /** A ready ad of the placement: a placeholder while initialized and the placement is active, else null. */
    public NativeAd fetch(String placement) {
        return isInitialized() && placementManager.isActive(placement) ? new NativeAd(placement) : null;
    }
}
