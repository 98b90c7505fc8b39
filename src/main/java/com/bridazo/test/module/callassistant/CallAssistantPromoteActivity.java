/*
 * Shows a promotion screen whose one button enables reminders through SettingProvider, then opens
 * CallAssistantActivity and closes itself.
 */
package com.bridazo.test.module.callassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.setting.SettingProvider;

/** Offers the call assistant while it is off; its button turns the reminders on and opens the call assistant. */
public class CallAssistantPromoteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_button);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.screen_call_assistant_title);
        ((TextView) findViewById(R.id.screen_text)).setText(R.string.screen_call_assistant_promote);
        findViewById(R.id.screen_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reminders are enabled before the call assistant screen starts, so that screen
                // reads its setting after this write.
                SettingProvider.enableReminders(CallAssistantPromoteActivity.this);
                startActivity(new Intent(CallAssistantPromoteActivity.this, CallAssistantActivity.class));
                // finish drops the promotion from the back stack, so back from the call assistant
                // does not return here.
                finish();
            }
        });
    }
}
