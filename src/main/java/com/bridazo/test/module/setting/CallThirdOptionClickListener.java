package com.bridazo.test.module.setting;

import android.view.View;

final class CallThirdOptionClickListener implements View.OnClickListener {
    final CallSection section;

    CallThirdOptionClickListener(CallSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.thirdSwitch.setChecked(!section.thirdSwitch.isChecked());
        SettingProvider.setMessageReminderSwitch(section.activity, section.thirdSwitch.isChecked());
    }
}
