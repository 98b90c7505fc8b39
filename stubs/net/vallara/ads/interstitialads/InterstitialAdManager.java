// Stand-in for the ad SDK's interstitial ad manager (net.vallara.ads): placement bookkeeping only.
package net.vallara.ads.interstitialads;

import android.app.Application;

import net.vallara.ads.base.PlacementManager;

public final class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();
    public final PlacementManager placementManager = new PlacementManager();
    private volatile Application application;

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public boolean isInitialized() {
        return application != null;
    }

    public void activatePlacements(String[] placements) {
        placementManager.activatePlacements(placements);
    }

    public void deactivatePlacements(String[] placements) {
        placementManager.deactivatePlacements(placements);
    }

    public void activatePlacement(String placement) {
        activatePlacements(new String[]{placement});
    }

    public void deactivatePlacement(String placement) {
        deactivatePlacements(new String[]{placement});
    }
}
