/*
 * Tests that open screens started from the home page's side bar or from a deep link, then check
 * each screen's content and the provider state its controls change. openFromSideBar builds a new
 * MainActivity with MainActivityTest.launch, clicks the item's row, and hands the started intent
 * to open, which builds the named activity by reflection. text and row read the screen_text and
 * screen_list views that these screens share. install adds a minimal package with a category, so
 * list screens have an app to show.
 */
package com.bridazo.test.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.memoryboost.normalboost.NormalBoostProvider;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.ihs.device.clean.security.SecurityEngineSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartedScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Taps the side-bar item of the home page and opens the screen it starts. */
    private Activity openFromSideBar(int id) throws Exception {
        // Each call builds a new home page; state in static providers and preference files remains
        // from earlier steps.
        MainActivity main = MainActivityTest.launch(new Intent(app, MainActivity.class));
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        // Throws IndexOutOfBoundsException if no item has that id.
        int position = 0;
        while (main.sideBarManager.itemList.get(position).id != id) {
            position++;
        }
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        ((ListView) main.findViewById(R.id.oq)).performItemClick(null, position + 1, 0);
        main.drawerLayout.closeDrawer(GravityCompat.START, false);
        // A null intent, when the click started nothing, fails in open with a
        // NullPointerException.
        return open(shadowOf(app).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // Loads the class named by the intent's component and runs it through setup, so only
        // explicit intents work.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    private static String text(Activity activity) {
        return ((TextView) activity.findViewById(R.id.screen_text)).getText().toString();
    }

    private static Object row(Activity activity, int position) {
        return ((ListView) activity.findViewById(R.id.screen_list)).getAdapter().getItem(position);
    }

    /**
     * The category decides which screens list the app, and the returned ApplicationInfo can be
     * passed in intent extras.
     */
    private ApplicationInfo install(String packageName, int category) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = packageName;
        info.applicationInfo.category = category;
        shadowOf(app.getPackageManager()).installPackage(info);
        return info.applicationInfo;
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        // The expected text is the app name and its version on two lines.
        assertEquals("Phone Security\nVersion 1.0", text(openFromSideBar(16)));
    }

    @Test
    public void appManagerOpensTheAppsSystemPage() throws Exception {
        install("com.example.notes", ApplicationInfo.CATEGORY_UNDEFINED);
        Activity activity = openFromSideBar(20);
        ListView list = activity.findViewById(R.id.screen_list);
        // Only the one package installed here is listed.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        // A row click opens the system details page for that package through a package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.notes", started.getDataString());
    }

    @Test
    public void callAssistantPromoteTurnsRemindersOnAndSwitchTurnsThemOff() throws Exception {
        Activity promote = openFromSideBar(19);
        // The button turns on both the call and the blocker reminder switches and starts the
        // assistant screen, built below from the queue.
        promote.findViewById(R.id.screen_button).performClick();
        assertTrue(SettingProvider.isCallReminderSwitchOpen(app));
        assertTrue(SettingProvider.isBlockerReminderSwitchOpen(app));
        Activity assistant = open(shadowOf(app).getNextStartedActivity());
        SwitchCompat callSwitch = assistant.findViewById(R.id.screen_switch);
        assertTrue(callSwitch.isChecked());
        // Unchecking the switch turns the call reminder off.
        callSwitch.performClick();
        assertEquals(false, SettingProvider.isCallReminderSwitchOpen(app));
    }

    @Test
    public void fileScanStoresFindingsThatTheHomePageReadsBack() throws Exception {
        // Writes a small file under Download and an empty second file next to it, so the scan has
        // a file it should flag and one it should pass over.
        File download = new File(Environment.getExternalStorageDirectory(), "Download/bad.apk");
        download.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(download)) {
            out.write("bad".getBytes("UTF-8"));
        }
        new File(download.getParentFile(), "fine.txt").createNewFile();
        // The risk-file set holds one entry; the test expects one risk file and no virus files.
        app.getSharedPreferences(SecurityEngineSettings.FILE, Context.MODE_PRIVATE).edit()
                .putStringSet(SecurityEngineSettings.KEY_RISK_FILES, Collections.singleton("bae60998ffe4923b131e3d6e4c19993e")).apply();
        openFromSideBar(10);
        Intent result = null;
        // Polls up to 200 times, each with a 10 ms real sleep and 100 ms of looper time, until a
        // result screen is started.
        for (int i = 0; i < 200 && result == null; i++) {
            Thread.sleep(10);
            MainActivityTest.idle(100);
            result = shadowOf(app).getNextStartedActivity();
        }
        // Virus type 1 marks a file finding.
        assertEquals(1, result.getIntExtra("EXTRA_KEY_VIRUS_TYPE", 0));
        assertTrue(SecurityProvider.isFileScanFinished(app));
        assertEquals(0, SecurityProvider.getVirusFileCount(app));
        assertEquals(1, SecurityProvider.getRiskFileCount(app));
        // With the file scan finished, the same item opens the result list directly.
        assertTrue(openFromSideBar(10) instanceof ScanResultActivity);
    }

    @Test
    public void gameBoostStopsAppsForTheGame() throws Exception {
        install("com.example.game", ApplicationInfo.CATEGORY_GAME);
        Activity activity = openFromSideBar(7);
        // The first row's toString is the game's package name.
        assertEquals("com.example.game", row(activity, 0).toString());
        ((ListView) activity.findViewById(R.id.screen_list)).performItemClick(null, 0, 0);
        // Tapping the game row runs the boost.
        assertTrue(NormalBoostProvider.isBoosted());
    }

    @Test
    public void whoStealDataListsTheAppsOfTheNotification() throws Exception {
        // Category 0 is passed; the ApplicationInfo goes into the intent as the detail list.
        ArrayList<ApplicationInfo> apps = new ArrayList<>(Collections.singleton(install("com.example.thief", 0)));
        // open builds whatever activity is named by the intent that FeatureLauncherTest.jumpTo
        // returns for the data-thieves jump.
        Activity activity = open(FeatureLauncherTest.jumpTo(app, new Intent(app, MainActivity.class).putExtra("EXTRA_DETAIL_DATA", apps)
                .putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_DATA_THIEVES"), "com.bridazo.test.module.whostealdata.WhoStealDataActivity"));
        // With one app in the list, the text uses the singular form.
        assertEquals("1 app is using your data", text(activity));
        assertEquals("com.example.thief", row(activity, 0).toString());
    }
}
