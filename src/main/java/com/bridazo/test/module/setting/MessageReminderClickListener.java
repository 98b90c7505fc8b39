/*
 * On a tap, toggles the call section's message reminder switch and stores its new checked value
 * through SettingProvider, using the section's settings activity.
 */
package com.bridazo.test.module.setting;

import android.view.View;

final class MessageReminderClickListener implements View.OnClickListener {
    final CallSection section;

    MessageReminderClickListener(CallSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.messageReminderSwitch.setChecked(!section.messageReminderSwitch.isChecked());
        SettingProvider.setMessageReminderSwitch(section.activity, section.messageReminderSwitch.isChecked());
    }
}
