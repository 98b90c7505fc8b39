package com.bridazo.test.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.notificationorganizer.NotificationListenerProcessActivity;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.bridazo.test.permission.PermissionManager;
import com.bridazo.test.utils.NotificationAccessUtils;

/**
 * Drives the notification organizer settings row. checkCount and handler are shared with the click
 * listeners that start polling.
 */
public final class NotificationOrganizerSettingPresenter {
	SwitchCompat organizerSwitch;

	SwitchCompat lockSwitch;

	Activity activity;

	public NotificationOrganizerSettingPresenter(final Activity activity) {
		this.activity = activity;
	}

	Handler handler = new Handler(Looper.getMainLooper());

	int checkCount;

	// Polls every two seconds, up to 60 times, until notification listener access is granted.
	Runnable checkTask = new Runnable() {
		// Read once when the presenter is built, so later enable calls do not change it. It
		// decides whether the blocked-messages screen opens.
		private boolean wasOrganizerEnabled = NotificationOrganizerProvider.isOrganizerEnabled();

		@Override
		public final void run() {
			checkCount ++;

			// On success, close the permission prompt, withdraw the settings allowance and end the
			// listener process.
			if (NotificationAccessUtils.isEnabled(com.ihs.app.framework.HSApplication.getContext())) {
				PermissionManager.getInstance().dismissRequest();
				AppLockProvider.revokePackage("com.android.settings");
				NotificationListenerProcessActivity.endProcess();

				if (!wasOrganizerEnabled) {
					Intent intent = new Intent(com.ihs.app.framework.HSApplication.getContext(), OrganizerBlockedActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EXTRA_ENTER_ORGANIZER_BLOCK_ORIGIN_NAME", "Settings");
					com.ihs.app.framework.HSApplication.getContext().startActivity(intent);
				}

				com.ihs.app.analytics.HSAnalytics.logEvent("NotiOrganizer_ActivateSuccessfully", "Entrance", "Setting");
			} else if (!activity.isFinishing()) {
				// After 60 checks two seconds apart, about 120 seconds, polling stops and the
				// settings allowance is withdrawn.
				if (checkCount < 60) {
					handler.postDelayed(this, 2000);
				} else {
					AppLockProvider.revokePackage("com.android.settings");
				}
			} else {
				// The screen finished first: polling stops and the allowance is withdrawn likewise.
				AppLockProvider.revokePackage("com.android.settings");
			}
		}
	};
}
