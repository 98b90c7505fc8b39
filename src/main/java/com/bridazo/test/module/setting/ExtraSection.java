package com.bridazo.test.module.setting;

/**
 * Extra rows of the settings screen; holds the screen only.
 */
final class ExtraSection {
    final SettingActivity activity;

    ExtraSection(SettingActivity activity) {
        this.activity = activity;
    }
}
