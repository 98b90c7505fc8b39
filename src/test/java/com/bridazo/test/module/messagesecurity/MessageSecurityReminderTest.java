package com.bridazo.test.module.messagesecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.WindowManager;

import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.notificationorganizer.NotificationOrganizerService;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;
import com.bridazo.test.module.setting.SettingProvider;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class MessageSecurityReminderTest {
    static final String CHAT = "com.example.chat";
    Context context;
    NotificationOrganizerService service;

    /** Private app CHAT installed, message security on, the service running as in ":work". */
    static NotificationOrganizerService startService(Context context) {
        PackageInfo info = new PackageInfo();
        info.packageName = CHAT;
        shadowOf(context.getPackageManager()).installPackage(info);
        context.getSharedPreferences("optimizer_message_security", Context.MODE_PRIVATE).edit()
                .putStringSet("PREF_KEY_PRIVATE_APPS", Collections.singleton(CHAT)).commit();
        MessageSecurityProvider.setEnabled(true);
        MessageSecurityManager.instance = new MessageSecurityManager();
        return Robolectric.buildService(NotificationOrganizerService.class).create().get();
    }

    static StatusBarNotification post(Context context, NotificationOrganizerService service, int id, String title, String text) {
        ShadowNotificationListenerService shadow = shadowOf(service);
        Notification notification = new Notification.Builder(context, "c").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.star_on).build();
        shadow.addActiveNotification(CHAT, id, notification);
        StatusBarNotification[] active = service.getActiveNotifications();
        StatusBarNotification sbn = active[active.length - 1];
        service.onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
        return sbn;
    }

    static List<NotificationInfo> waitForMessages(int count) throws InterruptedException {
        List<NotificationInfo> infos = MessageSecurityProvider.getAllMessages();
        for (int i = 0; i < 200 && infos.size() < count; i++) {
            Thread.sleep(50);
            infos = MessageSecurityProvider.getAllMessages();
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
        post(context, service, 1, "Ann", "See you at 8");

        assertEquals(0, service.getActiveNotifications().length);
        List<NotificationInfo> infos = waitForMessages(1);
        assertEquals(1, infos.size());
        assertEquals("Ann", infos.get(0).title);
        assertEquals("See you at 8", infos.get(0).text);
        // Reminded at once, so the screen-on alert will not show it again.
        assertTrue(MessageSecurityProvider.getNotifications().isEmpty());

        MessageSecurityManager manager = MessageSecurityManager.instance;
        assertTrue(manager.popupView.isShowing);
        assertEquals(Integer.valueOf(1), manager.popupView.notificationCounts.get(CHAT));
        assertTrue(ShadowLog.getLogsForTag("HSAnalytics").toString().contains("Private_Message_Alert_Viewed"));
    }

    @Test
    public void withoutReminderTheMessageWaitsForTheScreenOnAlert() throws Exception {
        SettingProvider.setMessageReminderSwitch(context, false);
        post(context, service, 2, "Bob", "Call me");

        assertEquals(1, waitForMessages(1).size());
        MessageSecurityManager manager = MessageSecurityManager.instance;
        assertEquals(false, manager.popupView.isShowing);
        assertEquals(1, MessageSecurityProvider.getNotifications().size());

        // Screen on: the waiting message is shown in the popup and counted as reminded.
        new ShowAlertRunnable(manager).run();
        for (int i = 0; i < 200 && !manager.popupView.isShowing; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(manager.popupView.isShowing);
        assertEquals(Integer.valueOf(1), manager.popupView.notificationCounts.get(CHAT));
        assertTrue(MessageSecurityProvider.getNotifications().isEmpty());
    }

    @Test
    public void overTheDailyCapTheLockAlertIsShownInstead() throws Exception {
        SettingProvider.setMessageReminderSwitch(context, true);
        PreferenceHelper prefs = PreferenceHelper.getInstance(context, "optimizer_message_security_controller");
        prefs.putLong("PREF_KEY_SHOW_ALERT_DATE", System.currentTimeMillis());
        prefs.putInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", 4);
        post(context, service, 3, "Cid", "Hello");

        MessageSecurityManager manager = MessageSecurityManager.instance;
        assertEquals(false, manager.popupView.isShowing);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        assertTrue(views.contains(manager.lockAlertView));
        assertEquals(1, waitForMessages(1).size());
    }
}
