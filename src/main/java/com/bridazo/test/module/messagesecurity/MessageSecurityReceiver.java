/*
 * Cleans up after an uninstalled app. On a package-removed broadcast that is not part of a
 * reinstall, it drops the package from the private-app list through the provider's call method,
 * deletes that package's stored messages on the executor, and then refreshes the notification.
 * Every other action is ignored.
 */
package com.bridazo.test.module.messagesecurity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.AppExecutors;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;

import net.vallara.common.utils.ContentProviderUtils;

public class MessageSecurityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Requires API 18 or higher, so on older devices every broadcast is ignored, including
        // removals.
        if (intent != null && !TextUtils.isEmpty(intent.getAction()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            switch (intent.getAction()) {
                case Intent.ACTION_PACKAGE_REMOVED:
                    // EXTRA_REPLACING is true when a package is being updated or reinstalled, and
                    // in that case the app's list entry and messages are kept.
                    if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            // The data URI has the form package:<name>, so the scheme-specific
                            // part is the package name itself.
                            final String packageName = uri.getSchemeSpecificPart();
                            if (!TextUtils.isEmpty(packageName)) {
                                final Bundle bundle = new Bundle();
                                bundle.putString("EXTRA_APP_PACKAGE_NAME", packageName);
                                // This call runs synchronously on the receiver's thread; the row
                                // delete happens later on the executor.
                                ContentProviderUtils.call(MessageSecurityProvider.getPrivateAppUri(HSApplication.getContext()),
                                        "METHOD_REMOVE_APP_FROM_MESSAGE_PRIVATE_APP_LIST", null, bundle);

                                AppExecutors.getInstance().executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // remove from database
                                        HSApplication.getContext().getContentResolver().delete(MessageSecurityProvider.getMessageUri(HSApplication.getContext()),
                                                "package_name=?", new String[] { packageName });
                                        // Refreshing after the delete removes the app's icon and
                                        // messages from the count, or cancels the notification
                                        // when nothing is left.
                                        MessageSecurityNotifier.updateNotification();
                                    }
                                });
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
