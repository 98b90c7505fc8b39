package com.bridazo.test.module.setting;

/**
 * Shortcut rows of the settings screen; holds the screen only.
 */
final class ShortcutSection {
    final SettingActivity activity;

    ShortcutSection(SettingActivity activity) {
        this.activity = activity;
    }
}
