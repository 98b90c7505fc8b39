package com.bridazo.test.module.setting;

import android.view.View;

import com.bridazo.test.module.setting.dialog.EngineUpdateDialogManager;

final class SecuritySettingPresenter$1 implements View.OnClickListener {
	final SecuritySettingPresenter presenter;

	SecuritySettingPresenter$1(SecuritySettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// A new manager is built on every tap, replacing the earlier one and its tracked dialog
		// list.
		presenter.engineUpdateManager = new EngineUpdateDialogManager(presenter.activity);
		presenter.engineUpdateManager.checkEngineUpdate();
	}
}
