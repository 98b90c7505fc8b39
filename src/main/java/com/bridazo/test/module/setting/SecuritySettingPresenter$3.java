package com.bridazo.test.module.setting;

import android.view.View;

import com.bridazo.test.module.security.SecurityProvider;

final class SecuritySettingPresenter$3 implements View.OnClickListener {
	final SecuritySettingPresenter presenter;

	SecuritySettingPresenter$3(SecuritySettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// Flips the switch first, then saves its new checked state. No context is passed here.
		presenter.scanSwitch.setChecked(!presenter.scanSwitch.isChecked());
		SecurityProvider.setScanEnabled(presenter.scanSwitch.isChecked());
	}
}
