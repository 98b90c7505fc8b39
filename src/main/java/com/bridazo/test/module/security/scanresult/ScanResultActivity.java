package com.bridazo.test.module.security.scanresult;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.security.ScanResultHolder;
import com.bridazo.test.module.security.ScanResultManager;
import com.bridazo.test.module.security.SecurityProvider;
import com.ihs.device.clean.security.HSSecurityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists what a scan found: the threatening apps of the app scan (EXTRA_KEY_VIRUS_TYPE 0) or the
 * flagged files of the file scan (1).
 */
public class ScanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        List<String> rows = new ArrayList<>();
        if (getIntent().getIntExtra("EXTRA_KEY_VIRUS_TYPE", 0) == 1) {
            rows.addAll(ScanResultManager.getInstance().results);
        } else {
            for (HSSecurityInfo info : ScanResultHolder.getInstance().results) {
                rows.add(info.getAppName() + " (" + info.getPackageName() + ")");
            }
        }
        ((TextView) findViewById(R.id.scan_result_title)).setText(getResources().getQuantityString(R.plurals.scan_result_title, rows.size(), rows.size()));
        ((ListView) findViewById(R.id.scan_result_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        SecurityProvider.setHasScanned(this);
    }
}
