package com.bridazo.test.module.setting;

import android.view.View;

final class BatteryFirstOptionClickListener implements View.OnClickListener {
    final BatterySection section;

    BatteryFirstOptionClickListener(BatterySection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.firstSwitch.setChecked(!section.firstSwitch.isChecked());
        SettingProvider.setApkRemovalSwitch(section.activity, section.firstSwitch.isChecked());
    }
}
