package com.bridazo.test.module.setting;

import android.view.View;

final class CallSecondOptionClickListener implements View.OnClickListener {
    final CallSection section;

    CallSecondOptionClickListener(CallSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.secondSwitch.setChecked(!section.secondSwitch.isChecked());
        SettingProvider.setBlockerReminderSwitch(section.activity, section.secondSwitch.isChecked());
    }
}
