/*
 * When the view is clicked, reads the terms-of-service URL from config and opens it through the
 * section's activity; the section object only supplies that activity.
 */
package com.bridazo.test.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ihs.commons.config.HSConfig;

/**
 * Opens the terms of service page named in the config.
 */
final class TermsOfServiceClickListener implements View.OnClickListener {
    final TermsOfServiceSection section;

    TermsOfServiceClickListener(TermsOfServiceSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        String url = HSConfig.optString("", "Application", "Modules", "Setting", "TermsOfServiceURL");
        // ACTION_VIEW lets the system pick whichever app handles the parsed URI's scheme.
        section.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
