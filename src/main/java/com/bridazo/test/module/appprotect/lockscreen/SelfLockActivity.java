package com.bridazo.test.module.appprotect.lockscreen;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;

/**
 * Asks for the app lock passcode in front of a locked screen of this app. The right passcode
 * returns RESULT_OK; back sends the whole task to the background, so the locked screen is not
 * shown without it.
 */
public class SelfLockActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_lock_passcode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        toolbar.setTitle(getIntent().getStringExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE"));
        setSupportActionBar(toolbar);
        final TextView promptText = (TextView) findViewById(R.id.app_lock_prompt);
        promptText.setText(R.string.app_lock_enter_passcode);
        final EditText passcodeEdit = (EditText) findViewById(R.id.app_lock_passcode);
        findViewById(R.id.app_lock_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppLockProvider.checkPasscode(passcodeEdit.getText().toString())) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    passcodeEdit.setText("");
                    promptText.setText(R.string.app_lock_wrong_passcode);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
