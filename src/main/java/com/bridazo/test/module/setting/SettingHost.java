/*
 * Stores the activity it is given in a private field and does nothing else.
 */
package com.bridazo.test.module.setting;

import com.bridazo.test.BaseActivity;

public final class SettingHost {
    public SettingHost(BaseActivity activity) {
        this.activity = activity;
    }

    private BaseActivity activity;
}
