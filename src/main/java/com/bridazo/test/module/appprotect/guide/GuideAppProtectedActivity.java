/*
 * Shows the passcode set-up form, or goes straight to the app list when a passcode is already
 * stored. Confirming a passcode of four or more characters stores it, turns the lock on and swaps
 * this same activity's content to the list. The rows are launcher apps sorted by display name,
 * each with a switch that writes AppLockProvider's locked set. A safe box header row is added when
 * SafeBoxUtils reports it enabled remotely.
 */
package com.bridazo.test.module.appprotect.guide;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.safebox.SafeBoxHomeActivity;
import com.bridazo.test.module.safebox.SafeBoxUtils;

import java.util.Collections;
import java.util.List;

/**
 * Sets up app protection: the user picks a passcode of at least four digits, and app lock turns on.
 * Once the passcode is set it lists the launcher apps, each with its lock switch, and the safe box
 * when its topic is on.
 */
public class GuideAppProtectedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stored passcode is what marks the guide finished, so a returning user skips the form.
        if (AppLockProvider.isAppProtectGuideFinished()) {
            showApps();
            return;
        }
        setContentView(R.layout.app_lock_passcode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        toolbar.setTitle(R.string.app_lock_guide_title);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.app_lock_prompt)).setText(R.string.app_lock_set_passcode);
        final EditText passcodeEdit = (EditText) findViewById(R.id.app_lock_passcode);
        findViewById(R.id.app_lock_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passcode = passcodeEdit.getText().toString();
                // Shorter input is ignored without a message; for example, "123" does nothing and
                // "1234" is accepted.
                if (passcode.length() >= 4) {
                    AppLockProvider.setPasscode(passcode);
                    // The passcode is written before the enabled flag, so a passcode is already
                    // stored by the time the flag changes.
                    AppLockProvider.setAppLockEnabled(true);
                    showApps();
                }
            }
        });
    }

    private void showApps() {
        // Replaces the whole content view, so the passcode views are gone and only the list
        // layout's views are found below.
        setContentView(R.layout.screen_list);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.app_lock_guide_title);
        ((TextView) findViewById(R.id.screen_text)).setText(R.string.app_lock_choose_apps);
        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> apps = AppLockProvider.getLauncherApps();
        // Sorts the returned list in place; the adapter and each row's package lookup use this
        // same list, so their indexes agree.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        ListView list = (ListView) findViewById(R.id.screen_list);
        if (SafeBoxUtils.isSafeBoxEnabledRemotely()) {
            View safeBox = getLayoutInflater().inflate(R.layout.app_lock_item, list, false);
            ((TextView) safeBox.findViewById(R.id.app_lock_item_label)).setText(R.string.x3);
            SwitchCompat lock = (SwitchCompat) safeBox.findViewById(R.id.app_lock_item_switch);
            lock.setChecked(SafeBoxUtils.hasLockedSafeBox());
            lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SafeBoxUtils.setHasLockedSafeBox(isChecked);
                }
            });
            safeBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(GuideAppProtectedActivity.this, SafeBoxHomeActivity.class));
                }
            });
            // The header is added before setAdapter below, as older ListView versions require.
            list.addHeaderView(safeBox);
        }
        // getView receives adapter positions, which do not count the header row, so
        // apps.get(position) matches the row even when the safe box header is present.
        list.setAdapter(new ArrayAdapter<ResolveInfo>(this, R.layout.app_lock_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.app_lock_item, parent, false);
                final String packageName = apps.get(position).activityInfo.packageName;
                ((TextView) row.findViewById(R.id.app_lock_item_label)).setText(apps.get(position).loadLabel(pm));
                final SwitchCompat lock = (SwitchCompat) row.findViewById(R.id.app_lock_item_switch);
                // Without clearing the listener first, a recycled row's old listener would fire on
                // setChecked and write the previous app's package. For example, a row reused from
                // a locked app and reset to false would call unlockApp for that app.
                lock.setOnCheckedChangeListener(null);
                lock.setChecked(AppLockProvider.isAppLocked(packageName));
                lock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            AppLockProvider.lockApp(packageName);
                        } else {
                            AppLockProvider.unlockApp(packageName);
                        }
                    }
                });
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row flips the switch, whose listener does the
                        // write, so row and switch share one path.
                        lock.toggle();
                    }
                });
                return row;
            }
        });
    }
}
