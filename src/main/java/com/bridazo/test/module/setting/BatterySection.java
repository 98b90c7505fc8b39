package com.bridazo.test.module.setting;

import android.support.v7.widget.SwitchCompat;

/**
 * Battery section: APK removal and residual junk switches and the battery usage entry row.
 */
final class BatterySection {
    final SettingActivity activity;
    SwitchCompat apkRemovalSwitch;
    SwitchCompat residualJunkSwitch;

    BatterySection(SettingActivity activity) {
        this.activity = activity;
    }
}
