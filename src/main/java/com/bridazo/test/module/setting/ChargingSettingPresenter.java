/*
 * Handles taps in the charging section of settings. The presenter holds the activity, the switches
 * and two rows, and each nested click listener reads and changes that shared state through its
 * presenter reference. A tap flips a switch first and then passes the new checked value to
 * SettingProvider, so the saved setting matches what the switch now shows. Nothing in this class
 * assigns the views, so they must be set before any listener runs, or the click throws a
 * NullPointerException. The report row instead opens ChargingReportSettingActivity.
 */
package com.bridazo.test.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

public final class ChargingSettingPresenter {
    SwitchCompat chargingSwitch;

	SwitchCompat smartLockSwitch;

	SwitchCompat fullChargeNoticeSwitch;

	SwitchCompat highTemperatureNoticeSwitch;

	/**
	 * Its clickability and alpha follow the charging switch; ChargingToggleClickListener sets both
	 * on every tap.
	 */
	View fullChargeNoticeRow;

	View highTemperatureNoticeRow;

    /**
     * Used both as the context passed to SettingProvider and as the launcher for new screens.
     */
    Activity activity;

    public ChargingSettingPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the report settings screen, using the presenter's activity as both context and
     * launcher.
     */
    static final class ChargingReportClickListener implements View.OnClickListener {
        final ChargingSettingPresenter presenter;

        ChargingReportClickListener(ChargingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            presenter.activity.startActivity(new Intent(presenter.activity, ChargingReportSettingActivity.class));
        }
    }

    static final class SmartLockClickListener implements View.OnClickListener {
        final ChargingSettingPresenter presenter;

        SmartLockClickListener(ChargingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            // Flipped before saving, so a checked switch becomes unchecked and false is stored.
            presenter.smartLockSwitch.setChecked(!presenter.smartLockSwitch.isChecked());
            // Only switching off logs an analytics event; switching on logs nothing.
            if (!presenter.smartLockSwitch.isChecked()) {
                com.ihs.app.analytics.HSAnalytics.logEvent("SmartLock_close", "access", "settings");
            }

            SettingProvider.setSmartLockerSwitch(presenter.activity, presenter.smartLockSwitch.isChecked());
        }
    }

    static final class ChargingToggleClickListener implements View.OnClickListener {
        final ChargingSettingPresenter presenter;

        ChargingToggleClickListener(ChargingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            presenter.chargingSwitch.setChecked(!presenter.chargingSwitch.isChecked());
            // Saved before the rows are updated, using the state just set on the switch.
            SettingProvider.setSmartChargingSwitch(presenter.activity, presenter.chargingSwitch.isChecked(), 3);

            // The dependent rows are dimmed and disabled while charging is off.
            if (presenter.chargingSwitch.isChecked()) {
                // Alpha 1 restores full opacity, and clickable true lets the rows take taps again.
                presenter.fullChargeNoticeRow.setClickable(true);
                presenter.highTemperatureNoticeRow.setClickable(true);
                presenter.fullChargeNoticeRow.setAlpha(1);
                presenter.highTemperatureNoticeRow.setAlpha(1);
                com.ihs.app.analytics.HSAnalytics.logEvent("Charge_Enable", "EnableWay", "Settings");
            } else {
                // Alpha 0.38 leaves the rows at 38 percent opacity. This branch leaves the notice
                // switches' own checked state unchanged.
                presenter.fullChargeNoticeRow.setClickable(false);
                presenter.highTemperatureNoticeRow.setClickable(false);
                presenter.fullChargeNoticeRow.setAlpha(0.38f);
                presenter.highTemperatureNoticeRow.setAlpha(0.38f);
                com.ihs.app.analytics.HSAnalytics.logEvent("Charge_OntoOff");
            }
        }
    }

    static final class FullChargeNoticeClickListener implements View.OnClickListener {
        final ChargingSettingPresenter presenter;

        FullChargeNoticeClickListener(ChargingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            // Same flip-then-save order as the other toggles, with no analytics event.
            presenter.fullChargeNoticeSwitch.setChecked(!presenter.fullChargeNoticeSwitch.isChecked());
            SettingProvider.setChargingFullPowerNoticeSwitch(presenter.activity, presenter.fullChargeNoticeSwitch.isChecked());
        }
    }

    static final class HighTemperatureNoticeClickListener implements View.OnClickListener {
        final ChargingSettingPresenter presenter;

        HighTemperatureNoticeClickListener(ChargingSettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            // Flip first, then save, so the stored value is always the switch's new state.
            presenter.highTemperatureNoticeSwitch.setChecked(!presenter.highTemperatureNoticeSwitch.isChecked());
            SettingProvider.setBatteryHighTemperatureNoticeSwitch(presenter.activity, presenter.highTemperatureNoticeSwitch.isChecked());
        }
    }
}
