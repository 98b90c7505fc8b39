package com.bridazo.test.module.setting;

import android.view.View;

final class NotificationOrganizerSettingPresenter$2 implements View.OnClickListener {
	final NotificationOrganizerSettingPresenter presenter;

	NotificationOrganizerSettingPresenter$2(NotificationOrganizerSettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// The switch is flipped first, and its new checked state is what gets saved.
		presenter.lockSwitch.setChecked(!presenter.lockSwitch.isChecked());
		SettingProvider.setNotificationToggleSwitch(presenter.activity, presenter.lockSwitch.isChecked());
	}
}
