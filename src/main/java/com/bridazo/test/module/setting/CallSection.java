package com.bridazo.test.module.setting;

import android.support.v7.widget.SwitchCompat;

/**
 * Call section: call reminder, blocker reminder and message reminder switches.
 */
final class CallSection {
    final SettingActivity activity;
    SwitchCompat firstSwitch;
    SwitchCompat secondSwitch;
    SwitchCompat thirdSwitch;

    CallSection(SettingActivity activity) {
        this.activity = activity;
    }
}
