/*
 * Keeps the back-key placement's contents in one instance created on first use, together with a
 * flag for whether content has been shown, and stores the last show time in preferences.
 */
package com.bridazo.test.main.placement.mainback;

import com.bridazo.test.main.placement.PlacementContentFactory;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;

/** The home page's back-key placement; its last show time limits how often normal content shows. */
public final class MainBackPlacementManager {
    public final PlacementContentFactory<MainBackPlacementContent> contentFactory = new PlacementContentFactory<>();
    public boolean hasShownContent;

    public static final class Holder {
        private static final MainBackPlacementManager INSTANCE = new MainBackPlacementManager();

        public static MainBackPlacementManager getInstance() {
            return INSTANCE;
        }
    }

    public static void recordShowTime() {
        // Stores wall-clock milliseconds, so a change to the device clock shifts any gap measured
        // from this value.
        PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_main_back_launcher_placement")
                .putLong("PREF_KEY_LAST_SHOW_PLACEMENT_TIME", System.currentTimeMillis());
    }
}
