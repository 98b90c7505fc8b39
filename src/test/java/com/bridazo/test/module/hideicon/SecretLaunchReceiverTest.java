/*
 * Sends outgoing-call and secret-code broadcasts to the app and checks what its receivers do. An
 * ordinary number passes through untouched. A secret code cancels the call and opens a screen that
 * depends on whether app lock is on. The dial helper captures the final result data of the ordered
 * broadcast; nextStarted reads the started activity.
 */
package com.bridazo.test.module.hideicon;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.ihs.app.framework.HSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class SecretLaunchReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private String resultData;

    private void dial(String number) {
        // The sentinel separates a result that a receiver set to null from a final receiver that
        // never ran.
        resultData = "unset";
        // An ordered broadcast whose initial result data is the number. The final receiver runs
        // after the app's receivers and records what they left; null means the call was cancelled.
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number),
                null, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        resultData = getResultData();
                    }
                }, null, Activity.RESULT_OK, number, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Null when nothing was started since the last read.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void secretNumberOrCodeOpensAppAndCancelsCall() {
        // An ordinary number keeps its result data and starts nothing.
        dial("5551234");
        assertEquals("5551234", resultData);
        assertNull(nextStarted());

        // #1234 clears the result data, and with app lock off the guide screen opens.
        dial("#1234");
        assertNull(resultData);
        assertEquals(GuideAppProtectedActivity.class.getName(), nextStarted());

        // With app lock on, the same code opens MainActivity instead.
        AppLockProvider.setAppLockEnabled(true);
        dial("#1234");
        assertEquals(MainActivity.class.getName(), nextStarted());
        // Robolectric's manifest filters carry no <data>, so the secret code is addressed to the receiver.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SECRET_CODE_ACTION, Uri.parse("android_secret_code://1234"))
                .setClass(app, SecretLaunchReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
