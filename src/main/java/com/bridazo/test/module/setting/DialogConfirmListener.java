package com.bridazo.test.module.setting;

import android.content.DialogInterface;
import android.widget.RadioButton;

/**
 * Saves the unit when the positive button is tapped. It stores whether the Celsius button is
 * checked, and saves nothing if that button is null.
 */
final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final RadioButton firstButton;

    DialogConfirmListener(SettingActivity paramSettingActivity, RadioButton paramRadioButton) {
        activity = paramSettingActivity;
        firstButton = paramRadioButton;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (firstButton != null) {
            SettingProvider.setTemperatureUnitFlag(activity, firstButton.isChecked());
        }
    }
}
