/*
 * Checks SettingProvider's defaults and its composite helpers under Robolectric. The first test
 * shows that the default temperature unit depends on the JVM default locale, and it restores that
 * locale afterwards. The second shows that a switched-off state stays remembered after the switch
 * is turned back on, and that enableSmartCharging follows an HSConfig feature relation. It also
 * shows that enableReminders depends on the telephony system feature, and a content observer
 * counts how often the message reminder URI was notified.
 */
package com.bridazo.test.module.setting;

import android.app.Application;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Looper;

import com.ihs.commons.config.HSConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsFollowTheirRules() {
        // Locale.setDefault changes the whole JVM, so the old default is restored in finally;
        // otherwise later tests would run under es-US.
        Locale old = Locale.getDefault();
        try {
            Locale.setDefault(Locale.US);
            assertFalse(SettingProvider.isCelsiusTemperatureUnit(app));
            Locale.setDefault(new Locale("es", "US"));
            // en-US defaults to Fahrenheit but es-US to Celsius, so the country alone does not
            // decide the default.
            assertTrue(SettingProvider.isCelsiusTemperatureUnit(app));
        } finally {
            Locale.setDefault(old);
        }
        assertTrue(SettingProvider.isNotificationToggleSwitchOpen(app));
        assertTrue(SettingProvider.isNotificationSecuritySwitchOpen(app));
        assertFalse(SettingProvider.isSmartChargingSwitchOpen(app));
        // An empty store gives -1 for the last smart charging module and 0 for the scheduled scan
        // flag.
        assertEquals(-1, SettingProvider.getSmartChargingLastSettingModule(app));
        assertEquals(0, SettingProvider.getScheduledScanFlag(app));
    }

    @Test
    public void closingRemembersItAndCompositeHelpersFollowConfig() {
        SettingProvider.setSmartLockerSwitch(app, false);
        SettingProvider.setSmartLockerSwitch(app, true);
        // Turning the switch off and then on again still leaves the user-closed flag true in the
        // optimizer_setting file.
        assertTrue(app.getSharedPreferences("optimizer_setting", 0).getBoolean(SettingProvider.PREF_KEY_SMART_LOCKER_USER_CLOSED_BEFORE, false));
        SettingProvider.setSmartChargingSwitch(app, true, 2);
        assertFalse(SettingProvider.isSmartChargingUserClosedBefore(app));
        SettingProvider.setSmartChargingSwitch(app, false, 2);
        assertTrue(SettingProvider.isSmartChargingUserClosedBefore(app));

        // With the Charging-to-ChargingReport relation set to false, enableSmartCharging turns
        // smart charging on but not the report; setting it to true makes the same call turn the
        // report on.
        HSConfig.put(false, "Application", "FeatureRelation", "Charging", "ChargingReport");
        SettingProvider.enableSmartCharging(app, true, 1);
        assertTrue(SettingProvider.isSmartChargingSwitchOpen(app));
        assertFalse(SettingProvider.isChargingReportSwitchOpen(app));
        HSConfig.put(true, "Application", "FeatureRelation", "Charging", "ChargingReport");
        SettingProvider.enableSmartCharging(app, true, 1);
        assertTrue(SettingProvider.isChargingReportSwitchOpen(app));

        final int[] changes = new int[1];
        app.getContentResolver().registerContentObserver(SettingProvider.buildSettingUri(app, SettingProvider.PATH_MESSAGE_REMINDER_SWITCH),
                false, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes[0]++;
                    }
                });
        // Without telephony, enableReminders turns on the call and blocker reminders but leaves
        // the message reminder off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        SettingProvider.enableReminders(app);
        assertTrue(SettingProvider.isCallReminderSwitchOpen(app) && SettingProvider.isBlockerReminderSwitchOpen(app));
        assertFalse(SettingProvider.isMessageReminderSwitchOpen(app));
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        SettingProvider.enableReminders(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingProvider.isMessageReminderSwitchOpen(app));
        // Only the second call, with telephony present, turns the message reminder on, and the
        // watched URI was notified once in all, so the first call sent no change for it.
        assertEquals(1, changes[0]);
    }
}
