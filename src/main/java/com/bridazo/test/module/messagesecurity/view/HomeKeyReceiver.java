/*
 * Dismisses the given alert view when a received broadcast has a "reason" extra equal to
 * "homekey"; it keeps no other state.
 */
package com.bridazo.test.module.messagesecurity.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public final class HomeKeyReceiver extends BroadcastReceiver {
    final MessageSecurityAlertView alertView;

    public HomeKeyReceiver(MessageSecurityAlertView alertView) {
        this.alertView = alertView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing extra gives null, which TextUtils.equals treats as no match.
        if (TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
            alertView.dismiss();
        }
    }
}
