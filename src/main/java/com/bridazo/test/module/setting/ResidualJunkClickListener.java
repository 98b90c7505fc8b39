/*
 * On a tap, toggles the battery section's residual junk switch and stores its new checked value
 * through SettingProvider, using the section's settings activity.
 */
package com.bridazo.test.module.setting;

import android.view.View;

final class ResidualJunkClickListener implements View.OnClickListener {
    final BatterySection section;

    ResidualJunkClickListener(BatterySection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.residualJunkSwitch.setChecked(!section.residualJunkSwitch.isChecked());
        SettingProvider.setResidualJunkSwitch(section.activity, section.residualJunkSwitch.isChecked());
    }
}
