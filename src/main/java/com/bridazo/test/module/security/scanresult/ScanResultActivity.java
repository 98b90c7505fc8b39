package com.bridazo.test.module.security.scanresult;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.security.ScanResultManager;
import com.bridazo.test.module.security.SecurityProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists what a scan found: the threatening apps and the setting issues of the app scan
 * (EXTRA_KEY_VIRUS_TYPE 0) or the flagged files of the file scan (1).
 */
public class ScanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        List<String> rows = new ArrayList<>();
        int title = R.plurals.scan_result_title;
        if (getIntent().getIntExtra("EXTRA_KEY_VIRUS_TYPE", 0) == 1) {
            rows.addAll(ScanResultManager.getInstance().results);
        } else {
            // Stored, so the list outlives the app's process within the recent-result window.
            PackageManager packageManager = getPackageManager();
            for (String packageName : SecurityProvider.getVirusApps(this)) {
                CharSequence name = packageName;
                try {
                    name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0));
                } catch (PackageManager.NameNotFoundException e) {
                    // Uninstalled since the scan: the package name stands for it.
                }
                rows.add(name + " (" + packageName + ")");
            }
            rows.addAll(SecurityProvider.getScanIssues(this));
            title = R.plurals.q;
        }
        ((TextView) findViewById(R.id.scan_result_title)).setText(Html.fromHtml(getResources().getQuantityString(title, rows.size(), rows.size())));
        ((ListView) findViewById(R.id.scan_result_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        SecurityProvider.setHasScanned(this);
    }
}
