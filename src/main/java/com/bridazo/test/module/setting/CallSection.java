package com.bridazo.test.module.setting;

import android.support.v7.widget.SwitchCompat;

/**
 * Call section: call reminder, blocker reminder and message reminder switches.
 */
final class CallSection {
    final SettingActivity activity;
    SwitchCompat callReminderSwitch;
    SwitchCompat blockerReminderSwitch;
    SwitchCompat messageReminderSwitch;

    CallSection(SettingActivity activity) {
        this.activity = activity;
    }
}
