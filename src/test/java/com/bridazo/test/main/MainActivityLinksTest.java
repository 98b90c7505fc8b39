/*
 * Robolectric tests that send deep-link intents to a running MainActivity and check which screen
 * each one starts, which notifications it cancels, and which dialogs appear on resume and on
 * launch. follow() posts the given notifications, empties the started-activity queue, delivers the
 * jump intent through newIntent, idles the main looper with MainActivityTest.idle, checks that
 * every posted notification is gone, and returns the next started activity. Both tests pause the
 * Choreographer before building the activity. Within a test, the steps share state held in
 * HSConfig, PreferenceHelper files, DonePageState and AppLockProvider, so each later step depends
 * on the steps before it.
 */
package com.bridazo.test.main;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.donepage.DonePageState;
import com.bridazo.test.module.notificationorganizer.NotificationListenerProcessActivity;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.bridazo.test.main.MainActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLinksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this manager records notify and cancel calls, so follow() can see whether
     * MainActivity removed a notification.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Sends the deep link to the running home page and returns the screen it started, if any. */
    private Intent follow(ActivityController<MainActivity> controller, String value, int... notificationIds) {
        // Each id is posted first so that the check after the jump proves MainActivity cancelled
        // it; with no ids nothing is posted and nothing is checked.
        for (int id : notificationIds) {
            notifications.notify(id, new Notification());
        }
        // Empties the queue so that the value returned at the end belongs to this jump, not to
        // setup or an earlier call.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        // Every jump carries an empty detail list and the module name "Boost"; only some targets
        // read them, such as the data-thieves screen, which receives the list, and the done page,
        // which receives the name.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", value)
                .putExtra("EXTRA_DETAIL_DATA", new ArrayList<Intent>())
                .putExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_MODULE_NAME", "Boost"));
        // Three 100 ms steps of looper time, so work posted while the jump is handled runs before
        // the checks.
        idle(300);
        for (int id : notificationIds) {
            assertNull(value + " left " + id, shadowOf(notifications).getNotification(id));
        }
        // Null when the jump started nothing; callers that inspect the target expect a non-null
        // intent.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Only explicit intents have a component, and a null intent ends the test with a
     * NullPointerException.
     */
    private static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void deepLinksReachTheirTargetsAndCancelNotifications() {
        ShadowChoreographer.setPaused(true);
        // The controller is built once, so every follow() call below sends its jump to the same
        // activity instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        // Lets startup work run before the first jump, so follow() drains whatever startup
        // started.
        idle(500);
        // The first four jumps only check that their notifications were cancelled; the screens
        // they start are not inspected.
        follow(controller, "EXTRA_VALUE_CPU", 803011);
        follow(controller, "EXTRA_VALUE_MEMORY", 803018, 803019, 803020);
        follow(controller, "EXTRA_VALUE_JUNK", 803007, 803008, 803009);
        follow(controller, "EXTRA_VALUE_BATTERY_SAVE", 803022, 803023);
        Intent dataThief = follow(controller, "EXTRA_VALUE_DATA_THIEVES", 803017);
        assertTrue(target(dataThief).endsWith("WhoStealDataActivity"));
        assertNotNull(dataThief.getParcelableArrayListExtra("EXTRA_DETAIL_DATA"));
        // Organizer-period and private-message jumps only need to start some screen.
        assertNotNull(follow(controller, "EXTRA_VALUE_ORGANIZER_SPECIFIC_PERIOD", 803021));
        assertNotNull(follow(controller, "EXTRA_VALUE_PRIVATE_MESSAGE", 803024));
        // No ids are passed, so this jump posts and checks no notification.
        assertTrue(target(follow(controller, "EXTRA_VALUE_NOTIFICATION_ORGANIZER_DETAIL")).endsWith("OrganizerBlockedActivity"));
        // The done page gets the module name that came in under
        // EXTRA_KEY_JUMP_TO_DONE_PAGE_MODULE_NAME.
        assertEquals("Boost", follow(controller, "EXTRA_VALUE_DONE_PAGE").getStringExtra("EXTRA_KEY_DONE_PAGE_MODULE_NAME"));
        // This app-lock jump runs before the lock is enabled below.
        follow(controller, "EXTRA_VALUE_APP_LOCK", 803010);
        // With the lock on and usable, the named app is locked at once.
        AppLockProvider.setAppLockEnabled(true);
        // Grants the usage-stats app op for this process's uid and package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // No idle follows this call, so the toast must already exist when newIntent returns.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_APP_LOCK")
                .putExtra("EXTRA_PACKAGE_NAME", "com.example.chat").putExtra("EXTRA_APP_LABEL", "Chat"));
        // String resource a5n, formatted with the app label "Chat".
        assertEquals(app.getString(R.string.a5n, "Chat"), ShadowToast.getTextOfLatestToast());
        // After the jump is handled, the test expects the activity's own jump extra to be an empty
        // string rather than absent.
        assertEquals("", controller.get().getIntent().getStringExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO"));

        // The click on an external notification is counted once.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_CPU")
                .putExtra("INTENT_EXTRA_IS_FROM_EXTERNAL_NOTIFICATION", true)
                .putExtra("EXTRA_PLACEMENT_NAME", "P").putExtra("EXTRA_CONTENT_NAME", "C"));
        // Expects exactly 1, which holds only if nothing else in this test has written to that
        // preference file.
        assertEquals(1, PreferenceHelper.getInstance(app, "optimizer_external_content").getInt("PREF_KEY_CLICK_COUNT", 0));
        // The analytics event name joins the placement "P", the content "C" and "Notification"
        // with underscores.
        assertTrue(ShadowLog.getLogsForTag("HSAnalytics").toString().contains("P_C_Notification"));
    }

    @Test
    public void upgradeAlertAndPlacementsOnResume() {
        ShadowChoreographer.setPaused(true);
        // With the latest version code set to 1000, the home page shows the upgrade alert during
        // setup.
        HSConfig.put(1000, "Application", "UpgradeAlert", "LatestVersionCode");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        idle(500);
        // ShadowDialog keeps the most recently created dialog, so an unchanged latest dialog means
        // no new one was shown.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("A new version is available", ((TextView) alert.findViewById(R.id.a3h)).getText().toString());
        alert.dismiss();
        // A pause and resume after the dismissal must not create another alert.
        controller.pause().resume();
        assertEquals(alert, ShadowDialog.getLatestDialog());
        // Setting the version code back to 0 keeps the upgrade alert out of the placement checks
        // below.
        HSConfig.put(0, "Application", "UpgradeAlert", "LatestVersionCode");

        // The placements' own content recommends the organizer while it is off. Done-back: from
        // the done page count 6 on, after any module's done page but the organizer's own.
        PreferenceHelper.getInstance(app, "optimizer_done_back_main_placement").putInt("PREF_KEY_ENTER_DONE_PAGE_COUNT", 5);
        // Trace: pass 1 is Security with count 5, below 6, so no dialog; pass 2 is
        // NotificationOrganizer with count 6, the excluded module, so no dialog; pass 3 is
        // Security with count 6, so the dialog appears. The check at the top of each pass confirms
        // that the previous pass showed nothing.
        String[] modules = {"Security", "NotificationOrganizer", "Security"};
        for (String module : modules) {
            assertEquals(alert, ShadowDialog.getLatestDialog());
            DonePageState.getInstance().moduleName = module;
            DonePageState.getInstance().returnedFromDonePage = true;
            // The done-page fields set above are read during this resume.
            controller.pause().resume();
            // The count is raised after each pass, so it first takes effect in pass 2.
            PreferenceHelper.getInstance(app, "optimizer_done_back_main_placement").putInt("PREF_KEY_ENTER_DONE_PAGE_COUNT", 6);
        }
        Dialog doneBack = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.placement_organizer_message), ((TextView) doneBack.findViewById(android.R.id.message)).getText().toString());
        doneBack.dismiss();

        // App-launch placement: launches 1 and 2 show nothing, the third shows it; its button
        // opens the organizer as the side bar does.
        Intent fromLauncher = new Intent(app, MainActivity.class).putExtra("EXTRA_STARTED_FROM_ENTER_ACTIVITY", true);
        // Each pass builds a new activity from a launcher intent; the check at the top confirms
        // that launches 1 and 2 added no dialog.
        for (int i = 0; i < 3; i++) {
            assertEquals(doneBack, ShadowDialog.getLatestDialog());
            // A new copy of the intent is used for each launch, so one launch cannot alter the
            // extras of the next.
            Robolectric.buildActivity(MainActivity.class, new Intent(fromLauncher)).setup();
        }
        AlertDialog launch = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(launch.isShowing());
        // Empties the queue so that the only started activity left is the one opened by the
        // button.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        launch.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(NotificationOrganizerProvider.isOrganizerEnabled());
        // The button both enables the organizer and starts the listener-permission screen.
        assertEquals(NotificationListenerProcessActivity.class.getName(), target(shadowOf(app).getNextStartedActivity()));
    }
}
