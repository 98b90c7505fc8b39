package com.bridazo.test.module.setting;

import android.view.View;

final class ChargingSettingPresenter$3 implements View.OnClickListener {
	final ChargingSettingPresenter presenter;

	ChargingSettingPresenter$3(ChargingSettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		presenter.chargingSwitch.setChecked(!presenter.chargingSwitch.isChecked());
		SettingProvider.setSmartChargingSwitch(presenter.activity, presenter.chargingSwitch.isChecked(), 3);

		// The dependent rows are dimmed and disabled while charging is off.
		if (presenter.chargingSwitch.isChecked()) {
			// When on, the rows are clickable at full opacity. When off, they are unclickable at
			// 0.38 alpha. Each direction logs its own event.
			presenter.chargeTimeView.setClickable(true);
			presenter.chargeRateView.setClickable(true);
			presenter.chargeTimeView.setAlpha(1);
			presenter.chargeRateView.setAlpha(1);
			com.ihs.app.analytics.HSAnalytics.logEvent("Charge_Enable", "EnableWay", "Settings");
		} else {
			presenter.chargeTimeView.setClickable(false);
			presenter.chargeRateView.setClickable(false);
			presenter.chargeTimeView.setAlpha(0.38f);
			presenter.chargeRateView.setAlpha(0.38f);
			com.ihs.app.analytics.HSAnalytics.logEvent("Charge_OntoOff");
		}
	}
}
