/*
 * Starts MainActivity and, when a function name was given, adds it as an extra for the home screen
 * to jump to.
 */
package com.bridazo.test.module.notificationtoggle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.userpresent.UserPresentDynamicContent;

/**
 * Opens the home screen, on the given function when one is named (EXTRA_VALUE_MEMORY ...).
 */
public class MainUserPresentDynamicContent extends UserPresentDynamicContent {
    private final String functionName;

    public MainUserPresentDynamicContent(String functionName) {
        this.functionName = functionName;
    }

    @Override
    public void show(Context context) {
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and hands it this intent instead
        // of stacking a new copy; NEW_TASK lets a non-activity context start it.
        Intent intent = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // A null or empty name adds no extra, so the plain home screen opens.
        if (!TextUtils.isEmpty(functionName)) {
            intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", functionName);
        }
        context.startActivity(intent);
    }
}
