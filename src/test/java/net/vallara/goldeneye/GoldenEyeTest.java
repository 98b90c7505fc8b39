/*
 * Checks that GoldenEye.init sets up the ad managers, and that activatePlacements and
 * deactivatePlacements send each placement name to the PlacementManager of the ad type whose
 * config section lists it. An unknown name is activated nowhere and does not stop the other names
 * in the same call. Deactivation only touches the names it is given.
 */
package net.vallara.goldeneye;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ihs.app.framework.HSApplication;

import net.vallara.ads.base.PlacementManager;
import net.vallara.ads.base.config.AdConfig;
import net.vallara.ads.expressads.ExpressAdManager;
import net.vallara.ads.interstitialads.InterstitialAdManager;
import net.vallara.ads.nativeads.NativeAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class GoldenEyeTest {
    @Test
    public void placementsGoToTheManagerOfTheirConfigSection() {
        GoldenEye.init(RuntimeEnvironment.getApplication());
        assertTrue(NativeAdManager.getInstance().isInitialized());
        assertTrue(InterstitialAdManager.getInstance().isInitialized());
        PlacementManager nativePlacements = NativeAdManager.getInstance().placementManager;
        PlacementManager expressPlacements = ExpressAdManager.getInstance().placementManager;
        PlacementManager interstitialPlacements = InterstitialAdManager.getInstance().placementManager;

        // One call mixes types: BoostDone and PromoteCard go to native, Cable to express and
        // Reward to interstitial.
        GoldenEye.activatePlacements("BoostDone", "Cable", "Reward", "NoSuchPlacement", "PromoteCard");
        assertTrue(nativePlacements.isActive("BoostDone"));
        assertTrue(nativePlacements.isActive("PromoteCard"));
        assertTrue(expressPlacements.isActive("Cable"));
        assertTrue(interstitialPlacements.isActive("Reward"));
        assertFalse(nativePlacements.isActive("Cable"));
        assertFalse(expressPlacements.isActive("BoostDone"));
        assertFalse(nativePlacements.isActive("NoSuchPlacement"));
        // The top-level CONFIG_PLACEMENTS section holds the placement lists used for this routing.
        assertTrue(AdConfig.exists(new String[]{"CONFIG_PLACEMENTS"}));

        GoldenEye.deactivatePlacements("BoostDone", "Cable", "Reward");
        assertFalse(nativePlacements.isActive("BoostDone"));
        assertFalse(expressPlacements.isActive("Cable"));
        assertFalse(interstitialPlacements.isActive("Reward"));
        // PromoteCard was not named in the deactivate call, so it stays active until it is
        // deactivated on its own.
        assertTrue(nativePlacements.isActive("PromoteCard"));
        GoldenEye.deactivatePlacements("PromoteCard");
        assertFalse(nativePlacements.isActive("PromoteCard"));
    }
}
