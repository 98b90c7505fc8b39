package com.bridazo.test.module.setting;

import android.content.Intent;
import android.view.View;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.notificationorganizer.NotificationListenerProcessActivity;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.bridazo.test.permission.PermissionManager;
import com.bridazo.test.utils.NotificationAccessUtils;

/**
 * Toggles the organizer. Turning it on needs notification listener access before the switch shows
 * as checked.
 */
final class NotificationOrganizerSettingPresenter$3 implements View.OnClickListener {
	final NotificationOrganizerSettingPresenter presenter;

	NotificationOrganizerSettingPresenter$3(NotificationOrganizerSettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// Taps are ignored until organizerSwitch has been assigned.
		if (presenter.organizerSwitch != null) {
			if (presenter.organizerSwitch.isChecked()) {
				presenter.organizerSwitch.setChecked(false);
				NotificationOrganizerProvider.setOrganizerEnabled(false);
			} else {
				boolean wasEnabled = NotificationOrganizerProvider.isOrganizerEnabled();
				// The enabled flag is stored before access is confirmed. The switch itself stays
				// unchecked until the listener check passes.
				NotificationOrganizerProvider.setOrganizerEnabled(true);

				if (NotificationAccessUtils.isEnabled(com.ihs.app.framework.HSApplication.getContext())) {
					presenter.organizerSwitch.setChecked(true);
					                    // The blocked screen opens only when the organizer goes
					                    // from disabled to enabled.
					                    if (!wasEnabled) {
						Intent intent = new Intent(com.ihs.app.framework.HSApplication.getContext(), OrganizerBlockedActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("EXTRA_ENTER_ORGANIZER_BLOCK_ORIGIN_NAME", "Settings");
						com.ihs.app.framework.HSApplication.getContext().startActivity(intent);
					}

					com.ihs.app.analytics.HSAnalytics.logEvent("NotiOrganizer_ActivateSuccessfully", "Entrance", "Setting");
				} else {
					// Wait for the user to grant notification access in the system settings.
					presenter.checkCount = 0;
					// Clears any earlier pending poll so only one checkTask loop runs, and it
					// starts from a count of zero.
					presenter.handler.removeCallbacksAndMessages(null);
					presenter.handler.postDelayed(presenter.checkTask, 2000);
					// Paired with the revokePackage calls in checkTask, which undo this on success,
					// after the last poll or once the screen finishes.
					AppLockProvider.skipLockForPackage("com.android.settings");
					NotificationListenerProcessActivity.startProcess();
					com.ihs.app.analytics.HSAnalytics.logEvent("NotiOrganizer_AuthorizedPageViewed", "Entrance", "Setting");

					// 1002 is the request code passed with this prompt.
					PermissionManager.getInstance().requestPermission(com.ihs.app.framework.HSApplication.getContext(),
							com.ihs.app.framework.HSApplication.getContext().getString(R.string.sj, com.ihs.app.framework.HSApplication.getContext().getString(R.string.a7g)), 1002);
				}
			}
		}
	}
}
