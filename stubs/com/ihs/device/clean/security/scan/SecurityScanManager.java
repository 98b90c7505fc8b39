// Stands in for the com.ihs security engine's app scanner (outside library). It goes through the
// installed packages (or the scan targets set), one per main-thread message, and flags the
// packages that the engine's local threat list (SecurityEngineSettings) names; scanFile checks a
// file against the engine's local file signatures.
package com.ihs.device.clean.security.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.security.HSSecurityInfo;
import com.ihs.device.clean.security.SecurityEngineSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SecurityScanManager {
    private static final SecurityScanManager INSTANCE = new SecurityScanManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> scanTargets;
    private ScanListener current;

    public static SecurityScanManager getInstance() {
        return INSTANCE;
    }

    /** Package names to scan; null scans every installed package. */
    public void setScanTargets(List<String> targets) {
        scanTargets = targets;
    }

    public void startScan(int mode, final ScanListener listener) {
        cancelScan(current);
        current = listener;
        final Context context = HSApplication.getContext();
        final PackageManager pm = context.getPackageManager();
        final List<String> packages = new ArrayList<>();
        if (scanTargets != null) {
            packages.addAll(scanTargets);
        } else {
            for (PackageInfo info : pm.getInstalledPackages(0)) {
                packages.add(info.packageName);
            }
        }
        final Set<String> threats = SecurityEngineSettings.getThreatPackages(context);
        final List<HSSecurityInfo> results = new ArrayList<>();
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStarted(packages.size());
            }
        });
        for (int i = 0; i < packages.size(); i++) {
            final int index = i;
            final String packageName = packages.get(i);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HSSecurityInfo info = new HSSecurityInfo(packageName, labelOf(pm, packageName), threats.contains(packageName));
                    if (info.isMalicious()) {
                        results.add(info);
                    }
                    listener.onProgress(index, info);
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == listener) {
                    current = null;
                }
                listener.onSucceeded(results);
            }
        });
    }

    /** Drops the pending steps of the scan that reports to this listener. */
    public void cancelScan(ScanListener listener) {
        if (listener != null && listener == current) {
            handler.removeCallbacksAndMessages(null);
            current = null;
        }
    }

    public static final int FILE_CLEAN = 0;
    public static final int FILE_VIRUS = 1;
    public static final int FILE_RISK = 2;

    /** Checks one file against the engine's virus and risk signatures (the MD5 of its bytes). */
    public int scanFile(File file) {
        String md5;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            md5 = String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return FILE_CLEAN;
        }
        Context context = HSApplication.getContext();
        if (SecurityEngineSettings.getFileSignatures(context, SecurityEngineSettings.KEY_VIRUS_FILES).contains(md5)) {
            return FILE_VIRUS;
        }
        return SecurityEngineSettings.getFileSignatures(context, SecurityEngineSettings.KEY_RISK_FILES).contains(md5) ? FILE_RISK : FILE_CLEAN;
    }

    private static String labelOf(PackageManager pm, String packageName) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }
}
