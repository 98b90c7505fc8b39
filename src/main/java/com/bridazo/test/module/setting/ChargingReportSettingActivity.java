package com.bridazo.test.module.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;

/**
 * Turns the charging report on or off.
 */
public class ChargingReportSettingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SwitchCompat reportSwitch = new SwitchCompat(this);
        reportSwitch.setText(R.string.setting_charging_report);
        reportSwitch.setChecked(SettingProvider.isChargingReportSwitchOpen(this));
        reportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingProvider.setChargingReportSwitch(ChargingReportSettingActivity.this, isChecked);
            }
        });
        setContentView(reportSwitch);
    }
}
