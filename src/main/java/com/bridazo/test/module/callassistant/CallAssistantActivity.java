package com.bridazo.test.module.callassistant;

import com.bridazo.test.BaseActivity;

/** The screen of the call assistant, opened from the home page (filled by the issue of the started screens). */
public class CallAssistantActivity extends BaseActivity {
}
