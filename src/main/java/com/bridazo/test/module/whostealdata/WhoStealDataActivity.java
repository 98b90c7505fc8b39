/*
 * Builds a list screen of apps and their labels. The list comes from the ApplicationInfo list
 * passed in the intent extra or, when there is none, from a scan of installed apps. Each app is
 * mapped to its label, the header shows a count or a none text, and the labels feed a plain
 * one-line list adapter.
 */
package com.bridazo.test.module.whostealdata;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that use the network data: those of EXTRA_DETAIL_DATA (ApplicationInfo) when a
 * notification passes them, else the installed apps (system apps aside) with traffic since boot.
 */
public class WhoStealDataActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_list);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.screen_who_steal_data_title);
        PackageManager pm = getPackageManager();
        List<ApplicationInfo> apps = getIntent().getParcelableArrayListExtra("EXTRA_DETAIL_DATA");
        // Only a missing extra (null) triggers the scan; an empty list that was passed in skips it
        // and leads to the none text.
        if (apps == null) {
            apps = new ArrayList<>();
            for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                // The app is kept only if it is not a system app, is not this app, and has
                // received plus sent bytes above zero, so an app with 0 received and 0 sent is
                // dropped.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())
                        && TrafficStats.getUidRxBytes(info.uid) + TrafficStats.getUidTxBytes(info.uid) > 0) {
                    apps.add(info);
                }
            }
        }
        // Labels keep the order of apps, so row i of the list shows apps.get(i); the size is
        // passed twice below, once to pick the plural form and once to fill it in.
        List<CharSequence> labels = new ArrayList<>();
        for (ApplicationInfo info : apps) {
            labels.add(pm.getApplicationLabel(info));
        }
        ((TextView) findViewById(R.id.screen_text)).setText(apps.isEmpty() ? getString(R.string.screen_who_steal_data_none)
                : getResources().getQuantityString(R.plurals.screen_who_steal_data_found, apps.size(), apps.size()));
        ((ListView) findViewById(R.id.screen_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }
}
