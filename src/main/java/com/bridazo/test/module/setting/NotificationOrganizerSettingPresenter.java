/*
 * Drives the notification organizer settings. Turning the organizer off is immediate, but turning
 * it on needs notification listener access. If access is already granted, the switch is checked
 * and OrganizerBlockedActivity may open. Otherwise the presenter calls
 * AppLockProvider.skipLockForPackage for com.android.settings, starts the listener process,
 * requests the permission and posts checkTask on a main-looper handler. checkTask and the click
 * listener share checkCount and handler, so each new request resets the count and clears earlier
 * posts before starting over. The other two listeners flip and save a plain toggle, or open
 * SettingNotificationActivity.
 */
package com.bridazo.test.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.notificationorganizer.NotificationListenerProcessActivity;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.bridazo.test.permission.PermissionManager;
import com.bridazo.test.utils.NotificationAccessUtils;

public final class NotificationOrganizerSettingPresenter {
	SwitchCompat organizerSwitch;

	SwitchCompat notificationToggleSwitch;

	Activity activity;

	public NotificationOrganizerSettingPresenter(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Bound to the main looper, so checkTask runs on the UI thread and may safely touch the
	 * activity and switches.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Counts polls so far. The organizer listener resets it to 0 before the first post. With the
	 * limit of 60 and a 2000 ms delay, the last poll runs about 120 seconds after the tap.
	 */
	int checkCount;

	// Polls every two seconds, up to 60 times, until notification listener access is granted.
	Runnable checkTask = new Runnable() {
		// Captured once, when the presenter is constructed, not when polling starts. The click
		// listener enables the organizer before posting this task, and that does not change this
		// value. The blocked screen opens on success only if the organizer was off at
		// construction.
		private boolean wasOrganizerEnabled = NotificationOrganizerProvider.isOrganizerEnabled();

		@Override
		public final void run() {
			// Incremented before the check, so the first run makes it 1.
			checkCount ++;

			if (NotificationAccessUtils.isEnabled(com.ihs.app.framework.HSApplication.getContext())) {
				// Reverses the three setup steps taken by the click listener: dismisses the
				// permission request, revokes the settings package and ends the listener process.
				PermissionManager.getInstance().dismissRequest();
				AppLockProvider.revokePackage("com.android.settings");
				NotificationListenerProcessActivity.endProcess();

				if (!wasOrganizerEnabled) {
					Intent intent = new Intent(com.ihs.app.framework.HSApplication.getContext(), OrganizerBlockedActivity.class);
					// NEW_TASK is needed because the intent starts from the application context
					// rather than an activity. CLEAR_TOP with SINGLE_TOP reuses an instance
					// already on top instead of stacking a second one.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EXTRA_ENTER_ORGANIZER_BLOCK_ORIGIN_NAME", "Settings");
					com.ihs.app.framework.HSApplication.getContext().startActivity(intent);
				}

				com.ihs.app.analytics.HSAnalytics.logEvent("NotiOrganizer_ActivateSuccessfully", "Entrance", "Setting");
			} else if (!activity.isFinishing()) {
				// Example: a run that raises checkCount to 59 reposts once more; the next run
				// makes it 60 and revokes instead of reposting.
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

    static final class NotificationToggleClickListener implements View.OnClickListener {
        final NotificationOrganizerSettingPresenter presenter;

        NotificationToggleClickListener(NotificationOrganizerSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            // Flip first, then save the new value.
            presenter.notificationToggleSwitch.setChecked(!presenter.notificationToggleSwitch.isChecked());
            SettingProvider.setNotificationToggleSwitch(presenter.activity, presenter.notificationToggleSwitch.isChecked());
        }
    }

    static final class NotificationOrganizerClickListener implements View.OnClickListener {
        final NotificationOrganizerSettingPresenter presenter;

        NotificationOrganizerClickListener(NotificationOrganizerSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            // A null switch means the views are not bound yet, and the tap is ignored.
            if (presenter.organizerSwitch != null) {
                if (presenter.organizerSwitch.isChecked()) {
                    // Turning off needs no permission, so it is stored at once.
                    presenter.organizerSwitch.setChecked(false);
                    NotificationOrganizerProvider.setOrganizerEnabled(false);
                } else {
                    // Read before the write below, so wasEnabled reflects the state before this
                    // tap.
                    boolean wasEnabled = NotificationOrganizerProvider.isOrganizerEnabled();
                    // Stored as enabled even when access is still missing. In this method the
                    // switch is only checked when access is already granted.
                    NotificationOrganizerProvider.setOrganizerEnabled(true);

                    if (NotificationAccessUtils.isEnabled(com.ihs.app.framework.HSApplication.getContext())) {
                        presenter.organizerSwitch.setChecked(true);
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
                        // Clearing all callbacks stops any earlier polling chain, so repeated taps
                        // do not start parallel polls.
                        presenter.handler.removeCallbacksAndMessages(null);
                        presenter.handler.postDelayed(presenter.checkTask, 2000);
                        // Paired with the revokePackage calls in checkTask, which undo this on success,
                        // after the last poll or once the screen finishes.
                        AppLockProvider.skipLockForPackage("com.android.settings");
                        NotificationListenerProcessActivity.startProcess();
                        com.ihs.app.analytics.HSAnalytics.logEvent("NotiOrganizer_AuthorizedPageViewed", "Entrance", "Setting");

                        // The prompt text is built from two string resources, with the second
                        // formatted into the first.
                        PermissionManager.getInstance().requestPermission(com.ihs.app.framework.HSApplication.getContext(),
                                com.ihs.app.framework.HSApplication.getContext().getString(R.string.sj, com.ihs.app.framework.HSApplication.getContext().getString(R.string.a7g)), 1002);
                    }
                }
            }
        }
    }

    static final class NotificationSettingsClickListener implements View.OnClickListener {
        final NotificationOrganizerSettingPresenter presenter;

        NotificationSettingsClickListener(NotificationOrganizerSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            // Opens the notification settings screen from the presenter's activity.
            presenter.activity.startActivity(new Intent(presenter.activity, SettingNotificationActivity.class));
        }
    }
}
