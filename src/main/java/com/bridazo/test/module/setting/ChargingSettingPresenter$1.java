package com.bridazo.test.module.setting;

import android.content.Intent;
import android.view.View;

final class ChargingSettingPresenter$1 implements View.OnClickListener {
	final ChargingSettingPresenter presenter;

	ChargingSettingPresenter$1(ChargingSettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
		// Opens the charging report settings. This tap changes no switch or stored value.
		presenter.activity.startActivity(new Intent(presenter.activity, ChargingReportSettingActivity.class));
	}
}
