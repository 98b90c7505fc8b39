package com.bridazo.test.module.appprotect.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;

/**
 * Asks for the app lock passcode in front of a locked screen of this app, or of a locked app
 * (EXTRA_PACKAGE_NAME, from AppProtectManager). The right passcode returns RESULT_OK, or lets the
 * locked app past and opens it; back sends the whole task to the background (goes home for a
 * locked app), so the locked screen is not shown without it.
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
                    String packageName = getIntent().getStringExtra("EXTRA_PACKAGE_NAME");
                    if (packageName != null) {
                        AppLockProvider.skipLockForPackage(packageName);
                        Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
                        if (launch != null) {
                            startActivity(launch);
                        }
                    }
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
        if (getIntent().hasExtra("EXTRA_PACKAGE_NAME")) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else {
            moveTaskToBack(true);
        }
    }
}
