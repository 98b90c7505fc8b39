/*
 * Checks that VersionUtils reads the version code and name from the package info and turns a
 * dotted name into one long number. It also checks that the first started activity counts as the
 * first session and the next session does not, and that VersionInfo survives a JSON round trip
 * while missing fields give -1 or null.
 */
package net.vallara.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class VersionUtilsTest {
    @Test
    public void versionFirstSessionAndVersionInfo() {
        Application app = RuntimeEnvironment.getApplication();
        // The package info is changed in place, so getVersionCode and getVersionName read these
        // values from the package manager.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 42;
        info.versionName = "2.10.7";
        assertEquals(42, VersionUtils.getVersionCode(app));
        assertEquals("2.10.7", VersionUtils.getVersionName(app));
        // Each of the three parts is scaled: 2 × 1,000,000,000 + 10 × 1,000,000 + 7 × 1,000 =
        // 2,010,007,000.
        assertEquals(2010007000, VersionUtils.parseVersionNumber(VersionUtils.getVersionName(app)));
        assertEquals(1002345000, VersionUtils.parseVersionNumber("1.2.3456.9"));
        // A name with only two parts gives 0.
        assertEquals(0, VersionUtils.parseVersionNumber("1.2"));
        info.versionName = "";
        assertNull(VersionUtils.getVersionName(app));
        // A null context gives -1 instead of throwing.
        assertEquals(-1, VersionUtils.getVersionCode(null));

        // The first session is the first start of one of the app's screens; the second is not.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(VersionUtils.isFirstSession());
        screen.stop();
        // Stopping the first screen ended that session. Starting this one begins session 2, and
        // idling the main looper delivers its notifications.
        Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VersionUtils.isFirstSession());

        VersionInfo versionInfo = new VersionInfo();
        versionInfo.versionCode = 42;
        versionInfo.appVersion = "2.10.7";
        versionInfo.osVersion = "15";
        // toString() writes the JSON that fromJson reads back.
        VersionInfo back = VersionInfo.fromJson(versionInfo.toString());
        assertEquals(42, back.versionCode);
        assertEquals("2.10.7", back.appVersion);
        assertEquals("15", back.osVersion);
        // Without appVersionCode, the JSON still parses and versionCode becomes -1.
        assertEquals(-1, VersionInfo.fromJson("{\"appVersion\":\"1.0.0\",\"osVersion\":\"9\"}").versionCode);
        // Without osVersion, fromJson gives null.
        assertNull(VersionInfo.fromJson("{\"appVersionCode\":3,\"appVersion\":\"1.0.0\"}"));
        assertNull(VersionInfo.fromJson(""));
    }

    @Test
    public void versionNumbersPastTwoFitAsWell() {
        // 3,001,002,000 is above Integer.MAX_VALUE (2,147,483,647), so parseVersionNumber must
        // return a long for any major version of 3 or more.
        assertEquals(3001002000L, VersionUtils.parseVersionNumber("3.1.2"));
        assertEquals(2999000000L, VersionUtils.parseVersionNumber("2.999.0"));
    }
}
