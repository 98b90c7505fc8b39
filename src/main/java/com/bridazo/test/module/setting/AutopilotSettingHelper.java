/*
 * Keeps a reference to the activity passed in; the static method queries the autopilot user-init
 * state with the application context, then returns false.
 */
package com.bridazo.test.module.setting;

import android.support.v7.widget.SwitchCompat;

import com.bridazo.test.BaseActivity;

public final class AutopilotSettingHelper {
    BaseActivity activity;

	SwitchCompat lockSwitch;

    public AutopilotSettingHelper(BaseActivity activity) {
        this.activity = activity;
    }

	static boolean refreshAutopilotPreference() {
		net.vallara.autopilot.preference.UserPreferences.isUserInitComplete(com.ihs.app.framework.HSApplication.getContext());
		return false;
	}

}
