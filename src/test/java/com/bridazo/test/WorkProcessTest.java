/*
 * Boots OptimizerApplication as if it ran in the app's ":work" process, through WorkApp, and
 * checks what that boot starts. This covers monitors, rule managers, native ad placements that
 * track the app lock and the remove-ads flag, and analytics events for Wi-Fi and notification
 * access. The second test walks the app lock end to end: it picks an app in the guide list, then
 * uses fake usage-stats events to bring that app to the front and raise the passcode screen. The
 * looper helpers come from OptimizerApplicationTest. toFront keeps its event clock in eventTime,
 * so its calls within one test must go in time order.
 */
package com.bridazo.test;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.AppProtectManager;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.bridazo.test.module.appprotect.lockscreen.SelfLockActivity;
import com.bridazo.test.module.batterymonitor.BatteryStateMonitor;
import com.bridazo.test.module.gameboost.GameBoostManager;
import com.bridazo.test.module.messagesecurity.MessageSecurityObserver;
import com.bridazo.test.module.monitor.ModuleMonitor;
import com.bridazo.test.module.security.securityreport.SecurityReportInstallRule;
import com.bridazo.test.module.smartlocker.recommendrule.SmartLockerBatteryRule;
import com.bridazo.test.module.userpresent.UserPresentExternalRuleManager;
import com.bridazo.test.module.batterysaver.recommendrule.BatterySaverPresentRule;
import com.ihs.commons.prefs.PreferenceHelper;

import net.vallara.ads.base.PlacementManager;
import net.vallara.ads.nativeads.NativeAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.bridazo.test.OptimizerApplicationTest.idle;
import static com.bridazo.test.OptimizerApplicationTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boots the Application as the ":work" process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WorkProcessTest.WorkApp.class)
public class WorkProcessTest {
    /**
     * Robolectric builds this subclass for every test here because of the Config annotation; it
     * differs from the real application only in the process name and the reset below.
     */
    public static class WorkApp extends OptimizerApplication {
        @Override
        public String getCurrentProcessName() {
            // Reports the package name with ":work" appended, in place of the real process name.
            return getPackageName() + ":work";
        }

        @Override
        public void onCreate() {
            // Statics outlive a test's app: each boot follows the app lock anew.
            ReflectionHelpers.setStaticField(AppProtectManager.class, "instance", null);
            super.onCreate();
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Events logged so far, waiting up to 2 s for the first (they may come from a thread). */
    private static int count(String event) throws InterruptedException {
        // n is never reset, but passes before the first hit only add zero. The result is therefore
        // the count from the first pass that finds any event, or 0 after 20 passes of 100 ms.
        int n = 0;
        for (int wait = 0; wait < 20 && n == 0; wait++) {
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HSAnalytics")) {
                // A prefix match, so the parameters logged after the event name need not be given.
                n += item.msg.startsWith(event) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void workProcessBootStartsMonitorsPromoteCardAndRules() throws Exception {
        // The work-process boot must create these singletons and append one rule to each rule
        // manager; last(..., 1) reads the newest rule.
        assertNotNull(GameBoostManager.instance);
        assertNotNull(MessageSecurityObserver.instance);
        assertNotNull(ModuleMonitor.instance);
        assertTrue(last(AppInstallRuleManager.getInstance().rules, 1) instanceof SecurityReportInstallRule);
        assertTrue(last(BatteryStateMonitor.getInstance().ruleManager.rules, 1) instanceof SmartLockerBatteryRule);
        assertTrue(last(UserPresentExternalRuleManager.getInstance().rules, 1) instanceof BatterySaverPresentRule);
        // The work boot must have stored this flag in the app lock preferences.
        assertTrue(PreferenceHelper.getInstance(app, "optimizer_app_lock")
                .getBoolean("PREF_KEY_IS_AFTER_RE_LOCK_TYPE_OPTIMIZE_MOMENT_VALUE", false));

        // "Freeze" follows the app protect state.
        PlacementManager placements = NativeAdManager.getInstance().placementManager;
        // On from the boot, before any purchase.
        assertTrue(placements.isActive("PromoteCard"));
        // The idle after each change lets the app apply the new lock state to the placement before
        // the check.
        AppLockProvider.setAppLockEnabled(true);
        idle();
        assertTrue(placements.isActive("Freeze"));
        AppLockProvider.setAppLockEnabled(false);
        idle();
        assertFalse(placements.isActive("Freeze"));

        // Remove ads bought: the promote card placements go off.
        PreferenceHelper.getInstance(app, "optimizer_iap").putBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", true);
        idle();
        assertFalse(placements.isActive("PromoteCard"));

        // A connected Wi-Fi NetworkInfo carried in a network-state broadcast must produce exactly
        // one WiFiSwitched event.
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle();
        assertEquals(1, count("WiFiSwitched"));

        // Notification access granted: reported at session end, once a day.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.bridazo.test.module.notificationorganizer.NotificationOrganizerService");
        // The listener setting is written first, so the session end finds the organizer's service
        // enabled. A second session end on the same day must add no second event, so the count
        // stays at 1.
        app.sendBroadcast(new Intent("hs.app.session.SESSION_END"));
        idle();
        assertEquals(1, count("NotificationAuthority_Enabled {NotificationOrganizer_Off=true}"));
        app.sendBroadcast(new Intent("hs.app.session.SESSION_END"));
        idle();
        assertEquals(1, count("NotificationAuthority_Enabled {NotificationOrganizer_Off=true}"));
    }

    /**
     * Time of the last usage event added by toFront; it starts at 0, so the first call uses now
     * minus 1000 ms.
     */
    private long eventTime;

    /** The package comes to the front (usage stats, a moment ago); the lock follows it within a second. */
    private Intent toFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Application.USAGE_STATS_SERVICE);
        // Keeps event times strictly increasing while staying about a second back: if the last
        // event was at now - 1000 and the clock has not moved, the next one is at now - 999.
        eventTime = Math.max(eventTime + 1, System.currentTimeMillis() - 1000);
        shadowOf(usage).addEvent(packageName, eventTime, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // 1100 ms runs the delayed checks due within the next second, plus a margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Takes one started activity off the queue. Any other start, or none at all, gives null,
        // so null means the app was not locked.
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null || !SelfLockActivity.class.getName().equals(started.getComponent().getClassName()) ? null : started;
    }

    @Test
    public void appLockedFromTheListAsksForThePasscodeInFront() throws Exception {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Main");
        // Registering the chat activity with a launcher filter makes it appear as a launchable app
        // in the guide's list.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chat, launcher);

        // Passcode set, the list shows; the chat app's row turns its lock on (and off, and on again).
        GuideAppProtectedActivity guide = Robolectric.buildActivity(GuideAppProtectedActivity.class).setup().get();
        ((EditText) guide.findViewById(R.id.app_lock_passcode)).setText("2468");
        guide.findViewById(R.id.app_lock_confirm).performClick();
        ListView list = guide.findViewById(R.id.screen_list);
        // The chat app is expected in the last row.
        int row = list.getCount() - 1;
        assertEquals("com.example.chat", ((ResolveInfo) list.getAdapter().getItem(row)).activityInfo.packageName);
        int open = AppLockProvider.getUnauthorizedAppCount();
        // Three clicks toggle the lock on, off and on again, so the unauthorized count ends one
        // lower than before.
        for (int click = 0; click < 3; click++) {
            list.getAdapter().getView(row, null, list).performClick();
        }
        assertEquals(open - 1, AppLockProvider.getUnauthorizedAppCount());
        idle();
        // Drops the starts made during setup, so toFront only sees activities started after the
        // app comes to the front.
        shadowOf(app).clearNextStartedActivities();

        // In front: the passcode screen. A wrong code keeps the app locked, the right one opens it.
        Intent lock = toFront("com.example.chat");
        // lock is non-null here only if SelfLockActivity was started, and it must carry the chat
        // app's package.
        assertEquals("com.example.chat", lock.getStringExtra("EXTRA_PACKAGE_NAME"));
        SelfLockActivity selfLock = Robolectric.buildActivity(SelfLockActivity.class, lock).setup().get();
        EditText passcode = selfLock.findViewById(R.id.app_lock_passcode);
        passcode.setText("1111");
        selfLock.findViewById(R.id.app_lock_confirm).performClick();
        // With the wrong code, the activity stays open and the app is not marked skipped.
        assertFalse(selfLock.isFinishing());
        assertFalse(AppLockProvider.isSkipped("com.example.chat"));
        passcode.setText("2468");
        selfLock.findViewById(R.id.app_lock_confirm).performClick();
        // With the right code, the activity finishes and starts the chat app; the chat app coming
        // to the front right after must raise no lock screen.
        assertTrue(selfLock.isFinishing());
        assertEquals("com.example.chat", shadowOf(selfLock).getNextStartedActivity().getComponent().getPackageName());
        assertNull(toFront("com.example.chat"));

        // Another app in front locks it again.
        assertNull(toFront("com.example.home"));
        assertNotNull(toFront("com.example.chat"));
    }
}
