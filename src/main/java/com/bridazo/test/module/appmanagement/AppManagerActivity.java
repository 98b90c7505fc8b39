package com.bridazo.test.module.appmanagement;

import com.bridazo.test.BaseActivity;

/** The screen of the installed apps, opened from the home page (filled by the issue of the started screens). */
public class AppManagerActivity extends BaseActivity {
}
