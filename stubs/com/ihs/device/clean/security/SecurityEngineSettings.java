// Stands in for the local state of the com.ihs security engine (outside library): the threat list
// that scans report, the engine and virus-database versions and the versions an update would
// bring, all kept in the preference file "hs_security_engine" (a test or a tool may fill them).
package com.ihs.device.clean.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.Set;

public final class SecurityEngineSettings {
    public static final String FILE = "hs_security_engine";
    public static final String KEY_THREAT_PACKAGES = "threat_packages";
    public static final String KEY_VERSION = "engine_version";
    public static final String KEY_AVAILABLE_VERSION = "available_version";
    public static final String KEY_DATABASE_VERSION = "database_version";
    public static final String KEY_AVAILABLE_DATABASE_VERSION = "available_database_version";
    public static final String KEY_AVAILABLE_SIZE = "available_size";
    public static final String KEY_UPDATE_TIME = "update_time";

    private SecurityEngineSettings() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** MD5 signatures (lower-case hex) of the files that the file scan reports as viruses / as risks. */
    public static final String KEY_VIRUS_FILES = "virus_files";
    public static final String KEY_RISK_FILES = "risk_files";

    public static Set<String> getFileSignatures(Context context, String key) {
        return prefs(context).getStringSet(key, Collections.<String>emptySet());
    }

    public static Set<String> getThreatPackages(Context context) {
        return prefs(context).getStringSet(KEY_THREAT_PACKAGES, Collections.<String>emptySet());
    }

    public static String getVersion(Context context) {
        return prefs(context).getString(KEY_VERSION, "1.0");
    }

    /** When the database was last updated; before any update, when the app was installed. */
    public static long getUpdateTime(Context context) {
        long time = prefs(context).getLong(KEY_UPDATE_TIME, 0L);
        if (time > 0) {
            return time;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }
}
