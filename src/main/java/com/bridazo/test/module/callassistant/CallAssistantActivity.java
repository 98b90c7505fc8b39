/*
 * Shows a switch bound to SettingProvider's call-reminder setting; it starts from the stored value
 * and writes each toggle back at once.
 */
package com.bridazo.test.module.callassistant;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.setting.SettingProvider;

/** The call assistant: tells who called after each call while its switch (the call reminder) is on. */
public class CallAssistantActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_switch);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.screen_call_assistant_title);
        ((TextView) findViewById(R.id.screen_text)).setText(R.string.screen_call_assistant_text);
        SwitchCompat callSwitch = (SwitchCompat) findViewById(R.id.screen_switch);
        // The stored value is set before the listener is attached, so loading it does not write it
        // back.
        callSwitch.setChecked(SettingProvider.isCallReminderSwitchOpen(this));
        callSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every flip is saved immediately, so leaving the screen needs no separate save
                // step.
                SettingProvider.setCallReminderSwitch(CallAssistantActivity.this, isChecked);
            }
        });
    }
}
