/*
 * Tests the summary notification for private messages from start to end. Rows inserted through
 * MessageSecurityProvider are counted into notification 17071 by MessageSecurityObserver, and
 * clicking the notification opens the detail list. Both the count and the open list then follow a
 * new row and an uninstalled app. Counting runs off the test thread, so waitForCount polls the
 * notification while idling the main looper. The test grants listener access, turns message
 * security on and stores the private-app set before it creates the observer.
 */
package com.bridazo.test.module.messagesecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.messagesecurity.activity.MessageSecurityDetailActivity;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.ihs.app.framework.HSApplication;

import net.vallara.common.utils.ContentProviderUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class MessageSecurityNotifierTest {
    Context context;

    void store(String packageName, String title) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("title", title);
        values.put("text", "hi");
        values.put("post_time", System.currentTimeMillis());
        context.getContentResolver().insert(MessageSecurityProvider.getMessageUri(context), values);
    }

    /** Waits until notification 17071 shows the count text. */
    String waitForCount(String expected) throws InterruptedException {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = null;
        // Stops at the expected text or after 200 rounds, about 10 s with the 50 ms sleeps. The
        // last text read is returned, so a failed assertEquals shows what was really there.
        for (int i = 0; i < 200 && !expected.equals(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification notification = shadowOf(manager).getNotification(17071);
            if (notification != null) {
                // The notification's RemoteViews are inflated into a throwaway FrameLayout so the
                // count text can be read.
                TextView count = notification.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.ak2);
                text = count.getText().toString();
            }
            // The sleep gives work on other threads time to finish between looper idles.
            Thread.sleep(50);
        }
        return text;
    }

    @Test
    public void summaryNotificationCountsOpensDetailAndFollowsChanges() throws Exception {
        context = HSApplication.getContext();
        // Lists the organizer service in the secure enabled-notification-listeners setting, so
        // listener access reads as granted.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/com.bridazo.test.module.notificationorganizer.NotificationOrganizerService");
        MessageSecurityProvider.setEnabled(true);
        context.getSharedPreferences("optimizer_message_security", Context.MODE_PRIVATE).edit()
                .putStringSet("PREF_KEY_PRIVATE_APPS", new HashSet<>(Arrays.asList("com.a", "com.b"))).commit();
        store("com.a", "Ann");
        store("com.b", "Bob");

        // A fresh observer instance is set after the two rows exist, and its first count shows 2.
        MessageSecurityObserver.instance = new MessageSecurityObserver();
        assertEquals("2 new private messages", waitForCount("2 new private messages"));

        // The notification opens the detail screen, which lists the stored messages.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(17071);
        // The ajy click starts two activities, read in order: first the detail screen with the
        // notification-click extra, then MainActivity.
        notification.contentView.apply(context, new FrameLayout(context)).findViewById(R.id.ajy).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("EXTRA_IS_START_FROM_NOTIFICATION_CLICK", false));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        MessageSecurityDetailActivity activity = Robolectric.buildActivity(MessageSecurityDetailActivity.class, started).setup().get();
        ListView list = activity.findViewById(R.id.screen_list);
        assertEquals(2, list.getAdapter().getCount());

        // A new message: the observer refreshes the notification, the open list follows.
        store("com.c", "Cid");
        assertEquals("3 new private messages", waitForCount("3 new private messages"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());

        // "com.a" uninstalled: its messages and its private-app entry go.
        new MessageSecurityReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.a")));
        assertEquals("2 new private messages", waitForCount("2 new private messages"));
        assertFalse(ContentProviderUtils.call(MessageSecurityProvider.getPrivateAppUri(context), "METHOD_GET_KEEP_MESSAGE_PRIVATE_APP_LIST", null, null)
                .getStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST").contains("com.a"));
        assertTrue(MessageSecurityProvider.getAllMessages().size() == 2);
    }
}
