package com.bridazo.test.module.setting.dialog;

import android.content.DialogInterface;

import com.bridazo.test.module.setting.NotificationSettingHelper;

final class EngineUpdateDialogManager$4 implements DialogInterface.OnClickListener {
	final EngineUpdateDialogManager manager;
	final TwoButtonMessageDialog dialog;

	EngineUpdateDialogManager$4(EngineUpdateDialogManager manager, TwoButtonMessageDialog dialog) {
		this.manager = manager;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// Dismisses the version dialog first, then opens the notification settings with the
		// manager's activity.
		this.dialog.dismiss();
		NotificationSettingHelper.openNotificationSettings(this.manager.activity);
	}
}
