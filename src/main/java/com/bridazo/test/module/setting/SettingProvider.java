package com.bridazo.test.module.setting;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;
import net.vallara.common.utils.ContentProviderUtils;
import com.bridazo.test.module.callassistant.CallAssistantUtils;

import java.util.Locale;

/**
 * Client helpers and the switch in call match the constants below as plain strings, so a key or
 * method name changed on one side must change on the other. Each read helper has its own fallback
 * for a null reply, and that fallback is not always the provider's stored default.
 */
public class SettingProvider extends ContentProvider {

    /**
     * Last path segments of the URIs passed to notifyChange; observers register on
     * buildSettingUri(context, PATH_...) to hear about one setting. Seven settings notify:
     * temperature unit, notification toggle, smart charging, web protection, smart locker,
     * scheduled scan and message reminder. Every other write is silent.
     */
    public static final String PATH_TEMPERATURE_UNIT_SWITCH = "PATH_TEMPERATURE_UNIT_SWITCH";
    public static final String PATH_NOTIFICATION_TOGGLE_SWITCH = "PATH_NOTIFICATION_TOGGLE_SWITCH";
    public static final String PATH_SMART_CHARGING_SWITCH = "PATH_SMART_CHARGING_SWITCH";
    public static final String PATH_SMART_LOCKER_SWITCH = "PATH_SMART_LOCKER_SWITCH";
    public static final String PATH_WEB_PROTECTION_SWITCH = "PATH_WEB_PROTECTION_SWITCH";
    public static final String PATH_SECURITY_SCHEDULED_SCAN_UNIT_SWITCH = "PATH_SECURITY_SCHEDULED_SCAN_UNIT_SWITCH";
    public static final String PATH_MESSAGE_REMINDER_SWITCH = "PATH_MESSAGE_REMINDER_SWITCH";

    /**
     * Bundle keys that carry a value each way between the client helpers and call. KEY_IS_CLOSED
     * is used only for the user-closed-before flags of smart charging and smart locker.
     */
    public static final String KEY_IS_CELSIUS = "KEY_IS_CELSIUS";
    public static final String KEY_IS_OPEN = "KEY_IS_OPEN";
    public static final String KEY_IS_CLOSED = "KEY_IS_CLOSED";

    /**
     * KEY_MODULE_TYPE carries the int given to setSmartChargingSwitch and read back by
     * getSmartChargingLastSettingModule; KEY_SCHEDULED_MODE_TYPE carries the scheduled-scan mode
     * int.
     */
    public static final String KEY_MODULE_TYPE = "KEY_MODULE_TYPE";
    public static final String KEY_SCHEDULED_MODE_TYPE = "KEY_SCHEDULED_MODE_TYPE";

    /**
     * Preference keys inside the optimizer_setting file. Defaults are not stored; each read in
     * call passes its own default, so a key that was never written reads as that default.
     */
    public static final String PREF_KEY_TEMPERATURE_UNIT_IS_CELSIUS = "PREF_KEY_TEMPERATURE_UNIT_IS_CELSIUS";
    public static final String PREF_KEY_NOTIFICATION_TOGGLE_SWITCH = "PREF_KEY_NOTIFICATION_TOGGLE_SWITCH";
    public static final String PREF_KEY_CHARGING_SCREEN_SWITCH = "PREF_KEY_CHARGING_SCREEN_SWITCH";
    /**
     * Holds the moduleType of the latest smart charging write. It is overwritten on every write,
     * whether the switch was turned on or off.
     */
    public static final String PREF_KEY_CHARGING_SCREEN_SWITCH_LAST_SETTING_MODULE = "PREF_KEY_CHARGING_SCREEN_SWITCH_LAST_SETTING_MODULE";
    /**
     * Set to true by setSmartChargingSwitch whenever it turns the switch off; no code in this
     * class ever writes false to it.
     */
    private static final String PREF_KEY_CHARGING_SCREEN_USER_CLOSED_BEFORE = "PREF_KEY_CHARGING_SCREEN_USER_CLOSED_BEFORE";
    public static final String PREF_KEY_CHARGING_REPORT_SWITCH = "PREF_KEY_CHARGING_REPORT_SWITCH";
    /**
     * Turned true inside call whenever the smart locker switch is written as off, so it records
     * that the switch was closed at least once; nothing in this class sets it back to false.
     */
    public static final String PREF_KEY_SMART_LOCKER_USER_CLOSED_BEFORE = "PREF_KEY_SMART_LOCKER_USER_CLOSED_BEFORE";
    /**
     * Key that holds the smart locker switch value itself, read with a default of false.
     */
    public static final String PREF_KEY_SMART_LOCKER_SWITCH_NEW = "PREF_KEY_SMART_LOCKER_SWITCH_NEW";

    public static final String PREF_KEY_WEB_PROTECTION_SWITCH = "PREF_KEY_WEB_PROTECTION_SWITCH";
    public static final String PREF_KEY_CHARGING_FULL_POWER_NOTICE_SWITCH = "PREF_KEY_CHARGING_FULL_POWER_NOTICE_SWITCH";
    public static final String PREF_KEY_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH = "PREF_KEY_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH";
    public static final String PREF_KEY_SECURITY_SCHEDULED_SCAN_MODE = "PREF_KEY_SECURITY_SCHEDULED_SCAN_MODE";
    /**
     * Follows the same pattern as the smart locker flag: the auto booster case in call sets it
     * true on every write of off.
     */
    public static final String PREF_KEY_IS_AUTO_BOOSTER_USER_CLOSED_BEFORE = "PREF_KEY_IS_AUTO_BOOSTER_USER_CLOSED_BEFORE";

    /**
     * Per-item notification switches. Each one reads as true until it is first written, and none
     * of them sends a change notification.
     */
    public static final String PREF_KEY_NOTIFICATION_BOOST_SWITCH = "PREF_KEY_NOTIFICATION_BOOST_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_JUNK_SWITCH = "PREF_KEY_NOTIFICATION_JUNK_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_CPU_SWITCH = "PREF_KEY_NOTIFICATION_CPU_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_BATTERY_SWITCH = "PREF_KEY_NOTIFICATION_BATTERY_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH = "PREF_KEY_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_FULL_SCAN_SWITCH = "PREF_KEY_NOTIFICATION_FULL_SCAN_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_GAME_BOOSTER_SWITCH = "PREF_KEY_NOTIFICATION_GAME_BOOSTER_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_DATABASE_UPDATE_SWITCH = "PREF_KEY_NOTIFICATION_DATABASE_UPDATE_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_WIFI_BOOST_SWITCH = "PREF_KEY_NOTIFICATION_WIFI_BOOST_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_BROWSING_HISTORY_SWITCH = "PREF_KEY_NOTIFICATION_BROWSING_HISTORY_SWITCH";
    public static final String PREF_KEY_NOTIFICATION_CLIPBOARD_SWITCH = "PREF_KEY_NOTIFICATION_CLIPBOARD_SWITCH";
    /**
     * Auto booster and the call, blocker and message reminder keys read as false until written,
     * while the APK removal and residual junk keys read as true.
     */
    public static final String PREF_KEY_SWITCH_AUTO_BOOSTER = "PREF_KEY_SWITCH_AUTO_BOOSTER";
    public static final String PREF_KEY_CALL_REMINDER_OPENED = "PREF_KEY_CALL_REMINDER_OPENED";
    public static final String PREF_KEY_BLOCKER_REMINDER_OPENED = "PREF_KEY_BLOCKER_REMINDER_OPENED";
    public static final String PREF_KEY_MESSAGE_REMINDER_OPENED = "PREF_KEY_MESSAGE_REMINDER_OPENED";
    public static final String PREF_KEY_APK_REMOVAL_SWITCH = "PREF_KEY_APK_REMOVAL_SWITCH";
    public static final String PREF_KEY_RESIDUAL_JUNK_SWITCH = "PREF_KEY_RESIDUAL_JUNK_SWITCH";

    /**
     * Method names that the switch in call dispatches on. A name with no matching case falls
     * through and gets an empty reply Bundle, whose getBoolean gives false and getInt gives 0, so
     * a mismatch shows up as wrong values rather than as an error.
     */
    private static final String METHOD_SET_TEMPERATURE_UNIT_FLAG = "METHOD_SET_TEMPERATURE_UNIT_FLAG";
    private static final String METHOD_IS_CELSIUS_TEMPERATURE_UNIT = "METHOD_IS_CELSIUS_TEMPERATURE_UNIT";
    private static final String METHOD_SET_NOTIFICATION_TOGGLE_SWITCH = "METHOD_SET_NOTIFICATION_TOGGLE_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_TOGGLE_SWITCH = "METHOD_GET_NOTIFICATION_TOGGLE_SWITCH";
    private static final String METHOD_SET_SMART_CHARGING_SWITCH = "METHOD_SET_SMART_CHARGING_SWITCH";
    private static final String METHOD_GET_SMART_CHARGING_SWITCH = "METHOD_GET_SMART_CHARGING_SWITCH";
    private static final String METHOD_SET_CHARGING_REPORT_SWITCH = "METHOD_SET_CHARGING_REPORT_SWITCH";
    private static final String METHOD_GET_CHARGING_REPORT_SWITCH = "METHOD_GET_CHARGING_REPORT_SWITCH";
    private static final String METHOD_SET_WEB_PROTECTION_SWITCH = "METHOD_SET_WEB_PROTECTION_SWITCH";
    private static final String METHOD_GET_WEB_PROTECTION_SWITCH = "METHOD_GET_WEB_PROTECTION_SWITCH";
    private final static String METHOD_SET_SMART_LOCKER_SWITCH = "METHOD_SET_SMART_LOCKER_SWITCH";
    private final static String METHOD_GET_SMART_LOCKER_SWITCH = "METHOD_GET_SMART_LOCKER_SWITCH";
    /**
     * There is no matching setter name; the last-setting module is written as part of
     * METHOD_SET_SMART_CHARGING_SWITCH.
     */
    private static final String METHOD_GET_SMART_CHARGING_SWITCH_LAST_SETTING_MODULE = "METHOD_GET_SMART_CHARGING_SWITCH_LAST_SETTING_MODULE";
    private static final String METHOD_SET_CHARGING_FULL_POWER_NOTICE_SWITCH = "METHOD_SET_CHARGING_FULL_POWER_NOTICE_SWITCH";
    private static final String METHOD_GET_CHARGING_FULL_POWER_NOTICE_SWITCH = "METHOD_GET_CHARGING_FULL_POWER_NOTICE_SWITCH";
    private static final String METHOD_GET_SMART_CHARGING_USER_CLOSED_BEFORE = "METHOD_GET_SMART_CHARGING_USER_CLOSED_BEFORE";
    private static final String METHOD_SET_SMART_CHARGING_USER_CLOSED_BEFORE = "METHOD_SET_SMART_CHARGING_USER_CLOSED_BEFORE";
    private static final String METHOD_GET_SMART_LOCKER_USER_CLOSED_BEFORE = "METHOD_GET_SMART_LOCKER_USER_CLOSED_BEFORE";
    private static final String METHOD_SET_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH = "METHOD_SET_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH";
    private static final String METHOD_GET_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH = "METHOD_GET_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH";
    private static final String METHOD_GET_SCHEDULED_SCAN_FLAG = "METHOD_GET_SCHEDULED_SCAN_FLAG";
    private static final String METHOD_SET_SCHEDULED_SCAN_FLAG = "METHOD_SET_SCHEDULED_SCAN_FLAG";

    private static final String METHOD_GET_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH = "METHOD_GET_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH = "METHOD_SET_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_BATTERY_SWITCH = "METHOD_GET_NOTIFICATION_BATTERY_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_BATTERY_SWITCH = "METHOD_SET_NOTIFICATION_BATTERY_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_CPU_SWITCH = "METHOD_GET_NOTIFICATION_CPU_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_CPU_SWITCH = "METHOD_SET_NOTIFICATION_CPU_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_BOOST_SWITCH = "METHOD_GET_NOTIFICATION_BOOST_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_BOOST_SWITCH = "METHOD_SET_NOTIFICATION_BOOST_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_JUNK_SWITCH = "METHOD_GET_NOTIFICATION_JUNK_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_JUNK_SWITCH = "METHOD_SET_NOTIFICATION_JUNK_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_FULL_SCAN_SWITCH = "METHOD_GET_NOTIFICATION_FULL_SCAN_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_FULL_SCAN_SWITCH = "METHOD_SET_NOTIFICATION_FULL_SCAN_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_GAME_BOOSTER_SWITCH = "METHOD_GET_NOTIFICATION_GAME_BOOSTER_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_GAME_BOOSTER_SWITCH = "METHOD_SET_NOTIFICATION_GAME_BOOSTER_SWITCH";
    /**
     * The security pair reads and writes PREF_KEY_NOTIFICATION_DATABASE_UPDATE_SWITCH, since no
     * preference key is named for security.
     */
    private static final String METHOD_GET_NOTIFICATION_SECURITY_SWITCH = "METHOD_GET_NOTIFICATION_SECURITY_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_SECURITY_SWITCH = "METHOD_SET_NOTIFICATION_SECURITY_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_WIFI_BOOST_SWITCH = "METHOD_GET_NOTIFICATION_WIFI_BOOST_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_WIFI_BOOST_SWITCH = "METHOD_SET_NOTIFICATION_WIFI_BOOST_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_BROWSING_HISTORY_SWITCH = "METHOD_GET_NOTIFICATION_BROWSING_HISTORY_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_BROWSING_HISTORY_SWITCH = "METHOD_SET_NOTIFICATION_BROWSING_HISTORY_SWITCH";
    private static final String METHOD_GET_NOTIFICATION_CLIPBOARD_SWITCH = "METHOD_GET_NOTIFICATION_CLIPBOARD_SWITCH";
    private static final String METHOD_SET_NOTIFICATION_CLIPBOARD_SWITCH = "METHOD_SET_NOTIFICATION_CLIPBOARD_SWITCH";

    /**
     * These six reminder method names are public, so code outside this class can refer to them;
     * all other method names are private.
     */
    public static final String METHOD_SET_CALL_REMINDER_SWITCH = "METHOD_SET_CALL_REMINDER_SWITCH";
    public static final String METHOD_GET_CALL_REMINDER_SWITCH = "METHOD_GET_CALL_REMINDER_SWITCH";
    public static final String METHOD_SET_BLOCKER_REMINDER_SWITCH = "METHOD_SET_BLOCKER_REMINDER_SWITCH";
    public static final String METHOD_GET_BLOCKER_REMINDER_SWITCH = "METHOD_GET_BLOCKER_REMINDER_SWITCH";
    public static final String METHOD_SET_MESSAGE_REMINDER_SWITCH = "METHOD_SET_MESSAGE_REMINDER_SWITCH";
    public static final String METHOD_GET_MESSAGE_REMINDER_SWITCH = "METHOD_GET_MESSAGE_REMINDER_SWITCH";

    private static final String METHOD_SET_AUTO_BOOSTER_SWITCH = "METHOD_SET_AUTO_BOOSTER_SWITCH";
    private static final String METHOD_GET_AUTO_BOOSTER_SWITCH = "METHOD_GET_AUTO_BOOSTER_SWITCH";

    private static final String METHOD_GET_APK_REMOVAL_SWITCH = "METHOD_GET_APK_REMOVAL_SWITCH";
    private static final String METHOD_SET_APK_REMOVAL_SWITCH = "METHOD_SET_APK_REMOVAL_SWITCH";
    private static final String METHOD_SET_RESIDUAL_JUNK_SWITCH = "METHOD_SET_RESIDUAL_JUNK_SWITCH";
    private static final String METHOD_GET_RESIDUAL_JUNK_SWITCH = "METHOD_GET_RESIDUAL_JUNK_SWITCH";

    /**
     * Single preference file for every setting here; renaming it would make all settings read as
     * their defaults, because the values already stored would no longer be opened.
     */
    private static final String PREF_FILE_NAME = "optimizer_setting";

    private static Uri getSettingUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".setting/");
    }

    public static Uri buildSettingUri(Context context, String path) {
        return Uri.parse("content://" + context.getPackageName() + ".setting/" + path);
    }

    /**
     * Returns true with no setup, because the preference helper is fetched inside each call rather
     * than held in a field.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Returns true on a null reply whatever the locale, while the provider's own default depends
     * on the locale; with a reply it gives the stored flag or that locale-based default.
     */
    public static boolean isCelsiusTemperatureUnit(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_IS_CELSIUS_TEMPERATURE_UNIT, null, null);
        return bundle == null || bundle.getBoolean(KEY_IS_CELSIUS);
    }

    /**
     * After storing the flag, the provider notifies observers of PATH_TEMPERATURE_UNIT_SWITCH.
     */
    public static void setTemperatureUnitFlag(Context context, boolean isCelsius) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_CELSIUS, isCelsius);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_TEMPERATURE_UNIT_FLAG, null, bundle);
    }

    /**
     * The provider stores the value and then notifies PATH_NOTIFICATION_TOGGLE_SWITCH observers.
     */
    public static void setNotificationToggleSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_TOGGLE_SWITCH, null, bundle);
    }

    /**
     * Returns false on a null reply even though the stored default is true, so an unset toggle
     * reads as open only when the call returns a Bundle.
     */
    public static boolean isNotificationToggleSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_TOGGLE_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Sets the smart charging switch and records moduleType. When opening, it also turns the
     * charging report on if the config flag at Application/FeatureRelation/Charging/ChargingReport
     * is true. Closing never touches the report switch, so the report can stay on after smart
     * charging is off.
     */
    public static void enableSmartCharging(Context context, boolean isOpen, int moduleType) {
        setSmartChargingSwitch(context, isOpen, moduleType);
        // The report is enabled only after the switch write has returned, so both settings are
        // written in order.
        if (isOpen && HSConfig.optBoolean(false,
                new String[]{"Application", "FeatureRelation", "Charging", "ChargingReport"})) {
            setChargingReportSwitch(context, true);
        }
    }

    /**
     * Logs charging_report_on or charging_report_off to analytics on every call, even when the
     * stored value does not change, and does so before the write. The provider sends no change
     * notification for this setting.
     */
    public static void setChargingReportSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        String reportMode = isOpen ? "charging_report_on" : "charging_report_off";
        HSAnalytics.logEvent(reportMode);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_CHARGING_REPORT_SWITCH, null, bundle);
    }

    /**
     * Reads false both on a null reply and when the report switch was never written.
     */
    public static boolean isChargingReportSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_CHARGING_REPORT_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Stores the switch and the module number in one provider call. On closing only, a second call
     * then sets the smart-charging user-closed flag to true. Because the flag is written after the
     * switch, observers notified by the first call may see the switch off before the flag is
     * stored.
     */
    public static void setSmartChargingSwitch(Context context, boolean isOpen, int moduleType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        bundle.putInt(KEY_MODULE_TYPE, moduleType);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_SMART_CHARGING_SWITCH, null, bundle);

        // Opening does not clear the flag, so once it is true it stays true.
        if (!isOpen) {
            Bundle userClosedBundle = new Bundle();
            userClosedBundle.putBoolean(KEY_IS_CLOSED, true);
            ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_SMART_CHARGING_USER_CLOSED_BEFORE, null, userClosedBundle);
        }
    }

    /**
     * Reads false both on a null reply and when the switch was never set.
     */
    public static boolean isSmartChargingSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_SMART_CHARGING_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Returns -1 on a null reply, matching the provider's default for a module that was never
     * written; an empty reply Bundle would give 0 instead.
     */
    public static int getSmartChargingLastSettingModule(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_SMART_CHARGING_SWITCH_LAST_SETTING_MODULE, null, null);
        // getInt on the reply returns 0 if KEY_MODULE_TYPE is absent, so -1 is the null-reply case
        // only.
        return bundle == null ? -1 : bundle.getInt(KEY_MODULE_TYPE);
    }

    /**
     * The provider itself sets PREF_KEY_SMART_LOCKER_USER_CLOSED_BEFORE when isOpen is false, so
     * unlike smart charging no second call is needed here.
     */
    public static void setSmartLockerSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_SMART_LOCKER_SWITCH, null, bundle);
    }

    /**
     * Reads false on a null reply, which is also the stored default.
     */
    public static boolean isSmartLockerSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_SMART_LOCKER_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Stored default is false, matching the null-reply result; the write side notifies
     * PATH_WEB_PROTECTION_SWITCH observers.
     */
    public static boolean isWebProtectionSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_WEB_PROTECTION_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Stored without any change notification.
     */
    public static void setChargingFullPowerNoticeSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_CHARGING_FULL_POWER_NOTICE_SWITCH, null, bundle);
    }

    /**
     * Returns false on a null reply, while an unset preference reads as true.
     */
    public static boolean isChargingFullPowerNoticeSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_CHARGING_FULL_POWER_NOTICE_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * True only once setSmartChargingSwitch has closed the switch at least once and the provider
     * reply arrives.
     */
    public static boolean isSmartChargingUserClosedBefore(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_SMART_CHARGING_USER_CLOSED_BEFORE, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_CLOSED);
    }

    /**
     * Stored silently; no URI is notified for the high-temperature notice.
     */
    public static void setBatteryHighTemperatureNoticeSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH, null, bundle);
    }

    /**
     * Stored default is true, but a null reply gives false.
     */
    public static boolean isBatteryHighTemperatureNoticeSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Returns 0 on a null reply, the same value the provider uses for an unset mode.
     */
    public static int getScheduledScanFlag(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_SCHEDULED_SCAN_FLAG, null, null);
        return bundle == null ? 0 : bundle.getInt(KEY_SCHEDULED_MODE_TYPE);
    }

    /**
     * Inside the provider this value is stored under the database-update notification key.
     */
    public static void setNotificationSecuritySwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_SECURITY_SWITCH, null, bundle);
    }

    /**
     * Reads the database-update key; it defaults to true in the provider and to false on a null
     * reply.
     */
    public static boolean isNotificationSecuritySwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_SECURITY_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Each notification sub-switch setter from here on stores one boolean under KEY_IS_OPEN and
     * triggers no notification.
     */
    public static void setNotificationBoostSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_BOOST_SWITCH, null, bundle);
    }

    /**
     * Returns false on a null reply; an unset value reads as true.
     */
    public static boolean isNotificationBoostSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_BOOST_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    public static void setNotificationJunkSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_JUNK_SWITCH, null, bundle);
    }

    /**
     * Uses the same fallback rule: null reply gives false, unset preference gives true.
     */
    public static boolean isNotificationJunkSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_JUNK_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    public static void setNotificationCpuSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_CPU_SWITCH, null, bundle);
    }

    /**
     * CPU switch read; provider default true.
     */
    public static boolean isNotificationCpuSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_CPU_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    public static void setNotificationBatterySwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_BATTERY_SWITCH, null, bundle);
    }

    /**
     * Battery switch read; provider default true.
     */
    public static boolean isNotificationBatterySwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_BATTERY_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Read side only; the provider default is true, while a null reply gives false.
     */
    public static boolean isNotificationAbnormalDataUsageSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Read side only, with the same true-default and false-on-null pattern.
     */
    public static boolean isNotificationFullScanSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_FULL_SCAN_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    public static void setNotificationGameBoosterSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_GAME_BOOSTER_SWITCH, null, bundle);
    }

    /**
     * Game booster switch read; provider default true.
     */
    public static boolean isNotificationGameBoosterSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_GAME_BOOSTER_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    public static void setNotificationWifiBoostSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_WIFI_BOOST_SWITCH, null, bundle);
    }

    /**
     * Wi-Fi boost switch read; provider default true.
     */
    public static boolean isNotificationWifiBoostSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_WIFI_BOOST_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    public static void setNotificationBrowsingHistorySwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_BROWSING_HISTORY_SWITCH, null, bundle);
    }

    /**
     * Browsing history switch read; provider default true.
     */
    public static boolean isNotificationBrowsingHistorySwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_BROWSING_HISTORY_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    public static void setNotificationClipboardSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_NOTIFICATION_CLIPBOARD_SWITCH, null, bundle);
    }

    /**
     * Clipboard switch read; provider default true.
     */
    public static boolean isNotificationClipboardSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_NOTIFICATION_CLIPBOARD_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Sends the value under KEY_IS_OPEN; no notification follows for the call reminder.
     */
    public static void setCallReminderSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), METHOD_SET_CALL_REMINDER_SWITCH, null, bundle);
    }

    /**
     * Reads false when unset and on a null reply alike.
     */
    public static boolean isCallReminderSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), METHOD_GET_CALL_REMINDER_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Sends the value under KEY_IS_OPEN; no notification follows for the blocker reminder.
     */
    public static void setBlockerReminderSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), METHOD_SET_BLOCKER_REMINDER_SWITCH, null, bundle);
    }

    /**
     * Reads false when unset and on a null reply alike.
     */
    public static boolean isBlockerReminderSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), METHOD_GET_BLOCKER_REMINDER_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Unlike every other notifying setting, this one sends its change notification from the helper
     * rather than from call. A write that reaches the provider directly with
     * METHOD_SET_MESSAGE_REMINDER_SWITCH therefore notifies no one.
     */
    public static void setMessageReminderSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), METHOD_SET_MESSAGE_REMINDER_SWITCH, null, bundle);
        // The URI is built from HSApplication.getContext(), while notifyChange goes through the
        // resolver of the passed context; the notification is sent after the provider call
        // returns.
        context.getContentResolver().notifyChange(buildSettingUri(HSApplication.getContext(), PATH_MESSAGE_REMINDER_SWITCH), null);
    }

    /**
     * Turns the call and blocker reminders on unconditionally. The message reminder is turned on
     * only when both the config flag at Application/FeatureRelation/CallAssistant/MessageAssistant
     * and CallAssistantUtils.isMessageAssistantEnabled() are true. The && reads the config flag
     * first, so the second check is skipped when the flag is false. Nothing is turned off here.
     */
    public static void enableReminders(Context context) {
        setCallReminderSwitch(context, true);
        setBlockerReminderSwitch(context, true);
        if (HSConfig.optBoolean(false,
                new String[]{"Application", "FeatureRelation", "CallAssistant", "MessageAssistant"})
                && CallAssistantUtils.isMessageAssistantEnabled()) {
            setMessageReminderSwitch(context, true);
        }
    }

    /**
     * Reads false when unset and on a null reply alike.
     */
    public static boolean isMessageReminderSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), METHOD_GET_MESSAGE_REMINDER_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * No change notification is sent for APK removal.
     */
    public static void setApkRemovalSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_APK_REMOVAL_SWITCH, null, bundle);
    }

    /**
     * Stored default is true, but a null reply gives false.
     */
    public static boolean isApkRemovalSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_APK_REMOVAL_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * No change notification is sent for residual junk.
     */
    public static void setResidualJunkSwitch(Context context, boolean isOpen) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_OPEN, isOpen);
        ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_SET_RESIDUAL_JUNK_SWITCH, null, bundle);
    }

    /**
     * Stored default is true, but a null reply gives false.
     */
    public static boolean isResidualJunkSwitchOpen(Context context) {
        Bundle bundle = ContentProviderUtils.call(getSettingUri(context), SettingProvider.METHOD_GET_RESIDUAL_JUNK_SWITCH, null, null);
        return bundle != null && bundle.getBoolean(KEY_IS_OPEN);
    }

    /**
     * Row access is not supported: every read and write goes through call, so query returns null.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        return null;
    }

    /**
     * No MIME type is defined for the setting URIs.
     */
    @Override
    public String getType(final Uri uri) {
        return null;
    }

    /**
     * Inserts are ignored and report no new row.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        return null;
    }

    /**
     * Reports zero rows deleted; nothing is removed.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    /**
     * Reports zero rows changed; settings are written only through call.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

    // Reads or writes the setting named by the method against the shared preference file.
    @Override
    public Bundle call(final String method, final String arg, final Bundle extras) {
        // Reply Bundle. Write cases leave it empty, and each read case puts one value in it under
        // the key that the matching client helper reads.
        final Bundle bundle = new Bundle();

        // Every case below reads or writes through this one helper bound to the optimizer_setting
        // file.
        final PreferenceHelper pref = PreferenceHelper.getInstance(getContext(), PREF_FILE_NAME);

        // The labeled block lets each case leave with break use. A method name that matches no
        // case falls out of the switch and returns the empty bundle.
        use:
        {
            switch (method) {
                case SettingProvider.METHOD_IS_CELSIUS_TEMPERATURE_UNIT: {
                    // When the flag was never written, the default depends on the locale: a
                    // default locale of en_US reads false, while en_GB reads true. Locale.equals
                    // also compares variant and script, so en_US with a variant reads true.
                    bundle.putBoolean(KEY_IS_CELSIUS, pref.getBoolean(PREF_KEY_TEMPERATURE_UNIT_IS_CELSIUS, !Locale.getDefault().equals(Locale.US)));
                    break use;
                }
                case SettingProvider.METHOD_SET_TEMPERATURE_UNIT_FLAG: {
                    // Write cases take the value from extras; a missing KEY_IS_CELSIUS reads as
                    // false through getBoolean and is stored as false.
                    pref.putBoolean(PREF_KEY_TEMPERATURE_UNIT_IS_CELSIUS, extras.getBoolean(KEY_IS_CELSIUS));
                    // The notification goes out after the write, so an observer that reads back
                    // sees the new value.
                    HSApplication.getContext().getContentResolver().notifyChange(buildSettingUri(getContext(), PATH_TEMPERATURE_UNIT_SWITCH), null);
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_TOGGLE_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_TOGGLE_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    HSApplication.getContext().getContentResolver().notifyChange(buildSettingUri(getContext(), PATH_NOTIFICATION_TOGGLE_SWITCH), null);
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_TOGGLE_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_TOGGLE_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_SMART_CHARGING_SWITCH: {
                    // Both the switch and the module are stored on every write, so the module of a
                    // close replaces the module of the open before it.
                    pref.putBoolean(PREF_KEY_CHARGING_SCREEN_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    pref.putInt(PREF_KEY_CHARGING_SCREEN_SWITCH_LAST_SETTING_MODULE, extras.getInt(KEY_MODULE_TYPE));
                    HSApplication.getContext().getContentResolver().notifyChange(buildSettingUri(getContext(), PATH_SMART_CHARGING_SWITCH), null);
                    break use;
                }
                case SettingProvider.METHOD_GET_SMART_CHARGING_SWITCH: {
                    // Defaults to false, unlike the notification toggle, which defaults to true.
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_CHARGING_SCREEN_SWITCH, false));
                    break use;
                }
                case SettingProvider.METHOD_GET_SMART_CHARGING_SWITCH_LAST_SETTING_MODULE: {
                    // -1 marks that smart charging has never been written.
                    bundle.putInt(KEY_MODULE_TYPE, pref.getInt(PREF_KEY_CHARGING_SCREEN_SWITCH_LAST_SETTING_MODULE, -1));
                    break use;
                }
                case SettingProvider.METHOD_SET_CHARGING_REPORT_SWITCH: {
                    // No change notification follows, so callers must read the value again to see
                    // it.
                    pref.putBoolean(PREF_KEY_CHARGING_REPORT_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_CHARGING_REPORT_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_CHARGING_REPORT_SWITCH, false));
                    break use;
                }
                case SettingProvider.METHOD_SET_WEB_PROTECTION_SWITCH: {
                    // Stores the value, then notifies PATH_WEB_PROTECTION_SWITCH observers.
                    pref.putBoolean(PREF_KEY_WEB_PROTECTION_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    HSApplication.getContext().getContentResolver().notifyChange(buildSettingUri(getContext(), PATH_WEB_PROTECTION_SWITCH), null);
                    break use;
                }
                case SettingProvider.METHOD_GET_WEB_PROTECTION_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_WEB_PROTECTION_SWITCH, false));
                    break use;
                }
                case SettingProvider.METHOD_SET_SMART_LOCKER_SWITCH: {
                    // The switch is written first; then, for a false value only, the user-closed
                    // flag is set. Writing true leaves the flag as it was.
                    pref.putBoolean(PREF_KEY_SMART_LOCKER_SWITCH_NEW, extras.getBoolean(KEY_IS_OPEN));
                    if(!extras.getBoolean(KEY_IS_OPEN)){
                        pref.putBoolean(PREF_KEY_SMART_LOCKER_USER_CLOSED_BEFORE, true);
                    }
                    // The notification follows both writes, so observers see the flag and the
                    // switch already stored.
                    HSApplication.getContext().getContentResolver().notifyChange(buildSettingUri(getContext(), PATH_SMART_LOCKER_SWITCH), null);
                    break use;
                }
                case SettingProvider.METHOD_GET_SMART_LOCKER_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_SMART_LOCKER_SWITCH_NEW, false));
                    break use;
                }
                case SettingProvider.METHOD_GET_APK_REMOVAL_SWITCH: {
                    // Defaults to true, so APK removal reads as open until it is first turned off.
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_APK_REMOVAL_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_APK_REMOVAL_SWITCH: {
                    pref.putBoolean(PREF_KEY_APK_REMOVAL_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_SET_CHARGING_FULL_POWER_NOTICE_SWITCH: {
                    pref.putBoolean(PREF_KEY_CHARGING_FULL_POWER_NOTICE_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_CHARGING_FULL_POWER_NOTICE_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_CHARGING_FULL_POWER_NOTICE_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_SMART_CHARGING_USER_CLOSED_BEFORE: {
                    // Stores whatever KEY_IS_CLOSED holds; setSmartChargingSwitch sends only true.
                    pref.putBoolean(PREF_KEY_CHARGING_SCREEN_USER_CLOSED_BEFORE, extras.getBoolean(KEY_IS_CLOSED));
                    break use;
                }
                case SettingProvider.METHOD_GET_SMART_CHARGING_USER_CLOSED_BEFORE: {
                    bundle.putBoolean(KEY_IS_CLOSED, pref.getBoolean(PREF_KEY_CHARGING_SCREEN_USER_CLOSED_BEFORE, false));
                    break use;
                }
                // The reply uses KEY_IS_CLOSED rather than KEY_IS_OPEN, so a reader must ask for
                // that key.
                case SettingProvider.METHOD_GET_SMART_LOCKER_USER_CLOSED_BEFORE: {
                    bundle.putBoolean(KEY_IS_CLOSED, pref.getBoolean(PREF_KEY_SMART_LOCKER_USER_CLOSED_BEFORE, false));
                    break use;
                }
                case SettingProvider.METHOD_SET_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH: {
                    pref.putBoolean(PREF_KEY_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_BATTERY_HIGH_TEMPERATURE_NOTICE_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_SCHEDULED_SCAN_FLAG: {
                    // Stores the int mode and notifies PATH_SECURITY_SCHEDULED_SCAN_UNIT_SWITCH
                    // observers; a missing KEY_SCHEDULED_MODE_TYPE stores 0.
                    pref.putInt(PREF_KEY_SECURITY_SCHEDULED_SCAN_MODE, extras.getInt(KEY_SCHEDULED_MODE_TYPE));
                    HSApplication.getContext().getContentResolver().notifyChange(buildSettingUri(getContext(), PATH_SECURITY_SCHEDULED_SCAN_UNIT_SWITCH), null);
                    break use;
                }
                case SettingProvider.METHOD_GET_SCHEDULED_SCAN_FLAG: {
                    // 0 is both the unset default and the client helper's null-reply fallback.
                    bundle.putInt(KEY_SCHEDULED_MODE_TYPE, pref.getInt(PREF_KEY_SECURITY_SCHEDULED_SCAN_MODE, 0));
                    break use;
                }
                // The notification sub-switch cases from here to the clipboard pair store and read
                // without any change notification, each defaulting to true.
                case SettingProvider.METHOD_SET_NOTIFICATION_BOOST_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_BOOST_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_BOOST_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_BOOST_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_JUNK_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_JUNK_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_JUNK_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_JUNK_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_CPU_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_CPU_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_CPU_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_CPU_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_BATTERY_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_BATTERY_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_BATTERY_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_BATTERY_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_ABNORMAL_DATA_USAGE_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_FULL_SCAN_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_FULL_SCAN_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_FULL_SCAN_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_FULL_SCAN_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_GAME_BOOSTER_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_GAME_BOOSTER_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_GAME_BOOSTER_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_GAME_BOOSTER_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_SECURITY_SWITCH: {
                    // Security maps to the database-update key, so both names refer to one stored
                    // value.
                    pref.putBoolean(PREF_KEY_NOTIFICATION_DATABASE_UPDATE_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_SECURITY_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_DATABASE_UPDATE_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_WIFI_BOOST_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_WIFI_BOOST_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_WIFI_BOOST_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_WIFI_BOOST_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_BROWSING_HISTORY_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_BROWSING_HISTORY_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_BROWSING_HISTORY_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_BROWSING_HISTORY_SWITCH, true));
                    break use;
                }
                case SettingProvider.METHOD_SET_NOTIFICATION_CLIPBOARD_SWITCH: {
                    pref.putBoolean(PREF_KEY_NOTIFICATION_CLIPBOARD_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_NOTIFICATION_CLIPBOARD_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_NOTIFICATION_CLIPBOARD_SWITCH, true));
                    break use;
                }
                // Reminder switches default to false, so reminders stay off until enableReminders
                // or a setter turns them on.
                case SettingProvider.METHOD_SET_CALL_REMINDER_SWITCH: {
                    pref.putBoolean(PREF_KEY_CALL_REMINDER_OPENED, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_CALL_REMINDER_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_CALL_REMINDER_OPENED, false));
                    break use;
                }
                case SettingProvider.METHOD_SET_BLOCKER_REMINDER_SWITCH: {
                    pref.putBoolean(PREF_KEY_BLOCKER_REMINDER_OPENED, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_BLOCKER_REMINDER_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_BLOCKER_REMINDER_OPENED, false));
                    break use;
                }
                case SettingProvider.METHOD_SET_MESSAGE_REMINDER_SWITCH: {
                    // No notification is sent here; setMessageReminderSwitch sends it after this
                    // call returns.
                    pref.putBoolean(PREF_KEY_MESSAGE_REMINDER_OPENED, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_MESSAGE_REMINDER_SWITCH: {
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_MESSAGE_REMINDER_OPENED, false));
                    break use;
                }
                case SettingProvider.METHOD_SET_AUTO_BOOSTER_SWITCH: {
                    // Uses the same close-tracking rule as the smart locker: a false write also
                    // sets PREF_KEY_IS_AUTO_BOOSTER_USER_CLOSED_BEFORE to true, and nothing here
                    // resets it.
                    pref.putBoolean(PREF_KEY_SWITCH_AUTO_BOOSTER, extras.getBoolean(KEY_IS_OPEN));
                    if(!extras.getBoolean(KEY_IS_OPEN)){
                        pref.putBoolean(SettingProvider.PREF_KEY_IS_AUTO_BOOSTER_USER_CLOSED_BEFORE, true);
                    }
                    break use;
                }
                case SettingProvider.METHOD_GET_AUTO_BOOSTER_SWITCH: {
                    // Auto booster defaults to false.
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_SWITCH_AUTO_BOOSTER, false));
                    break use;
                }
                case SettingProvider.METHOD_SET_RESIDUAL_JUNK_SWITCH: {
                    pref.putBoolean(SettingProvider.PREF_KEY_RESIDUAL_JUNK_SWITCH, extras.getBoolean(KEY_IS_OPEN));
                    break use;
                }
                case SettingProvider.METHOD_GET_RESIDUAL_JUNK_SWITCH: {
                    // Residual junk defaults to true.
                    bundle.putBoolean(KEY_IS_OPEN, pref.getBoolean(PREF_KEY_RESIDUAL_JUNK_SWITCH, true));
                    break use;
                }
            }
        }
        // A Bundle is returned even for writes and unknown methods, so this method never returns
        // null; a null seen by the client helpers comes from the ContentProviderUtils call path.
        return bundle;
    }
}
