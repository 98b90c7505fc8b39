/*
 * On a tap, toggles the call section's call reminder switch and stores its new checked value
 * through SettingProvider, using the section's settings activity.
 */
package com.bridazo.test.module.setting;

import android.view.View;

final class CallReminderClickListener implements View.OnClickListener {
    final CallSection section;

    CallReminderClickListener(CallSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.callReminderSwitch.setChecked(!section.callReminderSwitch.isChecked());
        SettingProvider.setCallReminderSwitch(section.activity, section.callReminderSwitch.isChecked());
    }
}
