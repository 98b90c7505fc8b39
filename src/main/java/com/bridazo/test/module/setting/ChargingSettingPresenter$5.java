package com.bridazo.test.module.setting;

import android.view.View;

final class ChargingSettingPresenter$5 implements View.OnClickListener {
	final ChargingSettingPresenter presenter;

	ChargingSettingPresenter$5(ChargingSettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// Flips the switch first, then saves its new checked state for the high-temperature
		// notice.
		presenter.notifySwitch.setChecked(!presenter.notifySwitch.isChecked());
		SettingProvider.setBatteryHighTemperatureNoticeSwitch(presenter.activity, presenter.notifySwitch.isChecked());
	}
}
