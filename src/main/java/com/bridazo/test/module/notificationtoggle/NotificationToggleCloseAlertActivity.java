/*
 * Shows one confirmation dialog and lives only as long as that dialog: the close button turns the
 * toggle setting off through SettingProvider, cancel just dismisses, and every dismissal finishes
 * the activity.
 */
package com.bridazo.test.module.notificationtoggle;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.setting.SettingProvider;

/**
 * Asks whether to turn the notification toggle off; the toggle's close button opens it.
 */
public class NotificationToggleCloseAlertActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.toggle_close_alert_title)
                .setMessage(R.string.toggle_close_alert_message)
                .setPositiveButton(R.string.toggle_close_alert_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Only this button changes the setting; the negative button has no
                        // listener and just closes the dialog.
                        SettingProvider.setNotificationToggleSwitch(NotificationToggleCloseAlertActivity.this, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // However the dialog closes, by either button or by dismissal, the activity finishes, so
        // no blank screen is left behind.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        showDialog(dialog);
    }
}
