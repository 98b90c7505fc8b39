package com.bridazo.test.module.setting;

/**
 * Privacy policy row (tm) of the settings screen.
 */
final class PrivacyPolicySection {
    final SettingActivity activity;

    PrivacyPolicySection(SettingActivity activity) {
        this.activity = activity;
    }
}
