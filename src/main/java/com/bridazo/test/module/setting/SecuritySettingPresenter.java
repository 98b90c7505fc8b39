/*
 * Handles taps in the security section of settings through nested listeners that reach the
 * presenter's activity and switches. The lock and real-time protection listeners flip their
 * switch, then save the new state through SecurityProvider. The engine update listener creates a
 * fresh EngineUpdateDialogManager on every tap and starts its update check. The ignore-list
 * listener opens SecurityIgnoreListActivity.
 */
package com.bridazo.test.module.setting;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.scanresult.SecurityIgnoreListActivity;
import com.bridazo.test.module.setting.dialog.EngineDialogHolder;
import com.bridazo.test.module.setting.dialog.EngineUpdateDialogManager;

public final class SecuritySettingPresenter {
    /**
     * Nothing in this class assigns the switches; a listener that runs before they are set throws
     * a NullPointerException.
     */
    SwitchCompat realTimeProtectionSwitch;

    SwitchCompat autoScanSwitch;

    SwitchCompat lockSwitch;

    BaseActivity activity;

    public SecuritySettingPresenter(final BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaced on every engine update tap, so only the latest manager and its dialog list stay
     * reachable from here.
     */
    EngineUpdateDialogManager engineUpdateManager;

    EngineDialogHolder engineDialog;

    static final class EngineUpdateClickListener implements View.OnClickListener {
        final SecuritySettingPresenter presenter;

        EngineUpdateClickListener(SecuritySettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            // A new manager per tap means each check starts with an empty dialog list.
            presenter.engineUpdateManager = new EngineUpdateDialogManager(presenter.activity);
            presenter.engineUpdateManager.checkEngineUpdate();
        }
    }

    static final class SecurityLockClickListener implements View.OnClickListener {
        final SecuritySettingPresenter presenter;

        SecurityLockClickListener(SecuritySettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            presenter.lockSwitch.setChecked(!presenter.lockSwitch.isChecked());
            // Flip first so the saved value matches what the switch now shows; this call also
            // passes the activity as context.
            SecurityProvider.setLockEnabled(presenter.activity, presenter.lockSwitch.isChecked());
        }
    }

    static final class RealTimeProtectionClickListener implements View.OnClickListener {
        final SecuritySettingPresenter presenter;

        RealTimeProtectionClickListener(SecuritySettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            presenter.realTimeProtectionSwitch.setChecked(!presenter.realTimeProtectionSwitch.isChecked());
            // Same flip-then-save order, but setScanEnabled takes no context argument.
            SecurityProvider.setScanEnabled(presenter.realTimeProtectionSwitch.isChecked());
        }
    }

    static final class IgnoreListClickListener implements View.OnClickListener {
        final SecuritySettingPresenter presenter;

        IgnoreListClickListener(SecuritySettingPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View view) {
            // Opens the ignore list screen from the presenter's activity.
            presenter.activity.startActivity(new Intent(presenter.activity, SecurityIgnoreListActivity.class));
        }
    }
}
