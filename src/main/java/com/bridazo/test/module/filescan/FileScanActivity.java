package com.bridazo.test.module.filescan;

import com.bridazo.test.BaseActivity;

/** The screen of the file scan, opened from the home page (filled by the issue of the started screens). */
public class FileScanActivity extends BaseActivity {
}
