/*
 * Lists the package names of the activities that answer a MAIN intent with the HOME category.
 */
package com.bridazo.test.utils;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;

/** The installed home screens (launchers). */
public final class HomeAppUtils {

    public static List<String> getHomePackages() {
        List<String> packages = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : HSApplication.getContext().getPackageManager().queryIntentActivities(intent, 0)) {
            // Adds one entry per resolving activity in query order, so a package with two home
            // activities appears twice.
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }
}
