package com.bridazo.test;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager;
import com.bridazo.test.module.appprotect.AppLockProvider;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.bridazo.test.OptimizerApplicationTest.idle;
import static com.bridazo.test.OptimizerApplicationTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Boots the Application as the ":work" process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WorkProcessTest.WorkApp.class)
public class WorkProcessTest {
    public static class WorkApp extends OptimizerApplication {
        @Override
        public String getCurrentProcessName() {
            return getPackageName() + ":work";
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Events logged so far, waiting up to 2 s for the first (they may come from a thread). */
    private static int count(String event) throws InterruptedException {
        int n = 0;
        for (int wait = 0; wait < 20 && n == 0; wait++) {
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HSAnalytics")) {
                n += item.msg.startsWith(event) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void workProcessBootStartsMonitorsPromoteCardAndRules() throws Exception {
        assertNotNull(GameBoostManager.instance);
        assertNotNull(MessageSecurityObserver.instance);
        assertNotNull(ModuleMonitor.instance);
        assertTrue(last(AppInstallRuleManager.getInstance().rules, 1) instanceof SecurityReportInstallRule);
        assertTrue(last(BatteryStateMonitor.getInstance().ruleManager.rules, 1) instanceof SmartLockerBatteryRule);
        assertTrue(last(UserPresentExternalRuleManager.getInstance().rules, 1) instanceof BatterySaverPresentRule);
        assertTrue(PreferenceHelper.getInstance(app, "optimizer_app_lock")
                .getBoolean("PREF_KEY_IS_AFTER_RE_LOCK_TYPE_OPTIMIZE_MOMENT_VALUE", false));

        // "Freeze" follows the app protect state.
        PlacementManager placements = NativeAdManager.getInstance().placementManager;
        assertTrue(placements.isActive("PromoteCard"));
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

        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle();
        assertEquals(1, count("WiFiSwitched"));

        // Notification access granted: reported at session end, once a day.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.bridazo.test.module.notificationorganizer.NotificationOrganizerService");
        app.sendBroadcast(new Intent("hs.app.session.SESSION_END"));
        idle();
        assertEquals(1, count("NotificationAuthority_Enabled {NotificationOrganizer_Off=true}"));
        app.sendBroadcast(new Intent("hs.app.session.SESSION_END"));
        idle();
        assertEquals(1, count("NotificationAuthority_Enabled {NotificationOrganizer_Off=true}"));
    }
}
