package com.bridazo.test.module.setting;

/**
 * Terms of service row (tn) of the settings screen.
 */
final class TermsOfServiceSection {
    final SettingActivity activity;

    TermsOfServiceSection(SettingActivity activity) {
        this.activity = activity;
    }
}
