/*
 * Fills a text screen with the about title and a line built from the app name and the version name
 * that VersionUtils reports.
 */
package com.bridazo.test.module.about;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;

import net.vallara.common.utils.VersionUtils;

/** Shows the app's name and version. */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because the toolbar and text view below are looked up in
        // it.
        setContentView(R.layout.screen_text);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.screen_about_title);
        ((TextView) findViewById(R.id.screen_text)).setText(getString(R.string.screen_about_text, getString(R.string.app_name), VersionUtils.getVersionName(this)));
    }
}
