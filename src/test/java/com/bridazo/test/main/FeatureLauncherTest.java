/*
 * Drives MainActivity with the deep-link extra EXTRA_KEY_FUNCTION_NAME_JUMP_TO and checks which
 * screen each value starts and the work done before it. The three boost tasks stop one background
 * app, junk clean deletes cache files, and app lock opens either its setup or the usage access
 * settings. Fake installed packages, running processes and app-ops modes are set up through
 * Robolectric shadows before each jump.
 */
package com.bridazo.test.main;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.format.Formatter;

import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.memoryboost.normalboost.NormalBoostProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeatureLauncherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the home page with the deep link and returns the first started screen of that class. */
    static Intent jumpTo(Application app, String value, String screen) {
        // Wraps value in an explicit MainActivity intent.
        return jumpTo(app, new Intent(app, MainActivity.class).putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", value), screen);
    }

    static Intent jumpTo(Application app, Intent link, String screen) {
        String value = link.getStringExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO");
        // Pausing the choreographer ties frames to the looper clock, so the home page's animations
        // only advance as the looper is idled.
        ShadowChoreographer.setPaused(true);
        // The activity is first started with a plain intent, and the link then arrives through
        // newIntent, so the jump goes through the onNewIntent path.
        Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().newIntent(link);
        MainActivityTest.idle(500);
        // Drains started activities in order, dropping those before the match. A screen is a class
        // name or, for intents without a component such as Settings actions, the action.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (screen.equals(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName())) {
                return next;
            }
        }
        // Reached when the queue empties with no match; the message names the value that failed.
        throw new AssertionError(value + " did not start " + screen);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        // The application info carries the same package name as the package info.
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static ActivityManager.RunningAppProcessInfo process(String packageName, int importance) {
        // Uses a fixed pid of 1000 and a package list holding only that package; the importance
        // set below decides foreground or background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(packageName, 1000, new String[]{packageName});
        process.importance = importance;
        return process;
    }

    @Test
    public void boostTasksStopBackgroundAppsAndReportOnDonePage() {
        // Running in the background, in front, and installed but not running.
        install("com.example.running");
        install("com.example.front");
        install("com.example.idle");
        // Only com.example.running is both running and in the background. The front app and the
        // idle app must not be stopped, hence "1 app stopped" for every task.
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setProcesses(Arrays.asList(
                process("com.example.running", ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND),
                process("com.example.front", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
        String[][] tasks = {{"EXTRA_VALUE_MEMORY", "Boost"}, {"EXTRA_VALUE_CPU", "CpuCooler"}, {"EXTRA_VALUE_BATTERY_SAVE", "BatterySaver"}};
        for (String[] task : tasks) {
            // Reset before each task so every run starts unboosted, with no stored result left by
            // the previous one.
            NormalBoostProvider.setBoosted(false);
            NormalBoostProvider.clearBoostResult();
            Intent done = jumpTo(app, task[0], "com.bridazo.test.module.donepage.donepageresult.donepagead.PromoteAdActivity");
            assertEquals(task[1], done.getStringExtra("EXTRA_KEY_DONE_PAGE_MODULE_NAME"));
            assertEquals("1 app stopped", done.getCharSequenceExtra("EXTRA_KEY_DONE_PAGE_LABEL_SUBTITLE").toString());
            // The shadow records the package passed to killBackgroundProcesses.
            assertEquals("com.example.running", shadowOf(activityManager).getBackgroundPackage());
            assertTrue(NormalBoostProvider.isBoosted());
            assertTrue(NormalBoostProvider.getLastBoostTime() > 0);
        }
    }

    @Test
    public void junkCleanEmptiesTheCachesInReach() throws Exception {
        install("com.example.other");
        // One file goes in the app's own cache and one in another installed app's external cache.
        // The two 5000-byte files make the 10000 bytes expected as freed, compared through
        // Formatter.formatFileSize.
        File junk = new File(app.getCacheDir(), "junk/file.tmp");
        File otherJunk = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.other/cache/file.tmp");
        for (File file : new File[]{junk, otherJunk}) {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[5000]);
            }
        }
        Intent done = jumpTo(app, "EXTRA_VALUE_JUNK", "com.bridazo.test.module.donepage.donepageresult.donepagead.PromoteAdActivity");
        assertEquals("JunkClean", done.getStringExtra("EXTRA_KEY_DONE_PAGE_MODULE_NAME"));
        assertEquals(Formatter.formatFileSize(app, 10000) + " freed", done.getCharSequenceExtra("EXTRA_KEY_DONE_PAGE_LABEL_SUBTITLE").toString());
        // The junk folder inside the cache must go, while the cache directory itself must remain.
        assertFalse(junk.getParentFile().exists());
        assertFalse(otherJunk.exists());
        assertTrue(app.getCacheDir().exists());
    }

    @Test
    public void appLockOpensSetupOrUsageAccess() {
        // With no passcode set yet, the jump must open the guide.
        jumpTo(app, "EXTRA_VALUE_APP_LOCK", "com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity");
        AppLockProvider.setPasscode("1234");
        AppLockProvider.setAppLockEnabled(true);
        // With the lock set up but usage-stats access denied through app ops, the jump must open
        // the usage access settings instead.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        jumpTo(app, "EXTRA_VALUE_APP_LOCK", Settings.ACTION_USAGE_ACCESS_SETTINGS);
    }
}
