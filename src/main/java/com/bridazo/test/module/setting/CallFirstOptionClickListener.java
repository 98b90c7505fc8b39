package com.bridazo.test.module.setting;

import android.view.View;

final class CallFirstOptionClickListener implements View.OnClickListener {
    final CallSection section;

    CallFirstOptionClickListener(CallSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.firstSwitch.setChecked(!section.firstSwitch.isChecked());
        SettingProvider.setCallReminderSwitch(section.activity, section.firstSwitch.isChecked());
    }
}
