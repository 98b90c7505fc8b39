/*
 * On a tap, toggles the battery section's APK removal switch and stores its new checked value
 * through SettingProvider, using the section's settings activity.
 */
package com.bridazo.test.module.setting;

import android.view.View;

final class ApkRemovalClickListener implements View.OnClickListener {
    final BatterySection section;

    ApkRemovalClickListener(BatterySection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // Flips the switch first, then saves its new checked state.
        section.apkRemovalSwitch.setChecked(!section.apkRemovalSwitch.isChecked());
        SettingProvider.setApkRemovalSwitch(section.activity, section.apkRemovalSwitch.isChecked());
    }
}
