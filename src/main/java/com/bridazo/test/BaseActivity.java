package com.bridazo.test;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of the app's screens: runs the subclasses' status-bar hooks once the content view is set,
 * and shows one dialog at a time, dismissing it when the activity goes away.
 */
public class BaseActivity extends AppCompatActivity {

    private Dialog dialog;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyThemeColor();
        applyStatusBarPadding();
    }

    /** Colours the status bar; called after setContentView. */
    protected void applyThemeColor() {
    }

    /** Pads the content below a transparent status bar; called after setContentView. */
    protected void applyStatusBarPadding() {
    }

    /** Makes the toolbar the action bar, with the up arrow. */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /** Shows the dialog, dismissing the one shown before. */
    public void showDialog(Dialog dialog) {
        dismissDialog();
        this.dialog = dialog;
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /** Dismisses the dialog shown through showDialog, if it still shows. */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
