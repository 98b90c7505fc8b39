package com.bridazo.test.module.appprotect.guide;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;

/** Sets up app protection: the user picks a passcode of at least four digits, and app lock turns on. */
public class GuideAppProtectedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_lock_passcode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        toolbar.setTitle(R.string.app_lock_guide_title);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.app_lock_prompt)).setText(R.string.app_lock_set_passcode);
        final EditText passcodeEdit = (EditText) findViewById(R.id.app_lock_passcode);
        findViewById(R.id.app_lock_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passcode = passcodeEdit.getText().toString();
                if (passcode.length() >= 4) {
                    AppLockProvider.setPasscode(passcode);
                    AppLockProvider.setAppLockEnabled(true);
                    finish();
                }
            }
        });
    }
}
