/*
 * Reuses the shared screen_switch layout, titles its toolbar and hides its text view, leaving one
 * switch. The switch starts from the stored charging report state in SettingProvider, and every
 * later checked change, whether from the user or from code, is written straight back.
 */
package com.bridazo.test.module.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
        setContentView(R.layout.screen_switch);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.setting_charging_report);
        findViewById(R.id.screen_text).setVisibility(View.GONE);
        SwitchCompat reportSwitch = (SwitchCompat) findViewById(R.id.screen_switch);
        reportSwitch.setText(R.string.setting_charging_report);
        reportSwitch.setChecked(SettingProvider.isChargingReportSwitchOpen(this));
        // The listener is attached only after setChecked, so showing the stored state does not
        // write it back again.
        reportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingProvider.setChargingReportSwitch(ChargingReportSettingActivity.this, isChecked);
            }
        });
    }
}
