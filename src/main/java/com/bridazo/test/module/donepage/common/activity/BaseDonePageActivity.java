package com.bridazo.test.module.donepage.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.donepage.DonePageLauncher;
import com.bridazo.test.module.donepage.DonePageState;

/**
 * Base of the done pages: takes the finished task's titles from the launch intent and records
 * the return to the screen below.
 */
public abstract class BaseDonePageActivity extends BaseActivity {

    protected CharSequence toolbarTitle;
    protected CharSequence labelTitle;
    protected CharSequence labelSubtitle;
    /** The module whose finished task opened this page. */
    protected String entranceName;

    /** The Content value of the page's events. */
    protected abstract String getContentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        entranceName = intent.getStringExtra(DonePageLauncher.EXTRA_MODULE_NAME);
        toolbarTitle = intent.getCharSequenceExtra(DonePageLauncher.EXTRA_TOOLBAR_TITLE);
        labelTitle = intent.getCharSequenceExtra(DonePageLauncher.EXTRA_LABEL_TITLE);
        labelSubtitle = intent.getCharSequenceExtra(DonePageLauncher.EXTRA_LABEL_SUBTITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void applyStatusBarPadding() {
        setupStatusBar();
    }

    /** Runs once the content view is set. */
    protected void setupStatusBar() {
    }

    /** A click on the page's ad; this base page has nothing to add to it. */
    protected void onAdClicked() {
    }

    @Override
    public void finish() {
        DonePageState.getInstance().returnedFromDonePage = true;
        super.finish();
    }
}
