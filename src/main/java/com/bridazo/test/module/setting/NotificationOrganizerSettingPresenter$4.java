package com.bridazo.test.module.setting;

import android.content.Intent;
import android.view.View;

final class NotificationOrganizerSettingPresenter$4 implements View.OnClickListener {
	final NotificationOrganizerSettingPresenter presenter;

	NotificationOrganizerSettingPresenter$4(NotificationOrganizerSettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// Only opens the notification settings screen. No state in this presenter changes.
		presenter.activity.startActivity(new Intent(presenter.activity, SettingNotificationActivity.class));
	}
}
