package com.bridazo.test.module.setting.dialog;

import android.app.Activity;
import android.app.Dialog;

/**
 * A dialog built by create() on createDialog() and shown or dismissed through this holder.
 */
public abstract class BaseDialog {
    Activity activity;

    Dialog dialog;

    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    public abstract Dialog create();

    void createDialog() {
        dialog = create();
    }

    void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
