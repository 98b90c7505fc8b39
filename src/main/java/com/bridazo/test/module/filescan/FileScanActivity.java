/*
 * Walks the shared storage on a background executor, asks the security engine for a verdict on
 * each file, and collects virus and risk paths in two lists. Back on the UI thread, it replaces
 * ScanResultManager's results with the viruses followed by the risks and stores both counts. It
 * then opens the done page when nothing was found, or ScanResultActivity otherwise, and closes
 * itself.
 */
package com.bridazo.test.module.filescan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.AppExecutors;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.donepage.DonePageLauncher;
import com.bridazo.test.module.security.ScanResultManager;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.ihs.device.clean.security.scan.SecurityScanManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the files of the shared storage with the security engine, stores the result (flagged paths
 * in ScanResultManager, counts in SecurityProvider), then shows the findings or the done page.
 */
public class FileScanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_text);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.rl);
        ((TextView) findViewById(R.id.screen_text)).setText(R.string.screen_file_scan_scanning);
        AppExecutors.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only the worker thread fills these lists; runOnUiThread then hands them to
                // onScanFinished, which reads them.
                final List<String> viruses = new ArrayList<>();
                final List<String> risks = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), viruses, risks);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onScanFinished(viruses, risks);
                    }
                });
            }
        });
    }

    private static void scan(File file, List<String> viruses, List<String> risks) {
        // listFiles gives null for a plain file or an unreadable directory; an empty directory
        // gives an empty array and adds nothing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                scan(child, viruses, risks);
            }
        } else if (file.isFile()) {
            int verdict = SecurityScanManager.getInstance().scanFile(file);
            // Any verdict other than virus or risk leaves the file unrecorded.
            if (verdict == SecurityScanManager.FILE_VIRUS) {
                viruses.add(file.getPath());
            } else if (verdict == SecurityScanManager.FILE_RISK) {
                risks.add(file.getPath());
            }
        }
    }

    private void onScanFinished(List<String> viruses, List<String> risks) {
        // The scan can outlast the screen; if the screen is already finishing, the result is
        // dropped and nothing is stored or opened.
        if (isFinishing()) {
            return;
        }
        // Clearing first leaves only this scan's paths, with viruses ahead of risks.
        ScanResultManager.getInstance().results.clear();
        ScanResultManager.getInstance().results.addAll(viruses);
        ScanResultManager.getInstance().results.addAll(risks);
        SecurityProvider.setFileScanResult(this, viruses.size(), risks.size());
        // With 0 viruses and 0 risks, the done page opens for Security; even 1 risk opens the
        // result list instead.
        if (viruses.isEmpty() && risks.isEmpty()) {
            DonePageLauncher.startDonePage(this, "Security", getString(R.string.rl), getString(R.string.ys), getString(R.string.yp));
        } else {
            Intent intent = new Intent(this, ScanResultActivity.class);
            intent.putExtra("EXTRA_KEY_VIRUS_TYPE", 1);
            intent.putExtra("EXTRA_KEY_IS_FIRST_SCAN", !SecurityProvider.hasScanned(this));
            startActivity(intent);
        }
        // Both branches close the scanning screen once the next screen has been started.
        finish();
    }
}
