package com.bridazo.test.utils;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens, optionally with the title their toolbar shows. */
public class ActivityLauncher {

    public static void launchActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    public static void launchActivity(Activity activity, Class<?> activityClass, String title) {
        activity.startActivity(new Intent(activity, activityClass).putExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE", title));
    }
}
