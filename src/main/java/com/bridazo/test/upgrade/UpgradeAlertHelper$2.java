package com.bridazo.test.upgrade;

import android.content.DialogInterface;

/** The upgrade alert's later button: closes the alert. */
public final class UpgradeAlertHelper$2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
