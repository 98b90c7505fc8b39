/*
 * On a tap, toggles the call section's blocker reminder switch and stores its new checked value
 * through SettingProvider, using the section's settings activity.
 */
package com.bridazo.test.module.setting;

import android.view.View;

final class BlockerReminderClickListener implements View.OnClickListener {
    final CallSection section;

    BlockerReminderClickListener(CallSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.blockerReminderSwitch.setChecked(!section.blockerReminderSwitch.isChecked());
        SettingProvider.setBlockerReminderSwitch(section.activity, section.blockerReminderSwitch.isChecked());
    }
}
