package com.bridazo.test.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;

/** The apps the security scan covers: every installed app that is not part of the system. */
public final class ScanTargets {
    private ScanTargets() {
    }

    public static List<String> getScanTargets() {
        List<String> targets = new ArrayList<>();
        for (PackageInfo info : HSApplication.getContext().getPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                targets.add(info.packageName);
            }
        }
        return targets;
    }
}
