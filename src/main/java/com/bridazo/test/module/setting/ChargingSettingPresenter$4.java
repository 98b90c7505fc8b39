package com.bridazo.test.module.setting;

import android.view.View;

final class ChargingSettingPresenter$4 implements View.OnClickListener {
	final ChargingSettingPresenter presenter;

	ChargingSettingPresenter$4(ChargingSettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// Flips the switch first, then saves its new checked state for the full-charge notice.
		presenter.batterySwitch.setChecked(!presenter.batterySwitch.isChecked());
		SettingProvider.setChargingFullPowerNoticeSwitch(presenter.activity, presenter.batterySwitch.isChecked());
	}
}
