/*
 * Reads the URL from the config path Application, Modules, Setting, PrivacyPolicyURL at each tap,
 * not once, and then starts an ACTION_VIEW intent for it from the section's activity.
 */
package com.bridazo.test.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ihs.commons.config.HSConfig;

/**
 * Opens the privacy policy page named in the config.
 */
final class PrivacyPolicyClickListener implements View.OnClickListener {
    final PrivacyPolicySection section;

    PrivacyPolicyClickListener(PrivacyPolicySection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        String url = HSConfig.optString("", "Application", "Modules", "Setting", "PrivacyPolicyURL");
        section.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
