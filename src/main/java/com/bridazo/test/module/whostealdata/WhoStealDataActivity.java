package com.bridazo.test.module.whostealdata;

import com.bridazo.test.BaseActivity;

/** The screen of the apps that use data (EXTRA_DETAIL_DATA), opened from the home page (filled by the issue of the started screens). */
public class WhoStealDataActivity extends BaseActivity {
}
