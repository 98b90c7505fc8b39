/*
 * Tests how private messages from messaging apps are caught, stored and shown. Each test starts
 * from a fresh MessageSecurityManager and a newly created NotificationOrganizerService, and posts
 * notifications through the listener shadow. It then checks the service's active notifications,
 * the rows MessageSecurityProvider stores, the popup view's state, and whether the lock alert view
 * was added to the WindowManager. Saving runs on other threads, so waitForMessages polls the
 * provider. Whether the popup or the lock alert shows depends on the reminder setting and on the
 * alert count and last-shown time kept in preferences.
 */
package com.bridazo.test.module.messagesecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.WindowManager;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.chargingreport.recommendrule.ChargingReportPresentRule;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.messagesecurity.recommendrule.MessageSecurityPresentRule;
import com.bridazo.test.module.messagesecurity.view.MessageSecurityAlertView;
import com.bridazo.test.module.notificationorganizer.NotificationOrganizerService;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.userpresent.UserPresentRuleManager;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;

import net.vallara.goldeneye.GoldenEye;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class MessageSecurityReminderTest {
    /** Two of the messaging apps that config-r.ya names. */
    static final String CHAT = "com.whatsapp";
    static final String CHAT2 = "org.telegram.messenger";
    Context context;
    NotificationOrganizerService service;

    /** Messaging apps CHAT and CHAT2 installed, no private-app list stored, message security on, the service running as in ":work". */
    static NotificationOrganizerService startService(Context context) {
        // Both packages are installed so that, with no private-app list stored, they are treated
        // as the private apps.
        for (String packageName : new String[]{CHAT, CHAT2}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        MessageSecurityProvider.setEnabled(true);
        // Replacing the singleton drops popup and list state left by an earlier test.
        MessageSecurityManager.instance = new MessageSecurityManager();
        return Robolectric.buildService(NotificationOrganizerService.class).create().get();
    }

    static StatusBarNotification post(Context context, NotificationOrganizerService service, String packageName, int id, String title, String text) {
        ShadowNotificationListenerService shadow = shadowOf(service);
        Notification notification = new Notification.Builder(context, "c").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.star_on).build();
        // The notification goes into the shadow's active list first. The last active entry is then
        // the one just added.
        shadow.addActiveNotification(packageName, id, notification);
        StatusBarNotification[] active = service.getActiveNotifications();
        StatusBarNotification sbn = active[active.length - 1];
        // Delivers the post by hand, then runs the main-thread work it scheduled, such as showing
        // the popup.
        service.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        return sbn;
    }

    /**
     * The stored messages of these titles, once all are there; rows that an earlier test's saving
     * threads may still write are left out.
     */
    static List<NotificationInfo> waitForMessages(String... titles) throws InterruptedException {
        List<NotificationInfo> infos = new ArrayList<>();
        for (int i = 0; i < 200 && infos.size() < titles.length; i++) {
            // The first round does not wait; after that each round waits 50 ms, for about 10 s at
            // most.
            Thread.sleep(i == 0 ? 0 : 50);
            // The list is refilled from scratch each round, so rows found earlier are not counted
            // twice.
            infos.clear();
            for (NotificationInfo info : MessageSecurityProvider.getAllMessages()) {
                // Filtering by title leaves out rows that another test's threads may still be
                // writing.
                if (Arrays.asList(titles).contains(info.title)) {
                    infos.add(info);
                }
            }
        }
        return infos;
    }

    @Before
    public void setUp() {
        context = HSApplication.getContext();
        service = startService(context);
    }

    @Test
    public void privateMessageIsHiddenStoredAndShownInThePopup() throws Exception {
        SettingProvider.setMessageReminderSwitch(context, true);
        post(context, service, CHAT, 1, "Ann", "See you at 8");
        post(context, service, CHAT2, 4, "Dan", "Hi");

        // No list was stored: the installed messaging apps are the private ones.
        assertEquals(0, service.getActiveNotifications().length);
        List<NotificationInfo> infos = waitForMessages("Ann", "Dan");
        assertEquals(2, infos.size());
        // The test does not rely on the stored order, so it picks Ann by title.
        NotificationInfo ann = infos.get(0).title.equals("Ann") ? infos.get(0) : infos.get(1);
        assertEquals(CHAT, ann.packageName);
        assertEquals("See you at 8", ann.text);
        // Reminded at once, so the screen-on alert will not show it again.
        assertTrue(MessageSecurityProvider.getNotifications().isEmpty());

        MessageSecurityManager manager = MessageSecurityManager.instance;
        // The popup shows a count of one message for CHAT and logs its viewed event.
        assertTrue(manager.popupView.isShowing);
        assertEquals(Integer.valueOf(1), manager.popupView.notificationCounts.get(CHAT));
        assertTrue(ShadowLog.getLogsForTag("HSAnalytics").toString().contains("Private_Message_Alert_Viewed"));

        // CHAT2 uninstalled: it leaves the list.
        shadowOf(context.getPackageManager()).deletePackage(CHAT2);
        // The package is deleted from the package manager before the receiver runs. After idling,
        // only CHAT is left in the manager's keep list.
        new MessageSecurityReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + CHAT2)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(CHAT), manager.keepPackageList);
    }

    @Test
    public void withoutReminderTheMessageWaitsForTheScreenOnAlert() throws Exception {
        SettingProvider.setMessageReminderSwitch(context, false);
        post(context, service, CHAT, 2, "Bob", "Call me");

        // With reminders off the message is still stored, but the popup stays hidden and the
        // message waits as one pending notification.
        assertEquals(1, waitForMessages("Bob").size());
        MessageSecurityManager manager = MessageSecurityManager.instance;
        assertEquals(false, manager.popupView.isShowing);
        assertEquals(1, MessageSecurityProvider.getNotifications().size());

        // The user comes back to the unlocked screen: the user-present rules run, as the Application
        // adds them (the message security rule twice); the waiting message is shown in the popup
        // once and counted as reminded.
        UserPresentRuleManager.getInstance().rules.clear();
        UserPresentRuleManager.getInstance().addRule(new MessageSecurityPresentRule());
        UserPresentRuleManager.getInstance().addRule(new ChargingReportPresentRule());
        UserPresentRuleManager.getInstance().addRule(new MessageSecurityPresentRule());
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Sleeps and idles until the popup shows, giving up after 200 rounds, about 10 s.
        for (int i = 0; i < 200 && !manager.popupView.isShowing; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(manager.popupView.isShowing);
        // The count is 1 even though the message security rule was added twice, so the waiting
        // message is shown once. The pending list is then empty and no lock alert was added.
        assertEquals(Integer.valueOf(1), manager.popupView.notificationCounts.get(CHAT));
        assertTrue(MessageSecurityProvider.getNotifications().isEmpty());
        assertFalse(lockAlertShown(manager));
    }

    boolean lockAlertShown(MessageSecurityManager manager) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager lists the views added to it, which is where an added lock
        // alert shows up.
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(manager.lockAlertView);
    }

    @Test
    public void overTheDailyCapTheLockAlertIsShownInstead() throws Exception {
        SettingProvider.setMessageReminderSwitch(context, true);
        PreferenceHelper prefs = PreferenceHelper.getInstance(context, "optimizer_message_security_controller");
        // Today's date with 4 alerts already shown reaches the daily cap. The next post then shows
        // the lock alert instead of the popup, and the message is still stored.
        prefs.putLong("PREF_KEY_SHOW_ALERT_DATE", System.currentTimeMillis());
        prefs.putInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", 4);
        post(context, service, CHAT, 3, "Cid", "Hello");

        MessageSecurityManager manager = MessageSecurityManager.instance;
        assertEquals(false, manager.popupView.isShowing);
        assertTrue(lockAlertShown(manager));
        assertEquals(1, waitForMessages("Cid").size());
    }

    @Test
    public void anAdComingAfterThePopupClosedDoesNotGrowTheNextPopup() throws Exception {
        SettingProvider.setMessageReminderSwitch(context, true);
        // GoldenEye starts with the PromoteCard placement on, so the popup can ask for an ad.
        GoldenEye.init(RuntimeEnvironment.getApplication());
        GoldenEye.activatePlacements("PromoteCard");
        post(context, service, CHAT, 5, "Eve", "Hi");
        MessageSecurityAlertView popup = MessageSecurityManager.instance.popupView;
        assertTrue(popup.isShowing);
        // An ad is asked for (as on a configuration change), and the popup is closed before it comes.
        popup.dispatchConfigurationChanged(context.getResources().getConfiguration());
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        GoldenEye.deactivatePlacements("PromoteCard");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The next message, an hour on, shows the popup again; no new ad comes, so the card keeps its size.
        PreferenceHelper.getInstance(context, "optimizer_message_security_controller").putLong("PREF_KEY_LAST_SHOW_ALERT_TIME", 0L);
        post(context, service, CHAT, 6, "Fay", "Hi");
        assertTrue(popup.isShowing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Even 3 s later the ajr view is still GONE, so the late ad did not change the reopened
        // popup.
        assertEquals(View.GONE, popup.findViewById(R.id.ajr).getVisibility());
        assertEquals(2, waitForMessages("Eve", "Fay").size());
    }
}
