package com.bridazo.test.module.setting;

import android.content.DialogInterface;

import com.apps.security.master.antivirus.applock.R;

/**
 * Runs on every dismissal, confirm or cancel, and re-reads the stored unit into
 * temperatureUnitLabel.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final SettingActivity activity;

    DialogDismissListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.temperatureUnitLabel.setText(SettingProvider.isCelsiusTemperatureUnit(activity) ? activity.getString(R.string.a2e) : activity.getString(R.string.a2i));
    }
}
