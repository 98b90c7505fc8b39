/*
 * Runs in one of two modes, chosen by the launching intent's action. A pinned shortcut arrives
 * with ACTION_LEAD_APP and is forwarded straight to MainActivity. Any other launch shows a screen
 * whose button asks the launcher to pin that shortcut, toasts whether the request went through and
 * then closes.
 */
package com.bridazo.test.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;

/**
 * Leads into the app while its launcher icon is hidden: the screen offers a home-screen shortcut,
 * and the shortcut comes back here with ACTION_LEAD_APP, which opens MainActivity.
 */
public class LeadAppActivity extends BaseActivity {
    static final String ACTION_LEAD_APP = "com.bridazo.test.action.LEAD_APP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so the forwarding launch never inflates the layout.
        if (ACTION_LEAD_APP.equals(getIntent().getAction())) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning stops the rest of onCreate from running on an activity that is already
            // finishing.
            return;
        }
        setContentView(R.layout.lead_app);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        // The title comes from the starting intent, and it is null when that extra is absent.
        toolbar.setTitle(getIntent().getStringExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE"));
        setSupportActionBar(toolbar);
        findViewById(R.id.lead_app_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed id "lead_app" makes repeated requests refer to the same shortcut.
                ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(LeadAppActivity.this, "lead_app")
                        .setShortLabel(getString(R.string.a7g))
                        .setIcon(IconCompat.createWithResource(LeadAppActivity.this, R.drawable.lead_app_icon))
                        .setIntent(new Intent(LeadAppActivity.this, LeadAppActivity.class).setAction(ACTION_LEAD_APP))
                        .build();
                // False means the launcher cannot pin shortcuts; true only means the request was
                // made, and the user may still decline it.
                boolean requested = ShortcutManagerCompat.requestPinShortcut(LeadAppActivity.this, shortcut, null);
                Toast.makeText(getApplicationContext(), requested ? R.string.lead_app_created : R.string.lead_app_unsupported,
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
