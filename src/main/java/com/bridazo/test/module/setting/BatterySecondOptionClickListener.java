package com.bridazo.test.module.setting;

import android.view.View;

final class BatterySecondOptionClickListener implements View.OnClickListener {
    final BatterySection section;

    BatterySecondOptionClickListener(BatterySection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.secondSwitch.setChecked(!section.secondSwitch.isChecked());
        SettingProvider.setResidualJunkSwitch(section.activity, section.secondSwitch.isChecked());
    }
}
