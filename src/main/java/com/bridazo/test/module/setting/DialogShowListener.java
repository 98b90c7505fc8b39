/*
 * Sets up the temperature unit dialog once it is shown. Clicking either option row checks that
 * row's radio button and unchecks the other, and the positive and negative buttons get their text
 * colors. The four views come from the dialog content inflated in SettingActivity, with the
 * Celsius pair in the first slots.
 */
package com.bridazo.test.module.setting;

import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.utils.AccentColor;

final class DialogShowListener implements DialogInterface.OnShowListener {
    final SettingActivity activity;
    final RadioButton firstButton;
    final RadioButton secondButton;
    final View firstOption;
    final View secondOption;

    DialogShowListener(SettingActivity activity,
                              RadioButton celsiusRB, RadioButton fahrenheitRB,
                              View celsiusRL, View fahrenheitRL) {
        this.activity = activity;
        firstButton = celsiusRB;
        secondButton = fahrenheitRB;
        firstOption = celsiusRL;
        secondOption = fahrenheitRL;
    }

    /**
     * The buttons are colored here because AlertDialog creates its buttons only when shown.
     */
    @Override
    public final void onShow(DialogInterface dialog) {
        // If any of the four views is missing, the rows get no click handlers, but the buttons
        // below are still colored.
        if (firstButton != null && secondButton != null && firstOption != null && secondOption != null) {
            firstOption.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Both buttons are set by hand so exactly one stays checked. That is why
                    // DialogConfirmListener only needs to read the Celsius button to know the
                    // chosen unit.
                    firstButton.setChecked(true);
                    secondButton.setChecked(false);
                }
            });
            secondOption.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    secondButton.setChecked(true);
                    firstButton.setChecked(false);
                }
            });
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(AccentColor.getAccentColor());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.j9));
    }
}
