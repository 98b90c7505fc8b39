/*
 * Exercises the settings screen and the screens it opens under Robolectric, driving views by
 * resource id. It checks what ends up in SettingProvider, SecurityProvider, shared preferences,
 * toasts, dialogs and started intents. The private helpers all work on the main looper: idle moves
 * fake time forward so posted and delayed work runs, and click taps a view and then drains what is
 * due. nextStarted pops the application's record of started activities, so tests read launches in
 * order and often pop once first to drop what setup launched. Several tests also set secure
 * settings, config values or a bound service so that one screen can reach states that depend on
 * the system.
 */
package com.bridazo.test.module.setting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.messagesecurity.activity.MessageSecurityDetailActivity;
import com.bridazo.test.module.messagesecurity.MessageSecurityObserver;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.scanresult.SecurityIgnoreListActivity;
import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.device.clean.security.SecurityEngineSettings;
import com.ihs.device.clean.security.SecurityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * JUnit builds a new instance for each test, so this field is read once per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward by millis and runs everything due
        // by then; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static boolean checked(Activity activity, int id) {
        // The cast means an id that belongs to any view other than a SwitchCompat throws
        // ClassCastException.
        return ((SwitchCompat) activity.findViewById(id)).isChecked();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Draining the looper at once lets anything the click posted finish before the caller
        // asserts.
        idle(0);
    }

    private Intent nextStarted() {
        // Each call removes and returns the next recorded launch, and null once none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String message(Dialog dialog) {
        // Reads android.R.id.message, the text view an AlertDialog puts its message in.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void switchesShowStoredValuesAndTapsStoreThem() {
        SettingProvider.setSmartLockerSwitch(app, true);
        SettingProvider.setSmartChargingSwitch(app, false, 1);
        SettingProvider.setChargingFullPowerNoticeSwitch(app, false);
        SettingProvider.setNotificationToggleSwitch(app, false);
        // The counter sits in a one-element array so the anonymous observer can change it; with a
        // null handler, onChange is not posted to a looper.
        final int[] changes = new int[1];
        app.getContentResolver().registerContentObserver(SettingProvider.buildSettingUri(app, SettingProvider.PATH_SMART_CHARGING_SWITCH),
                false, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        changes[0]++;
                    }
                });

        // The stored values are written before setup so that the first bind reads them.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        Activity activity = controller.get();
        assertEquals(app.getString(R.string.a2k), ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.ee)).getTitle());
        assertTrue(checked(activity, R.id.ru));
        assertFalse(checked(activity, R.id.rx));
        assertFalse(checked(activity, R.id.rz));
        assertTrue(checked(activity, R.id.s1));
        assertFalse(checked(activity, R.id.sf));
        // With smart charging stored off, one view starts dimmed to 0.38 alpha and another is not
        // clickable; turning the switch on below raises the alpha to 1.0 and makes that view
        // clickable.
        assertEquals(0.38f, activity.findViewById(R.id.ry).getAlpha(), 0.001f);
        assertFalse(activity.findViewById(R.id.s0).isClickable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hr).getVisibility());

        click(activity, R.id.rt);
        assertFalse(SettingProvider.isSmartLockerSwitchOpen(app));
        // Closing the switch also writes an HSAnalytics log entry that contains SmartLock_close.
        assertTrue(ShadowLog.getLogsForTag("HSAnalytics").toString().contains("SmartLock_close"));
        click(activity, R.id.rw);
        assertTrue(SettingProvider.isSmartChargingSwitchOpen(app));
        // A tap on this screen records 3 as the last module that set smart charging, where the
        // setup call above passed 1.
        assertEquals(3, SettingProvider.getSmartChargingLastSettingModule(app));
        // The provider notified the URI that the observer watches.
        assertTrue(changes[0] > 0);
        assertEquals(1.0f, activity.findViewById(R.id.ry).getAlpha(), 0.001f);
        assertTrue(activity.findViewById(R.id.s0).isClickable());
        click(activity, R.id.ry);
        click(activity, R.id.s0);
        click(activity, R.id.se);
        // The full-charge notice value is read straight from the optimizer_setting preferences
        // file, under the key that SettingProvider exposes.
        assertTrue(app.getSharedPreferences("optimizer_setting", Context.MODE_PRIVATE)
                .getBoolean(SettingProvider.PREF_KEY_CHARGING_FULL_POWER_NOTICE_SWITCH, false));
        assertFalse(SettingProvider.isBatteryHighTemperatureNoticeSwitchOpen(app));
        assertTrue(SettingProvider.isNotificationToggleSwitchOpen(app));
        click(activity, R.id.s7);
        click(activity, R.id.s_);
        assertTrue(SettingProvider.isCallReminderSwitchOpen(app) && SettingProvider.isBlockerReminderSwitchOpen(app));
        click(activity, R.id.t2);
        click(activity, R.id.t4);
        assertTrue(SecurityProvider.isLockEnabled(app));
        assertFalse(SecurityProvider.isRealTimeProtectionEnabled(app));
        click(activity, R.id.te);
        click(activity, R.id.th);
        assertFalse(SettingProvider.isApkRemovalSwitchOpen(app) || SettingProvider.isResidualJunkSwitchOpen(app));

        // Values changed elsewhere show when the screen comes back.
        SettingProvider.setSmartLockerSwitch(app, true);
        SettingProvider.setNotificationToggleSwitch(app, false);
        // Pausing and resuming the same activity is enough to rebind the switches from storage
        // after the changes made just above.
        controller.pause().resume();
        assertTrue(checked(activity, R.id.ru));
        assertFalse(checked(activity, R.id.sf));
        assertTrue(checked(activity, R.id.s8));
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This first pop drops whatever setup launched, so the later calls see only the launches
        // from the row taps.
        nextStarted();
        click(activity, R.id.hr);
        assertEquals(ChargingReportSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity, R.id.sl);
        assertEquals(SettingNotificationActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity, R.id.t6);
        assertEquals(SecurityIgnoreListActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(activity, R.id.tm);
        // The last row starts a view intent that carries a web address as its data.
        assertEquals("https://www.example.com/privacy", nextStarted().getDataString());

        Activity report = Robolectric.buildActivity(ChargingReportSettingActivity.class).setup().get();
        // The report screen's own switch stores its value straight away.
        report.findViewById(R.id.screen_switch).performClick();
        assertTrue(SettingProvider.isChargingReportSwitchOpen(app));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void screensBuiltInCodeShowTheirTitleInTheToolbar() {
        // screens and titles are parallel arrays: titles[i] is the English text expected in the
        // toolbar of screens[i], so both need the same order and length.
        Class<?>[] screens = {SettingLanguageActivity.class, SettingNotificationActivity.class, ChargingReportSettingActivity.class,
                OrganizerBlockedActivity.class, MessageSecurityDetailActivity.class};
        String[] titles = {"Language", "Notification settings", "Charging report", "Notification Organizer", "Private Messages"};
        for (int i = 0; i < screens.length; i++) {
            // The unchecked cast, which the annotation covers, requires each entry to be an
            // Activity subclass.
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i]).setup().get();
            assertEquals(titles[i], ((Toolbar) screen.findViewById(R.id.ee)).getTitle().toString());
        }
    }

    @Test
    public void temperatureDialogOkStoresCancelDoesNot() {
        SettingProvider.setTemperatureUnitFlag(app, true);
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.rs);
        // Storing true above makes Celsius the starting unit, which the label text reflects.
        assertEquals(app.getString(R.string.a2e), label.getText().toString());

        click(activity, R.id.rr);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Taps one choice inside the dialog's own layout and then OK; idle(0) lets the label
        // update run before the checks.
        dialog.findViewById(R.id.as4).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(SettingProvider.isCelsiusTemperatureUnit(app));
        assertEquals(app.getString(R.string.a2i), label.getText().toString());

        click(activity, R.id.rr);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.as2).performClick();
        // A different choice followed by Cancel leaves both the stored unit and the label as they
        // were.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(SettingProvider.isCelsiusTemperatureUnit(app));
        assertEquals(app.getString(R.string.a2i), label.getText().toString());
    }

    @Test
    public void languageRowShowsLanguageAndOpensPicker() {
        // Writes zh_TW straight into the preferences file the screen reads, and the language row
        // then shows that language's native name.
        PreferenceHelper.getInstance(app, "optimizer_setting_language").putString("PREF_KEY_LANGUAGE_COUNTRY", "zh_TW");
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("繁體中文", ((TextView) activity.findViewById(R.id.rp)).getText().toString());
        click(activity, R.id.ro);
        Intent intent = nextStarted();
        assertEquals(SettingLanguageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity picker = Robolectric.buildActivity(SettingLanguageActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.screen_list);
        // Position 7 picks the eighth entry, which stores "de" and finishes the picker.
        list.performItemClick(null, 7, 7);
        assertEquals("de", PreferenceHelper.getInstance(app, "optimizer_setting_language").getString("PREF_KEY_LANGUAGE_COUNTRY", ""));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void scrollToIdScrollsAndBlinks() {
        Intent intent = new Intent(app, SettingActivity.class).putExtra("EXTRA_KEY_SCROLL_TO_ID", R.id.tn);
        // Only create() runs here, so the layout listener below is registered before the first
        // layout pass.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, intent).create();
        final View target = controller.get().findViewById(R.id.tn);
        final Animation[] blink = new Animation[1];
        // Runs right after the screen's own first-layout listener.
        controller.get().findViewById(R.id.rm).getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // Only the first non-null animation is kept, so later layout passes cannot overwrite
            // it.
            if (blink[0] == null) {
                blink[0] = target.getAnimation();
            }
        });
        controller.start().resume().visible();
        // One second of fake time lets the posted scroll and blink start.
        idle(1000);
        assertNotNull(blink[0]);
        // The blink lasts 500 ms and repeats once, so it plays twice.
        assertEquals(500, blink[0].getDuration());
        assertEquals(1, blink[0].getRepeatCount());
        assertTrue(controller.get().findViewById(R.id.hq).getScrollY() > 0);
        // The screen removes the scroll extra from its intent once it has used it.
        assertFalse(controller.get().getIntent().hasExtra("EXTRA_KEY_SCROLL_TO_ID"));
    }

    @Test
    public void organizerSwitchAsksForAccessThenOpensBlockedScreenOnce() {
        NotificationOrganizerProvider.setOrganizerEnabled(false);
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        nextStarted();
        // Without notification-listener access, the tap stores the organizer as enabled but leaves
        // the switch unchecked and shows a toast that asks for access.
        click(activity, R.id.sh);
        assertTrue(NotificationOrganizerProvider.isOrganizerEnabled());
        assertFalse(checked(activity, R.id.si));
        assertEquals(app.getString(R.string.sj, app.getString(R.string.a7g)), ShadowToast.getTextOfLatestToast());
        Intent started;
        while ((started = nextStarted()) != null) {
            // Every launch so far is drained and none may be the blocked screen; launches with no
            // component, such as implicit system intents, compare as null.
            assertFalse(OrganizerBlockedActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
        }

        // Access granted while the screen polls: the blocked list opens.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.bridazo.test.module.notificationorganizer.NotificationOrganizerService");
        // Two seconds of fake time let the screen's polling notice the secure setting that was
        // just written.
        idle(2000);
        boolean opened = false;
        while ((started = nextStarted()) != null) {
            if (started.getComponent() != null && OrganizerBlockedActivity.class.getName().equals(started.getComponent().getClassName())) {
                // The blocked screen is opened with "Settings" as its origin extra.
                assertEquals("Settings", started.getStringExtra("EXTRA_ENTER_ORGANIZER_BLOCK_ORIGIN_NAME"));
                opened = true;
            }
        }
        assertTrue(opened);

        // With access, turning it on when it already was enabled opens nothing more.
        Activity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new screen that already has access shows the switch checked straight away.
        assertTrue(checked(again, R.id.si));
        click(again, R.id.sh);
        assertFalse(NotificationOrganizerProvider.isOrganizerEnabled());
        click(again, R.id.sh);
        assertTrue(checked(again, R.id.si));
        assertEquals(OrganizerBlockedActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The first tap turned the organizer off and the second turned it back on, which opened
        // the blocked screen exactly once, as the final null shows.
        assertNull(nextStarted());
    }

    @Test
    public void leavingWhileWaitingForOrganizerAccessLocksSystemSettingsAgain() {
        NotificationOrganizerProvider.setOrganizerEnabled(false);
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.sh);
        // While it waits for access, the screen marks the system settings package as skipped by
        // app lock; finishing the screen and letting two seconds pass clears that mark.
        assertTrue(AppLockProvider.isSkipped("com.android.settings"));
        activity.finish();
        idle(2000);
        assertFalse(AppLockProvider.isSkipped("com.android.settings"));
    }

    @Test
    public void engineUpdateDialogs() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The engine service gives no engine: the one-button failure dialog.
        click(activity, R.id.sx);
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.a1y), message(dialog));
        // The failure dialog hides its negative button, so only one button is left.
        assertEquals(View.GONE, ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        Intent service = new Intent(app, SecurityService.class);
        // Binding SecurityService now returns the binder of a service built by Robolectric, so the
        // screen finds an engine and reports its current version, 1.0.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, new ComponentName(app, SecurityService.class),
                Robolectric.setupService(SecurityService.class).onBind(service));
        click(activity, R.id.sx);
        idle(0);
        assertEquals(app.getString(R.string.a2a, "1.0"), message(ShadowDialog.getLatestDialog()));

        app.getSharedPreferences(SecurityEngineSettings.FILE, Context.MODE_PRIVATE).edit()
                .putString(SecurityEngineSettings.KEY_AVAILABLE_VERSION, "2.0").putLong(SecurityEngineSettings.KEY_AVAILABLE_SIZE, 5242880L).commit();
        click(activity, R.id.sx);
        idle(0);
        TextView size = ShadowDialog.getLatestDialog().findViewById(R.id.arb);
        // The size text is set after 400 ms; two more seconds finish the update, the dialog
        // reports 2.0, and 2.0 is stored as the engine version.
        idle(400);
        assertEquals(app.getString(R.string.a28, 5.0f), size.getText().toString());
        idle(2000);
        assertEquals(app.getString(R.string.a2a, "2.0"), message(ShadowDialog.getLatestDialog()));
        assertEquals("2.0", SecurityEngineSettings.getVersion(app));

        // A virus-database update offered: downloaded, then its version shown.
        app.getSharedPreferences(SecurityEngineSettings.FILE, Context.MODE_PRIVATE).edit()
                .putString(SecurityEngineSettings.KEY_AVAILABLE_DATABASE_VERSION, "2026.12").commit();
        click(activity, R.id.sx);
        // When only a database update is offered, 2.4 s of fake time is enough for it to download
        // and for its version to appear in the result dialog.
        idle(2400);
        assertEquals(app.getString(R.string.a2a, "2026.12"), message(ShadowDialog.getLatestDialog()));

        app.getSharedPreferences(SecurityEngineSettings.FILE, Context.MODE_PRIVATE).edit()
                .putString(SecurityEngineSettings.KEY_AVAILABLE_VERSION, "3.0").commit();
        // With no active network, the offer of engine 3.0 ends after one second in the retry
        // dialog instead of a download.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(activity, R.id.sx);
        idle(1000);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.a1q), message(retry));
        retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Pressing the positive button closes the retry dialog and another dialog shows, while the
        // stored version stays 2.0.
        assertFalse(retry.isShowing());
        assertEquals("2.0", SecurityEngineSettings.getVersion(app));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickedLanguageShowsOnTheRowAndInTheMessageNotification() throws Exception {
        // Message security on with one stored message; its notification kept by the observer.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.bridazo.test.module.notificationorganizer.NotificationOrganizerService");
        MessageSecurityProvider.setEnabled(true);
        ContentValues values = new ContentValues();
        values.put("package_name", "com.a");
        values.put("title", "Ann");
        values.put("post_time", System.currentTimeMillis());
        app.getContentResolver().insert(MessageSecurityProvider.getMessageUri(app), values);
        MessageSecurityObserver.instance = new MessageSecurityObserver();
        // One stored message gives the singular count text.
        assertEquals("1 new private message", messageCount("1 new private message"));

        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.ro);
        Activity languages = Robolectric.buildActivity(SettingLanguageActivity.class, nextStarted()).setup().get();
        ((ListView) languages.findViewById(R.id.screen_list)).performItemClick(null, 2, 2);
        // Position 2 stores Arabic, and the application's configuration locale changes to "ar" at
        // once.
        assertEquals("ar", app.getResources().getConfiguration().locale.getLanguage());
        assertTrue(languages.isFinishing());
        // Once it has finished, the picker relaunches the settings screen, and a screen built from
        // that intent shows Arabic's native name on the language row.
        Intent again = nextStarted();
        assertEquals(SettingActivity.class.getName(), again.getComponent().getClassName());
        Activity back = Robolectric.buildActivity(SettingActivity.class, again).setup().get();
        assertEquals("العربية", ((TextView) back.findViewById(R.id.rp)).getText().toString());

        // The notification is built again in Arabic (its digits show it).
        assertEquals("١ new private message", messageCount("١ new private message"));
    }

    /** The message security notification's count text, waiting up to 5 s for the expected one. */
    private String messageCount(String expected) throws InterruptedException {
        String text = null;
        // Polls up to 100 times with a 50 ms real sleep, about 5 s in all; the sleeps let other
        // threads make progress, and idle(0) runs anything they posted to the main looper.
        for (int i = 0; i < 100 && !expected.equals(text); i++) {
            Thread.sleep(50);
            idle(0);
            // Notification id 17071 is read through the shadow notification manager; null means
            // nothing has been posted under that id yet.
            Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(17071);
            // The remote views are inflated into a throwaway FrameLayout so their text can be read
            // as it would be shown.
            text = notification == null ? null
                    : ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.ak0)).getText().toString();
        }
        // If time runs out, the last text seen is returned, so the caller's assertEquals shows
        // what was actually there.
        return text;
    }

    @Test
    public void holdingLabelFiveSecondsFetchesConfig() {
        Activity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View label = activity.findViewById(R.id.rn);
        long now = SystemClock.uptimeMillis();
        label.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle(4000);
        // Lifting after 4 s of fake time is too short, and no toast follows.
        label.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle(2000);
        assertNull(ShadowToast.getTextOfLatestToast());

        label.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Holding for 5 s without lifting starts the fetch: the start toast is shown and the
        // success toast comes last.
        idle(5000);
        assertTrue(ShadowToast.showedToast("Start Fetch Remote Config"));
        assertEquals("Fetch Remote Config Success", ShadowToast.getTextOfLatestToast());
    }
}
