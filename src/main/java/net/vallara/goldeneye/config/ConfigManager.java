package net.vallara.goldeneye.config;

import android.app.Application;

import com.ihs.commons.config.HSConfig;

import net.vallara.ads.base.config.AdConfig;

/** Loads the ad config of GoldenEye from the app's settings file into the ad SDK's AdConfig. */
public enum ConfigManager {
    INSTANCE;

    private static final String[] SECTIONS = {"nativeAds", "expressAds", "interstitialAds"};

    /** False when the settings file holds none of the ad sections. */
    public boolean init(Application app) {
        boolean loaded = false;
        for (String section : SECTIONS) {
            if (HSConfig.exists(section)) {
                AdConfig.put(section, HSConfig.getMap(section));
                loaded = true;
            }
        }
        return loaded;
    }
}
