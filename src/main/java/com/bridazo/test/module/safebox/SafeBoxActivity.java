/*
 * Base screen for the safe box that sends the user to the app's self-lock screen before its
 * content can be used. The lock conditions are checked in onStart and again when the screen turns
 * on or the device is unlocked. A static session id skips the lock after a successful unlock in
 * the same session. The screen receiver is registered in onCreate and unregistered in onDestroy,
 * so it lives exactly as long as the activity.
 */
package com.bridazo.test.module.safebox;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.utils.DeviceUtils;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.lockscreen.SelfLockActivity;

@SuppressLint("Registered")
public class SafeBoxActivity extends BaseActivity {

	/**
	 * Request code that routes the lock screen's result back to onActivityResult.
	 */
	private static final int INTENT_RQ_UNLOCK_SELF = 110;

	/**
	 * Static, so it is shared by every safe box screen; it stays -1 until the first successful
	 * unlock.
	 */
	private static int lastUnlockId = -1;

	public static int getLastUnlockId() {
		return lastUnlockId;
	}

	/**
	 * True from launching the lock screen until an OK result comes back.
	 */
	protected boolean lockShown;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result records the session; a cancelled unlock leaves lastUnlockId unchanged,
		// so the next onStart asks again.
		if (requestCode == INTENT_RQ_UNLOCK_SELF && resultCode == RESULT_OK) {
			lastUnlockId = com.ihs.app.framework.HSSessionManager.getCurrentSession();
			lockShown = false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(screenReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(screenReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The lock is shown only when a safe box has been locked, this session has not been
		// unlocked yet, app lock is on and the device check does not skip it.
		if (SafeBoxUtils.hasLockedSafeBox()
				&& com.ihs.app.framework.HSSessionManager.getCurrentSession() != lastUnlockId
				&& AppLockProvider.isAppLockEnabled()
				&& !DeviceUtils.shouldSkipLock()) {
			startActivityForResult(
					new Intent(this, SelfLockActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.putExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE", getString(R.string.x3)), INTENT_RQ_UNLOCK_SELF);
			com.ihs.app.analytics.HSAnalytics.logEvent("AppLock_PageUnLock_On_SafeBox");
			net.vallara.autopilot.AutopilotTracker.track("topic-1517884279531-134", "sy13_applock_pageunlock_on_safebox");
			lockShown = true;
		}
	}

	private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// SCREEN_OFF is registered but matches neither action here, so it does nothing.
			if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)
					|| TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
				if (com.ihs.app.framework.HSSessionManager.getCurrentSession() != getLastUnlockId()
						&& AppLockProvider.isAppLockEnabled()
						&& !DeviceUtils.shouldSkipLock()) {
					if (SafeBoxUtils.hasLockedSafeBox()) {
						startActivityForResult(
								new Intent(SafeBoxActivity.this, SelfLockActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
										.putExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE", getString(R.string.x3)),
								SafeBoxActivity.INTENT_RQ_UNLOCK_SELF);
						com.ihs.app.analytics.HSAnalytics.logEvent("AppLock_PageUnLock_On_SafeBox");
						net.vallara.autopilot.AutopilotTracker.track("topic-1517884279531-134", "sy13_applock_pageunlock_on_safebox");
						lockShown = true;
					}
				}
			}
		}
	};
}
