/*
 * Holds the single content list for the app-launch placement. The nested Holder creates it on the
 * first getInstance call, and modules fill the lists in its contentFactory.
 */
package com.bridazo.test.main.placement.applaunch;

import com.bridazo.test.main.placement.PlacementContentFactory;

/** The app-launch placement of the home page. */
public final class AppLaunchPlacementManager {
    public final PlacementContentFactory<AppLaunchPlacementContent> contentFactory = new PlacementContentFactory<>();

    public static final class Holder {
        private static final AppLaunchPlacementManager INSTANCE = new AppLaunchPlacementManager();

        public static AppLaunchPlacementManager getInstance() {
            return INSTANCE;
        }
    }
}
