package com.bridazo.test.main.placement.mainback;

import android.app.Activity;

/** Something shown instead of the exit toast when the user backs out of the home page. */
public interface MainBackPlacementContent {
    String getName();

    void show(Activity activity);
}
