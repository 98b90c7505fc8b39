/*
 * Reads the installed package's version code and version name from PackageManager, and turns a
 * dotted version string into a comparable number. It also asks a session content provider whether
 * this is the first session since installation.
 */
package net.vallara.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import net.vallara.common.session.SessionProvider;

/**
 * <p>
 * 获取应用的版本号和版本名字
 */
public final class VersionUtils {
    /**
     * @param context context
     * @return app的版本号
     */
    public static int getVersionCode(Context context) {

        // Stays -1 for a null context or when the package is not found.
        int version = -1;

        if (context != null) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                version = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return version;


    }

    /**
     * @param version 以.分隔的版本名字
     * @return 由前三段计算出的版本数值
     */
    public static long parseVersionNumber(String version) {

        long result = 0;

        if (!TextUtils.isEmpty(version)) {

            // split takes a regex, so the dot sits in a character class to match literally.
            String[] versions = version.split("[.]");

            // Fewer than three parts give 0, and parts after the third are ignored.
            if (versions.length >= 3) {
                for (int i = 0; i < 3; i++) {
                    // Each part is cut to three characters so it fits its three-digit slot.
                    if (versions[i].length() > 3) {
                        versions[i] = versions[i].substring(0, 3);
                    }
                }
                // For example, "2.10.7" gives 2*10^9 + 10*10^6 + 7*1000 = 2010007000. A
                // non-numeric part throws NumberFormatException.
                result = Integer.valueOf(versions[0]) * 1000L * 1000 * 1000 + Integer.valueOf(versions[1]) * 1000 * 1000 + Integer.valueOf(versions[2]) * 1000;
            }
        }
        return result;
    }

    /**
     * @return 第一次安装还有启动返回true 否则为false
     */
    public static boolean isFirstSession() {
        Context context = AppContextHolder.getContext();
        // A reply without the flag reads as false.
        Bundle bundle = ContentProviderUtils.call(SessionProvider.getContentUri(context), "METHOD_IS_FIRST_SESSION_SINCE_INSTALLATION", null, null);

        if (bundle == null)
            return false;

        return bundle.getBoolean("EXTRA_IS_FIRST_SESSION");
    }

    /**
     * @param context context
     * @return app的版本名字
     */
    public static String getVersionName(Context context) {
        String name = null;

        if (context == null) {
            return null;
        }
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;

            // An empty versionName is treated like a missing one and returned as null.
            if (name != null && name.length() > 0) {
                return name;
            }

            name = null;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return name;
    }


}
