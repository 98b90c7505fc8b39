package com.bridazo.test.module.security.scanresult;

import com.bridazo.test.BaseActivity;

/** The security settings' ignore-list screen; nothing in this program adds to the list yet. */
public class SecurityIgnoreListActivity extends BaseActivity {
}
