package com.bridazo.test.main.placement.donebackmain;

import android.app.Activity;

/** Something shown on the home page when the user comes back from a done page. */
public interface DoneBackMainPlacementContent {
    String getName();

    /** Whether it may show after the done page of this module. */
    boolean isValid(String moduleName);

    void show(Activity activity);
}
