package com.bridazo.test.module.setting;

/**
 * First link row (tm) of the settings screen.
 */
final class LinkSection {
    final SettingActivity activity;

    LinkSection(SettingActivity activity) {
        this.activity = activity;
    }
}
