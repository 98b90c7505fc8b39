package com.bridazo.test.module.setting;

import android.content.Intent;
import android.view.View;

import com.bridazo.test.module.security.scanresult.SecurityIgnoreListActivity;

final class SecuritySettingPresenter$4 implements View.OnClickListener {
	final SecuritySettingPresenter presenter;

	SecuritySettingPresenter$4(SecuritySettingPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View view) {
        // Only opens the ignore list. No switch or stored setting changes on this tap.
        presenter.activity.startActivity(new Intent(presenter.activity, SecurityIgnoreListActivity.class));
	}
}
