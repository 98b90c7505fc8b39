package com.bridazo.test.module.userpresent;

import android.content.Context;

/**
 * Something to show once the user is present (screen on and unlocked).
 */
public abstract class UserPresentDynamicContent {

    public abstract void show(Context context);
}
