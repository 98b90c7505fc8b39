package com.bridazo.test.module.donepage.donepageresult.donepagead;

import com.ihs.commons.config.HSConfig;

/**
 * Settings of the done page's promoted ad.
 */
public final class PromoteAdConfig {

    /**
     * Which parts of the ad card take clicks: 0 the whole card, 1 the action button only, 2 each
     * part of the ad. Style 0 also shows the ad's subtitle under its title.
     */
    public static int getStyle() {
        return HSConfig.optInteger(0, "Application", "DonePage", "PromoteAd", "Style");
    }
}
