/*
 * Starts the ad managers for the ad sections the settings file holds, and sends placement names to
 * the manager of their ad type. init has ConfigManager copy the "nativeAds", "expressAds" and
 * "interstitialAds" sections into AdConfig, and the placement calls look names up under those same
 * sections, so they find nothing until init has loaded them. activatePlacements and
 * deactivatePlacements sort the given names into three lists and hand each non-empty list to its
 * manager, as an array in the order the caller gave.
 */
package net.vallara.goldeneye;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.config.AdConfig;
import net.vallara.ads.expressads.ExpressAdManager;
import net.vallara.ads.interstitialads.InterstitialAdManager;
import net.vallara.ads.nativeads.NativeAdManager;
import net.vallara.goldeneye.config.ConfigManager;

public final class GoldenEye {

    public static void init(Application app) {
        // ConfigManager.init returns false when the settings hold none of the three sections, and
        // then no manager is started at all.
        if (ConfigManager.INSTANCE.init(app)) {
            // Each manager starts only when its section both exists and is not empty, so a section
            // present but empty leaves that manager uninitialised.
            if (AdConfig.exists(new String[]{"nativeAds"})) {
                if (!AdConfig.getSection("nativeAds").isEmpty()) {
                    NativeAdManager.getInstance().init(app);
                }
            }

            if (AdConfig.exists(new String[]{"expressAds"})) {
                if (!AdConfig.getSection("expressAds").isEmpty()) {
                    ExpressAdManager.getInstance().init(app);
                }
            }

            if (AdConfig.exists(new String[]{"interstitialAds"})) {
                if (!AdConfig.getSection("interstitialAds").isEmpty()) {
                    InterstitialAdManager.getInstance().init(app);
                }
            }
        }
    }

    // 按配置中的广告类型把placement分到对应的列表
    private static void distributePlacements(List<String> native_placements, List<String> express_placements, List<String> inter_placements, String... placements) {
        for (String placement : placements) {
            // The checks run in a fixed order, so a name found under several sections goes only to
            // the first: native, then express, then interstitial. For example, "home" under both
            // nativeAds and expressAds lands only in the native list. A name found under none is
            // dropped without notice.
            if (AdConfig.exists(new String[]{"nativeAds", placement})) {
                native_placements.add(placement);
            } else if (AdConfig.exists(new String[]{"expressAds", placement})) {
                express_placements.add(placement);
            } else if (AdConfig.exists(new String[]{"interstitialAds", placement})) {
                inter_placements.add(placement);
            }
        }
    }

    /**
     * With no arguments, or no name found in the config, all three lists stay empty and no manager
     * is touched.
     */
    public static void activatePlacements(String... placements) {
        List<String> native_placements = new ArrayList<>();
        List<String> express_placements = new ArrayList<>();
        List<String> inter_placements = new ArrayList<>();
        distributePlacements(native_placements, express_placements, inter_placements, placements);

        if (native_placements.size() > 0) {
            NativeAdManager nativeAdManager = NativeAdManager.getInstance();
            String[] nativeArray = toArray(native_placements);
            if (nativeArray.length > 0) {
                // Native placements go straight to the manager's placementManager.
                nativeAdManager.placementManager.activatePlacements(nativeArray);
                // Only activation writes "CONFIG_PLACEMENTS". deactivatePlacements leaves this
                // entry as it is.
                AdConfig.put("CONFIG_PLACEMENTS", nativeArray);
            }
        }

        if (express_placements.size() > 0) {
            // Express and interstitial placements go through their managers' own
            // activatePlacements.
            ExpressAdManager.getInstance().activatePlacements(
                    toArray(express_placements)
            );
        }

        if (inter_placements.size() > 0) {
            InterstitialAdManager.getInstance().activatePlacements(
                    toArray(inter_placements)
            );
        }
    }

    private static String[] toArray(List<String> items) {
        String[] result = new String[items.size()];
        // The copy keeps list order, so the array keeps the caller's order, less any names that
        // were dropped.
        for (int i = 0; i < items.size(); ++i) {
            result[i] = items.get(i);
        }
        return result;
    }

    public static void deactivatePlacements(String... placements) {
        List<String> native_placements = new ArrayList<>();
        List<String> express_placements = new ArrayList<>();
        List<String> inter_placements = new ArrayList<>();
        distributePlacements(native_placements, express_placements, inter_placements, placements);

        if (native_placements.size() > 0) {
            NativeAdManager nativeAdManager = NativeAdManager.getInstance();
            String[] nativeArray = toArray(native_placements);
            if (nativeArray.length > 0) {
                nativeAdManager.placementManager.deactivatePlacements(nativeArray);
            }
        }

        // Deactivation reaches express through its placementManager, unlike activation above,
        // which calls ExpressAdManager itself. Interstitial goes through its manager in both
        // cases.
        if (express_placements.size() > 0) {
            ExpressAdManager expressAdManager = ExpressAdManager.getInstance();
            String[] expressArray = toArray(express_placements);
            if (expressArray.length > 0) {
                expressAdManager.placementManager.deactivatePlacements(expressArray);
            }
        }

        if (inter_placements.size() > 0) {
            InterstitialAdManager.getInstance().deactivatePlacements(
                    toArray(inter_placements)
            );
        }
    }
}
