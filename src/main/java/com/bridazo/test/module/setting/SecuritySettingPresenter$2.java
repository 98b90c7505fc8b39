package com.bridazo.test.module.setting;

import android.view.View;

import com.bridazo.test.module.security.SecurityProvider;

final class SecuritySettingPresenter$2 implements View.OnClickListener {
	final SecuritySettingPresenter presenter;

	SecuritySettingPresenter$2(SecuritySettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// Flips the switch first, then saves its new checked state with the activity as context.
		presenter.lockSwitch.setChecked(!presenter.lockSwitch.isChecked());
		SecurityProvider.setLockEnabled(presenter.activity, presenter.lockSwitch.isChecked());
	}
}
