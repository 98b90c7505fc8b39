package com.bridazo.test.module.about;

import com.bridazo.test.BaseActivity;

/** The screen of the app's name and version, opened from the home page (filled by the issue of the started screens). */
public class AboutActivity extends BaseActivity {
}
