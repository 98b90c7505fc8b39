package com.bridazo.test.module.setting;

/**
 * General rows of the settings screen; holds the screen only.
 */
final class GeneralSection {
    final SettingActivity activity;

    GeneralSection(SettingActivity activity) {
        this.activity = activity;
    }
}
