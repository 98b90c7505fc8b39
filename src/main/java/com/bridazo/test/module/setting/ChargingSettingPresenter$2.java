package com.bridazo.test.module.setting;

import android.view.View;

final class ChargingSettingPresenter$2 implements View.OnClickListener {
	final ChargingSettingPresenter presenter;

	ChargingSettingPresenter$2(ChargingSettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		presenter.smartLockSwitch.setChecked(!presenter.smartLockSwitch.isChecked());
		                // The close event is logged only when the tap turns smart lock off.
		                // Turning it on logs nothing.
		                if (!presenter.smartLockSwitch.isChecked()) {
			com.ihs.app.analytics.HSAnalytics.logEvent("SmartLock_close", "access", "settings");
		}

		SettingProvider.setSmartLockerSwitch(presenter.activity, presenter.smartLockSwitch.isChecked());
	}
}
