/*
 * Lists the installed apps that are neither system apps nor this app, by label, and opens the
 * system details page for the tapped one. Two lists are filled side by side, package names and
 * labels at the same index, so a tapped row's position picks its package.
 */
package com.bridazo.test.module.appmanagement;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** Lists the installed apps (system apps aside); a tap opens the app's system page to manage or uninstall it. */
public class AppManagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.screen_app_manager_title);
        ((TextView) findViewById(R.id.screen_text)).setText(R.string.screen_app_manager_hint);
        PackageManager pm = getPackageManager();
        final List<String> packages = new ArrayList<>();
        List<CharSequence> labels = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // The bitwise test keeps apps without FLAG_SYSTEM, and comparing with getPackageName
            // drops this app from its own list.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())) {
                packages.add(info.packageName);
                labels.add(pm.getApplicationLabel(info));
            }
        }
        ListView list = (ListView) findViewById(R.id.screen_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes packages directly because the adapter holds the labels in
                // the same order and the list has no header rows; for example, position 2 opens
                // "package:" followed by the third kept package name.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packages.get(position))));
            }
        });
    }
}
