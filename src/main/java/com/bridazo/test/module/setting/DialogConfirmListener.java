/*
 * Handles the positive button of the temperature unit dialog. It stores whether the Celsius radio
 * button is checked, and does nothing if that button was not found in the dialog layout.
 */
package com.bridazo.test.module.setting;

import android.content.DialogInterface;
import android.widget.RadioButton;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;
    final RadioButton celsiusButton;

    DialogConfirmListener(SettingActivity activity, RadioButton celsiusButton) {
        this.activity = activity;
        this.celsiusButton = celsiusButton;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (celsiusButton != null) {
            SettingProvider.setTemperatureUnitFlag(activity, celsiusButton.isChecked());
        }
    }
}
