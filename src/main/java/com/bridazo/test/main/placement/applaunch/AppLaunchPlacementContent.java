package com.bridazo.test.main.placement.applaunch;

import android.app.Activity;

/** Something shown over the home page when the app is launched. */
public interface AppLaunchPlacementContent {
    String getName();

    void show(Activity activity);
}
