/*
 * Robolectric tests of the home screen: the status texts and background colour, a shield-tap scan
 * through to the result list or the done page, a scan started from an intent and cancelled with
 * back, the pulsing circle's pixels, side-bar navigation, and the back-key exit flow. The static
 * helpers idle, launch and page are also used by the other test classes in this package. launch
 * pauses the Choreographer and runs 2 s of looper time so that startup work finishes. startedAfter
 * and runScan empty or poll the started-activity queue to capture the screen an action opens.
 * Tests set up state through shared-preference files, HSConfig and provider singletons, and
 * several tests restore config values in finally blocks.
 */
package com.bridazo.test.main;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.main.mainpager.securityscan.SecurityCircleView;
import com.bridazo.test.main.mainpager.securityscan.SecurityScanFragment;
import com.bridazo.test.main.placement.mainback.MainBackPlacementContent;
import com.bridazo.test.main.placement.mainback.MainBackPlacementManager;
import com.bridazo.test.main.sidebar.SideBarAdapter;
import com.bridazo.test.module.security.ScanResultHolder;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.SecurityStatus;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.removeads.RemoveAdsDialog;
import com.bridazo.test.removeads.RemoveAdsManager;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.device.clean.security.SecurityEngineSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper for millis, in steps, so work posted on the way runs in time. */
    static void idle(long millis) {
        // Looper time advances in 100 ms steps and rounds up: 250 runs three steps (300 ms), and 0
        // runs none.
        for (long done = 0; done < millis; done += 100) {
            // Each step runs the tasks that fall due within the next 100 ms of looper time,
            // including tasks posted by earlier tasks in that window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static MainActivity launch(Intent intent) {
        // Frames run on the looper's clock: the home page's idle pulse repeats forever.
        ShadowChoreographer.setPaused(true);
        // setup() drives the activity through create, start, resume and visible before the looper
        // is idled.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Twenty 100 ms steps.
        idle(2000);
        return activity;
    }

    private MainActivity launchFromLauncher() {
        // The launcher entry activity is expected to start MainActivity, and its intent is reused
        // here so the launch-only behaviour runs.
        Robolectric.buildActivity(EnterAppActivity.class).setup();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("EXTRA_STARTED_FROM_ENTER_ACTIVITY", false));
        return launch(intent);
    }

    private Intent jump(String value) {
        return new Intent(app, MainActivity.class).putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", value);
    }

    static SecurityScanFragment page(MainActivity activity) {
        return (SecurityScanFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Stores an update time that many days in the past. The int part daysAgo * 24 * 3600 is
     * widened by 1000L: 5 days gives 432000 * 1000 = 432,000,000 ms.
     */
    private void databaseUpdated(int daysAgo) {
        app.getSharedPreferences(SecurityEngineSettings.FILE, Context.MODE_PRIVATE).edit()
                .putLong(SecurityEngineSettings.KEY_UPDATE_TIME, System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L).apply();
    }

    private void markLaunchAnimationShown() {
        // Storing the current time marks the launch animation as already shown today.
        PreferenceHelper.getInstance(app, "optimizer_main").putLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", System.currentTimeMillis());
    }

    /**
     * Empties the queue, runs the action, gives it 1 s of looper time, and returns what it
     * started, or null.
     */
    private Intent startedAfter(Runnable action) {
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        action.run();
        idle(1000);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void tapShield(MainActivity activity) {
        View circle = activity.findViewById(R.id.a4r);
        // The tap lands at the view's centre, which needs a laid-out view; a width and height of 0
        // would tap at the origin.
        float x = circle.getWidth() / 2f;
        float y = circle.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point, which the circle handles as
        // a tap.
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /** Runs the scan's animations and the engine stand-in until the scan hands over to a result screen. */
    private Intent runScan(MainActivity activity) throws InterruptedException {
        // Up to 120 rounds of 500 ms of looper time (60 s in all). The 5 ms sleep gives real time
        // to threads outside the main looper; the method returns null if nothing was started.
        for (int i = 0; i < 120; i++) {
            idle(500);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(5);
        }
        return null;
    }

    private void installApp(String packageName) {
        // A minimal package, with only the package names set, is enough for the scan to see the
        // app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void statusTextsAndColourFollowSecurityStatus() {
        databaseUpdated(0);
        MainActivity activity = launchFromLauncher();
        // The launch animation marks the day; before it, every status shows the launch title.
        PreferenceHelper prefs = PreferenceHelper.getInstance(app, "optimizer_main");
        // Launching from the launcher records the animation time, so the stored value is above 0.
        assertTrue(prefs.getLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", 0L) > 0);
        SecurityScanFragment page = page(activity);
        // Clearing the time makes the page treat the animation as not shown, so it shows the
        // launch title a1p and hides the a4u subtitle.
        prefs.putLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", 0L);
        page.updateStatusText();
        assertEquals(app.getString(R.string.a1p), text(activity, R.id.pb));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.a4u).getVisibility());

        markLaunchAnimationShown();
        page.updateStatusText();
        // A database updated today with no issues gives status 0.
        assertEquals(0, SecurityStatus.getStatus());
        assertEquals(app.getString(R.string.pp), text(activity, R.id.pb));
        assertEquals(SecurityStatus.getStatusColor(0, app), activity.backgroundColor);

        // A five-day-old database gives status 10, and a42 is formatted with 6.
        databaseUpdated(5);
        page.updateStatusText();
        assertEquals(10, SecurityStatus.getStatus());
        assertEquals(app.getString(R.string.a42, 6L), text(activity, R.id.a4u));

        // Two setting issues switch the title to pm and format po with 2.
        SecurityProvider.setSettingIssueCount(app, 2);
        page.updateStatusText();
        assertEquals(app.getString(R.string.pm), text(activity, R.id.pb));
        assertEquals(app.getString(R.string.po, 2), text(activity, R.id.a4u));

        // No updateStatusText call follows: the page must react to the added virus app on its own
        // within 100 ms, moving to status 100 and its colour.
        SecurityProvider.addVirusApp(app, "com.example.bad");
        idle(100);
        assertEquals(100, SecurityStatus.getStatus());
        assertEquals(app.getString(R.string.a44), text(activity, R.id.a4u));
        assertEquals(SecurityStatus.getStatusColor(100, app), activity.backgroundColor);
    }

    @Test
    public void shieldTapScansAndListsThreats() throws Exception {
        // Seeds the threat set with one package, which the scan is expected to report as a virus
        // app.
        app.getSharedPreferences(SecurityEngineSettings.FILE, Context.MODE_PRIVATE).edit()
                .putStringSet(SecurityEngineSettings.KEY_THREAT_PACKAGES, Collections.singleton("com.example.bad")).apply();
        databaseUpdated(0);
        markLaunchAnimationShown();
        MainActivity activity = launchFromLauncher();
        // Both apps are installed after launch but before the tap, so the scan sees them;
        // scanState 0 means idle, and any other value means a scan is running.
        installApp("com.example.bad");
        installApp("com.example.good");
        tapShield(activity);
        assertTrue(page(activity).scanState != 0);

        Intent result = runScan(activity);
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        // Virus type 0 for an app threat; the file scan in StartedScreensTest expects 1.
        assertEquals(0, result.getIntExtra("EXTRA_KEY_VIRUS_TYPE", -1));
        assertEquals(0, page(activity).scanState);
        assertEquals(1, ScanResultHolder.getInstance().results.size());
        assertTrue(SecurityProvider.getVirusApps(app).contains("com.example.bad"));

        // The list names the threat and the setting issues the scan counted (app lock is off).
        String rows = resultRows(result);
        // One row per issue; split drops the trailing empty string, so three newline-ended rows
        // count as 3. An empty list would still split into one element.
        assertEquals(SecurityStatus.getIssueCount(), rows.split("\n").length);
        // xc is the app-lock setting row, present because app lock is off.
        assertTrue(rows, rows.contains("com.example.bad") && rows.contains(app.getString(R.string.xc)));

        // After a restart within the recent-result window, a shield tap lists them again.
        ScanResultHolder.getInstance().results.clear();
        MainActivity restarted = launchFromLauncher();
        // Clears the queue so that the next started activity is the one opened by the tap.
        shadowOf(app).clearNextStartedActivities();
        tapShield(restarted);
        assertEquals(rows, resultRows(shadowOf(app).getNextStartedActivity()));
    }

    private static String resultRows(Intent result) {
        // Builds the result screen from the scan's intent and joins every adapter item's toString,
        // one per line.
        ScanResultActivity list = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        ListView rows = list.findViewById(R.id.scan_result_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            text.append(rows.getAdapter().getItem(i)).append('\n');
        }
        return text.toString();
    }

    @Test
    public void cleanScanOpensDonePage() throws Exception {
        databaseUpdated(0);
        markLaunchAnimationShown();
        MainActivity activity = launchFromLauncher();
        tapShield(activity);
        Intent result = runScan(activity);
        // A scan with no threats opens the done page for the Security module and leaves the holder
        // empty.
        assertEquals("Security", result.getStringExtra("EXTRA_KEY_DONE_PAGE_MODULE_NAME"));
        assertTrue(ScanResultHolder.getInstance().results.isEmpty());
    }

    @Test
    public void scanStartsFromIntentAndBackCancelsIt() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The security jump must cancel this notification.
        manager.notify(803012, new Notification());
        MainActivity activity = launch(jump("EXTRA_VALUE_SECURITY"));
        assertNull(shadowOf(manager).getNotification(803012));
        assertTrue(page(activity).scanState != 0);
        // While the scan runs, ee is hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ee).getVisibility());

        // Back during a scan cancels the scan and keeps the activity open: ee is visible again,
        // and a4x is gone.
        activity.onBackPressed();
        idle(500);
        assertEquals(0, page(activity).scanState);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ee).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.a4x).getVisibility());
        assertFalse(activity.isFinishing());

        // The daily automatic scan, once a day from the launcher.
        HSConfig.put(true, "Application", "Modules", "Security", "IfAutoScanEveryDay");
        try {
            // The first launcher launch of the day starts a scan, and the second one does not.
            assertTrue(page(launchFromLauncher()).scanState != 0);
            assertEquals(0, page(launchFromLauncher()).scanState);
        } finally {
            HSConfig.put(false, "Application", "Modules", "Security", "IfAutoScanEveryDay");
        }
    }

    private static Bitmap draw(View view) {
        // Bitmap.createBitmap rejects a width or height of 0, so the view must be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circlePulsesAndKeepsItsRingOnTheDisc() {
        markLaunchAnimationShown();
        SecurityCircleView circle = launch(new Intent(app, MainActivity.class)).findViewById(R.id.a4r);
        // Example: width 400 gives centre 200, radius 150.6, and a scan of x from 352 to 399 on
        // row 200; the centre is used for both x and y, so a square view is expected.
        int centre = circle.getWidth() / 2;
        float radius = centre * 0.753f;
        // The idle pulse: a ring grows from the disc's rim out to the view's edge.
        boolean pulsed = false;
        // Up to 50 rounds of 100 ms, stopping at the first frame that shows the ring.
        for (int i = 0; i < 50 && !pulsed; i++) {
            idle(100);
            Bitmap shot = draw(circle);
            for (int x = (int) (centre + radius) + 2; x < circle.getWidth(); x++) {
                // Any non-transparent pixel between the rim and the edge counts as the pulse ring.
                pulsed |= Color.alpha(shot.getPixel(x, centre)) > 0;
            }
        }
        assertTrue(pulsed);
        // The outer ring lies just inside the disc's rim, around the view's centre.
        circle.reset();
        float dp = app.getResources().getDisplayMetrics().density;
        Bitmap shot = draw(circle);
        // At density 1 and radius 150.6, the pixel at x 50, just inside the rim, must be more
        // opaque than the one at x 54.
        assertTrue(Color.alpha(shot.getPixel((int) (centre - radius + dp), centre)) > Color.alpha(shot.getPixel((int) (centre - radius + 5 * dp), centre)));
    }

    /** Lets the drawer's slide finish, as drawing frames would (computeScroll). */
    private static void settleDrawer(MainActivity activity) {
        // Fifty rounds of computeScroll, each followed by 20 ms of looper time, 1 s in all.
        for (int i = 0; i < 50; i++) {
            activity.drawerLayout.computeScroll();
            idle(20);
        }
    }

    private Intent clickSideBarItem(final MainActivity activity, int id) {
        // The list position is one more than the index in itemList; if the id appears twice the
        // last match wins, and if it is absent the assertion fails.
        int position = -1;
        for (int i = 0; i < activity.sideBarManager.itemList.size(); i++) {
            if (activity.sideBarManager.itemList.get(i).id == id) {
                position = i + 1;
            }
        }
        assertTrue("side bar lacks " + id, position > 0);
        final int listPosition = position;
        return startedAfter(new Runnable() {
            @Override
            public void run() {
                // Opening without animation, then letting settleDrawer finish any slide after the
                // click.
                activity.drawerLayout.openDrawer(GravityCompat.START, false);
                ListView list = activity.findViewById(R.id.oq);
                // A null view is passed, so the click handler must work without a row view.
                list.performItemClick(null, listPosition, 0);
                settleDrawer(activity);
            }
        });
    }

    @Test
    public void sideBarItemsOpenTheirFeatures() {
        // The HideIcon module is turned on before launch; id 21 is expected to open
        // HideIconActivity.
        HSConfig.put(true, "Application", "Modules", "HideIcon", "Enabled");
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        // Each pair is an item id and the class-name suffix of the screen it must start.
        String[][] targets = {{"7", "GameBoostActivity"}, {"12", "WhoStealDataActivity"}, {"14", "SettingActivity"},
                {"16", "AboutActivity"}, {"20", "AppManagerActivity"}, {"21", "HideIconActivity"},
                {"10", "FileScanActivity"}, {"19", "CallAssistantPromoteActivity"}};
        for (String[] target : targets) {
            Intent started = clickSideBarItem(activity, Integer.parseInt(target[0]));
            assertTrue(target[1] + " not started", started.getComponent().getClassName().endsWith(target[1]));
        }
        // Every item click left the drawer closed.
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Clicking the call-assistant item (19) sets the "new shown" flag.
        assertTrue(PreferenceHelper.getInstance(app, "optimizer_main").getBoolean("PREF_KEY_SIDE_BAR_CALL_ASSISTANT_NEW_SHOWN", false));

        // The call-assistant row has its own label; while config keeps it off, "Got it" closes its promo.
        ListView list = activity.findViewById(R.id.oq);
        int row = 0;
        // Walks list positions from 1 until it reaches item 19; row is the itemList-style index.
        while (((SideBarAdapter.Item) list.getItemAtPosition(row + 1)).id != 19) {
            row++;
        }
        View rowView = list.getAdapter().getView(row + 1, null, list);
        assertEquals(app.getString(R.string.sidebar_call_assistant), ((TextView) rowView.findViewById(R.id.sidebar_item_title)).getText().toString());
        // With the module off, item 19 starts nothing and shows a promo dialog instead; a2u
        // dismisses it. The config is restored in finally.
        HSConfig.put(false, "Application", "Modules", "CallAssistant", "Enable");
        try {
            assertNull(clickSideBarItem(activity, 19));
            Dialog promo = ShadowDialog.getLatestDialog();
            assertTrue(promo.isShowing());
            promo.findViewById(R.id.a2u).performClick();
            assertFalse(promo.isShowing());
        } finally {
            HSConfig.put(true, "Application", "Modules", "CallAssistant", "Enable");
        }

        // Item 13 starts nothing and only shows the rx toast.
        assertNull(clickSideBarItem(activity, 13));
        assertEquals(app.getString(R.string.rx), ShadowToast.getTextOfLatestToast());

        // Remove ads: buying goes to the billing stand-in, which answers unpaid.
        clickSideBarItem(activity, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RemoveAdsDialog);
        dialog.findViewById(R.id.button).performClick();
        idle(1000);
        assertFalse(dialog.isShowing());
        assertFalse(RemoveAdsManager.hasPurchasedRemoveAds());
        assertTrue(ShadowLog.getLogsForTag("HSAnalytics").toString().contains("RemoveAds_Remove_Clicked"));
    }

    @Test
    public void backKeyClosesDrawerThenAsksThenExits() {
        // The main-back placement showed its content within the hour: no content this time.
        MainBackPlacementManager.recordShowTime();
        MainActivity activity = launch(new Intent(app, MainActivity.class));
        // Three back presses: the first closes the drawer, the second shows the a5k toast without
        // finishing, and the third finishes and stores an exit count of 1.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        settleDrawer(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        activity.onBackPressed();
        assertEquals(app.getString(R.string.a5k), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, PreferenceHelper.getInstance(app, "optimizer_main").getInt("PREF_KEY_APP_EXIT_TIME", 0));

        // Questionnaire when config says so: exit count 1 + 1 == ExitTimesShowDialog 2.
        HSConfig.put(true, "Application", "Questionnaire", "UsingQuestionnaire", "WhetherShow");
        HSConfig.put(2, "Application", "Questionnaire", "UsingQuestionnaire", "ExitTimesShowDialog");
        HSConfig.put("https://example.com/q", "Application", "Questionnaire", "UsingQuestionnaire", "WebAddress");
        final MainActivity second = launch(new Intent(app, MainActivity.class));
        Intent web = startedAfter(new Runnable() {
            @Override
            public void run() {
                second.onBackPressed();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                dialog.findViewById(R.id.questionnaire_confirm).performClick();
            }
        });
        assertEquals("https://example.com/q", web.getDataString());
        // Turning the questionnaire off keeps it from the final back press below.
        HSConfig.put(false, "Application", "Questionnaire", "UsingQuestionnaire", "WhetherShow");

        // The main-back placement replaces the exit toast.
        final boolean[] shown = new boolean[1];
        MainBackPlacementContent content = new MainBackPlacementContent() {
            @Override
            public String getName() {
                return "test";
            }

            @Override
            public void show(Activity activity) {
                shown[0] = true;
            }
        };
        // The content is added to the unconditional list and removed in finally, so later tests
        // start with that list empty.
        MainBackPlacementManager.Holder.getInstance().contentFactory.unconditionalContents.add(content);
        try {
            // Resetting toasts lets the null check see only this back press.
            ShadowToast.reset();
            launch(new Intent(app, MainActivity.class)).onBackPressed();
            assertTrue(shown[0]);
            assertNull(ShadowToast.getLatestToast());
        } finally {
            MainBackPlacementManager.Holder.getInstance().contentFactory.unconditionalContents.clear();
        }
    }
}
