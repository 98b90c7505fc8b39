/*
 * Opens the app from the phone dialer. A secret-code broadcast, or an outgoing call to the exact
 * number #1234, starts MainActivity when app lock is enabled and GuideAppProtectedActivity
 * otherwise.
 */
package com.bridazo.test.module.hideicon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.text.TextUtils;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;

public class SecretLaunchReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast with no intent or an empty action is ignored.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (TextUtils.equals(action, Intent.ACTION_NEW_OUTGOING_CALL)) {
            String phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            // TextUtils.equals treats a missing number as no match. On a match, the app is
            // launched and the ordered broadcast's result data is set to null, which cancels the
            // outgoing call.
            if (TextUtils.equals(phoneNumber, "#1234")) {
                launchMainOrGuide(context);
                setResultData(null);
            }
        } else if (TextUtils.equals(action, Telephony.Sms.Intents.SECRET_CODE_ACTION)) {
            // Any secret-code broadcast that reaches this receiver launches the app; no code is
            // checked here.
            launchMainOrGuide(context);
        }
    }

    /**
     * NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP with
     * SINGLE_TOP delivers the intent to an existing instance instead of stacking a second one.
     */
    private static void launchMainOrGuide(Context context) {
        if (AppLockProvider.isAppLockEnabled()) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, GuideAppProtectedActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
