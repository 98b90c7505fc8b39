package com.bridazo.test.module.setting;

import android.support.v7.widget.SwitchCompat;

import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.setting.dialog.EngineDialogHolder;
import com.bridazo.test.module.setting.dialog.EngineUpdateDialogManager;

/**
 * Holds the security switches and dialogs. The switches stay null until assigned, and the click
 * listeners use them without checks.
 */
public final class SecuritySettingPresenter {
    SwitchCompat scanSwitch;

    SwitchCompat autoScanSwitch;

    SwitchCompat lockSwitch;

    BaseActivity activity;

    public SecuritySettingPresenter(final BaseActivity activity) {
        this.activity = activity;
    }

    EngineUpdateDialogManager engineUpdateManager;

    EngineDialogHolder engineDialog;
}
