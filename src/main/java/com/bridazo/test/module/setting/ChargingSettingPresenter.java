package com.bridazo.test.module.setting;

import android.app.Activity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

/**
 * Only activity is set here. The switches and rows stay null until assigned, and the listeners use
 * them unchecked.
 */
public final class ChargingSettingPresenter {
    SwitchCompat chargingSwitch;

	SwitchCompat smartLockSwitch;

	SwitchCompat batterySwitch;

	SwitchCompat notifySwitch;

	View chargeTimeView;

	View chargeRateView;

    Activity activity;

    public ChargingSettingPresenter(Activity activity) {
        this.activity = activity;
    }
}
