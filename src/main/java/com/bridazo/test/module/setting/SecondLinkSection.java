package com.bridazo.test.module.setting;

/**
 * Second link row (tn) of the settings screen.
 */
final class SecondLinkSection {
    final SettingActivity activity;

    SecondLinkSection(SettingActivity activity) {
        this.activity = activity;
    }
}
