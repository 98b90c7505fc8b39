// Stand-in for the ad SDK's express (banner) ad manager (net.vallara.ads): placement bookkeeping only.
package net.vallara.ads.expressads;

import android.app.Application;

import net.vallara.ads.base.PlacementManager;

public final class ExpressAdManager {
    private static final ExpressAdManager INSTANCE = new ExpressAdManager();
    public final PlacementManager placementManager = new PlacementManager();

    public static ExpressAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }

    public void activatePlacements(String[] placements) {
        placementManager.activatePlacements(placements);
    }
}
