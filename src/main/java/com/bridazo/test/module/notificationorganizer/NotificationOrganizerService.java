/*
 * Listens to the system notification stream and sends each clearable notification down one of
 * three paths. Notifications from packages on the message-security keep list are cancelled and
 * handed to a reminder task. Notifications from packages in the unblocked list are left showing
 * and only announce a change on the vital URI. All others, when the organizer is enabled, are
 * cancelled, written to the blocked-notification table on a background thread and may trigger a
 * rate-limited toast. onCreate loads the unblocked list, registers the broadcast receiver and
 * content observers, and prunes old rows; onDestroy undoes the registrations.
 */
package com.bridazo.test.module.notificationorganizer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.appinfo.AppInfoManager;
import com.bridazo.test.module.messagesecurity.MessageSecurityManager;
import com.bridazo.test.module.messagesecurity.MessageSecurityUtils;
import com.bridazo.test.module.messagesecurity.SaveRemindStatusTask;
import com.bridazo.test.module.messagesecurity.ShowRemindRunnable;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.notificationorganizer.data.NotificationInfo;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.utils.HomeAppUtils;
import com.bridazo.test.utils.PackageIconLoader;
import com.bridazo.test.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notification organizer service that handles notification callbacks.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotificationOrganizerService extends NotificationListenerService {
    /**
     * View id whose text, read from the RemoteViews actions on the reflection path, becomes the
     * notification text; the title comes from android.R.id.title on the same path.
     */
    private static final int NOTIFICATION_TEXT_VIEW_ID = 16908358;
    /**
     * Static handle set in onCreate and again on every posted notification; getInstance exposes
     * it, and the keep-list branch cancels through it.
     */
    private static NotificationOrganizerService instance;
    /**
     * Reloads the unblocked package list whenever anything under the app-list URI changes. With no
     * handler, onChange runs on whichever thread delivers the change, which is why the list it
     * writes is copy-on-write.
     */
    private ContentObserver unblockedAppObserver = new ContentObserver(null) {
        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Bundle bundle = net.vallara.common.utils.ContentProviderUtils.call(NotificationOrganizerProvider.getAppListUri(com.ihs.app.framework.HSApplication.getContext()),
                    "METHOD_GET_UNBLOCKED_APP_LIST", null, null);
            // A null reply from the provider keeps the previous list instead of emptying it.
            if (bundle != null) {
                unblockedPackages.clear();
                unblockedPackages.addAll(bundle.getStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST"));
            }
        }
    };
    /**
     * Created during field initialisation, so it is bound to the thread that constructs the
     * service; barObserver delivers its callbacks through it.
     */
    private Handler handler = new Handler();
    /**
     * Copy-on-write so the observer thread can replace the contents while the notification
     * callbacks call contains on it.
     */
    private List<String> unblockedPackages = new CopyOnWriteArrayList<>();
    /**
     * On the "cancel_current_notifications" broadcast, each currently active notification is run
     * through onNotificationPosted again, so the present keep-list, unblocked-list and organizer
     * rules also apply to notifications already showing.
     */
    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && TextUtils.equals(intent.getAction(), "cancel_current_notifications")) {
                StatusBarNotification[] activeNotifications;
                // A SecurityException from getActiveNotifications, as when the listener lacks
                // access, ends the pass without processing anything.
                try {
                    activeNotifications = getActiveNotifications();
                } catch (SecurityException securityException) {
                    return;
                }
                if (activeNotifications == null) {
                    return;
                }
                for (StatusBarNotification statusBarNotification : activeNotifications) {
                    onNotificationPosted(statusBarNotification);
                }
            }
        }
    };
    /**
     * Registered in onCreate on the blocked-notification, preference and bar-refresh URIs; any
     * change under them refreshes the bar provider.
     */
    private ContentObserver barObserver = new ContentObserver(handler) {
        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            NotificationOrganizerBarProvider.refresh();
        }
    };

    /**
     * @return the URI of vital notification URI
     */
    public static Uri getVitalNotificationUri() {
        // Built anew from the package name on each call. onNotificationPosted fires a change on it
        // when an unblocked app posts, and onNotificationRemoved uses a matching removed URI.
        return Uri.parse("content://" + com.ihs.app.framework.HSApplication.getContext().getPackageName() + ".vital_notification_posted/");
    }

    /**
     * Reads the public extras field by reflection. A missing or inaccessible field is only printed
     * and yields null, which buildNotificationInfo treats as having no title or text.
     */
    private static Bundle getNotificationExtras(final Notification notification) {
        Bundle extras = null;
        try {
            extras = (Bundle) notification.getClass().getField("extras").get(notification);
        } catch (final IllegalAccessException exception) {
            exception.printStackTrace();
        } catch (final NoSuchFieldException exception) {
            exception.printStackTrace();
        }
        return extras;
    }

    /**
     * Build NotificationInfo from StatusBarNotification
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static NotificationInfo buildNotificationInfo(StatusBarNotification statusBarNotification) {
        // The constructor takes package, post time and the Notification itself; the remaining
        // fields are filled in below.
        NotificationInfo notificationInfo = new NotificationInfo(statusBarNotification.getPackageName(), statusBarNotification.getPostTime(), statusBarNotification.getNotification());

        notificationInfo.contentIntent = statusBarNotification.getNotification().contentIntent;
        notificationInfo.id = statusBarNotification.getId();
        notificationInfo.tag = statusBarNotification.getTag();
        // getKey exists only from Lollipop. Below that, key keeps whatever the constructor left,
        // and callers cancel by package, tag and id instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationInfo.key = statusBarNotification.getKey();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Bundle extras = getNotificationExtras(notificationInfo.notification);
            if (extras != null) {
                CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
                CharSequence titleBig = extras.getCharSequence(Notification.EXTRA_TITLE_BIG);
                // A non-empty big title always wins, otherwise the plain title, otherwise "". For
                // example, title "Alice" and big title "Alice (3)" give "Alice (3)", and with both
                // empty the title is "" rather than null.
                notificationInfo.title = (!TextUtils.isEmpty(title) ? (!TextUtils.isEmpty(titleBig) ? String.valueOf(titleBig) : String.valueOf(title)) :
                                            (!TextUtils.isEmpty(titleBig) ? String.valueOf(titleBig) : ""));
                // Text falls back in order: EXTRA_TEXT, then EXTRA_TEXT_LINES joined by newlines
                // (["a","b"] becomes "a\nb"), then EXTRA_SUB_TEXT, and finally null. Callers test
                // title and text with TextUtils.isEmpty, so "" and null count the same.
                CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
                if (!TextUtils.isEmpty(text)) {
                    notificationInfo.text = String.valueOf(text);
                } else {
                    CharSequence[] textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                    text = textLines == null ? null : TextUtils.join("\n", textLines);
                    if (!TextUtils.isEmpty(text)) {
                        notificationInfo.text = String.valueOf(text);
                    } else {
                        text = extras.getCharSequence(Notification.EXTRA_SUB_TEXT);
                        if (!TextUtils.isEmpty(text)) {
                            notificationInfo.text = String.valueOf(text);
                        } else {
                            notificationInfo.text = null;
                        }
                    }
                }
            }
        } else {
            // bigContentView is used only when contentView is missing and the device is at least
            // Jelly Bean.
            RemoteViews views = notificationInfo.notification.contentView;
            if (views == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                views = notificationInfo.notification.bigContentView;
            }
            if (views != null) {
                try {
                    Class remoteViewsClass = views.getClass();
                    Map<Integer, String> map = new HashMap<>();
                    Integer viewId;
                    Integer valueType;
                    Object value;

                    // Reads the private action list of RemoteViews by reflection. Any failure,
                    // such as a missing field or a different class layout, lands in the catch and
                    // leaves title and text unset.
                    Field actions = remoteViewsClass.getDeclaredField("mActions");
                    actions.setAccessible(true);

                    // Read the text values set through the RemoteViews actions, keyed by view id
                    List<Object> list = (List<Object>) actions.get(views);
                    for (Object action : list) {
                        // value and type are looked up on the action's own class and viewId on its
                        // direct superclass; an action lacking any of the three is skipped.
                        Field[] subClassFields = action.getClass().getDeclaredFields();
                        Field[] superClassFields = action.getClass().getSuperclass().getDeclaredFields();
                        // Reset for each action so that values from the previous action cannot be
                        // attributed to this one.
                        value = null;
                        valueType = null;
                        viewId = null;
                        for (Field f : subClassFields) {
                            f.setAccessible(true);
                            if (f.getName().equals("value")) {
                                value = f.get(action);
                            } else if (f.getName().equals("type")) {
                                valueType = f.getInt(action);
                            }
                        }
                        for (Field f : superClassFields) {
                            f.setAccessible(true);
                            if (f.getName().equals("viewId")) {
                                viewId = f.getInt(action);
                            }
                        }
                        if (value != null && valueType != null && viewId != null) {
                            // Only actions whose type is 9 or 10 are recorded. A later action on
                            // the same view id replaces the earlier one, because map.put
                            // overwrites.
                            if (valueType == 9 || valueType == 10) {
                                map.put(viewId, value.toString());
                            }
                        }
                    }

                    // Either value stays null when no matching action was found for that view id.
                    notificationInfo.title = map.get(android.R.id.title);
                    notificationInfo.text = map.get(NOTIFICATION_TEXT_VIEW_ID);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return notificationInfo;
    }

    /**
     * @return the instance of this service, or null before it is created
     */
    public static NotificationOrganizerService getInstance() {
        // Null until onCreate or the first posted notification has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Same load that unblockedAppObserver performs, done once here so the list is filled
        // before the first notification arrives; later changes arrive only through the observer.
        Bundle bundle = net.vallara.common.utils.ContentProviderUtils.call(NotificationOrganizerProvider.getAppListUri(com.ihs.app.framework.HSApplication.getContext()),
                "METHOD_GET_UNBLOCKED_APP_LIST", null, null);
        if (bundle != null) {
            unblockedPackages.clear();
            unblockedPackages.addAll(bundle.getStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST"));
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cancel_current_notifications");
        // The matching unregisterReceiver call is in onDestroy.
        registerReceiver(cancelReceiver, intentFilter);

        // The true flag also delivers changes on descendant URIs of the app-list URI.
        getContentResolver().registerContentObserver(NotificationOrganizerProvider.getAppListUri(com.ihs.app.framework.HSApplication.getContext()), true, unblockedAppObserver);
        // One observer on three URIs; the single unregisterContentObserver call in onDestroy
        // removes all three registrations.
        getContentResolver().registerContentObserver(NotificationOrganizerProvider.getBlockedNotificationUri(com.ihs.app.framework.HSApplication.getContext()), true, barObserver);
        getContentResolver().registerContentObserver(NotificationOrganizerProvider.getPreferenceUri(com.ihs.app.framework.HSApplication.getContext()), true, barObserver);
        getContentResolver().registerContentObserver(NotificationOrganizerProvider.getBarRefreshUri(com.ihs.app.framework.HSApplication.getContext()), true, barObserver);

        // remove clearance records before a week
        Thread worker = new Thread(new Runnable() {
            @Override
            public final void run() {
                // Deletes blocked rows posted before 23:59:59 on the day seven days ago. Run on a
                // Friday, this removes that earlier Friday and everything older; today's rows and
                // the six days before remain.
                String where = "post_time < ?";
                String[] selectionArgs = {String.valueOf(NotificationDateUtils.getWeekAgoEndMillis())};
                getContentResolver().delete(NotificationOrganizerProvider.getBlockedNotificationUri(com.ihs.app.framework.HSApplication.getContext()), where, selectionArgs);
            }
        });
        // Runs off the main thread at minimum priority, and nothing waits for it to finish.
        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();

        // Refreshes the bar once at startup, in addition to the observer-driven refreshes;
        // onDestroy refreshes it again.
        NotificationOrganizerBarProvider.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registrations in the same grouping: one receiver and two observer
        // objects.
        unregisterReceiver(cancelReceiver);
        getContentResolver().unregisterContentObserver(unblockedAppObserver);
        getContentResolver().unregisterContentObserver(barObserver);
        NotificationOrganizerBarProvider.refresh();
    }

    /**
     * Called directly after a new notification is posted.
     *
     * @param statusBarNotification The posted notification.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        // Also assigned here, so instance is non-null for the keep-list branch below.
        instance = this;

        final String packageName = statusBarNotification.getPackageName();

        // Empty packages, packages that PackageIconLoader rejects and non-clearable notifications
        // are left untouched and never recorded.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        if (!PackageIconLoader.isValidPackage(packageName)) {
            return;
        }
        if (!statusBarNotification.isClearable()) {
            return;
        }

        // Notifications of apps guarded by message security are hidden and handed over to it
        MessageSecurityManager messageSecurityManager = MessageSecurityManager.instance;
        // All three must hold: the config master switch (false when absent), the message-security
        // setting, and membership in keepPackageList. The branch returns at its end, so keep-list
        // packages never reach the unblocked or organizer logic.
        if (com.ihs.commons.config.HSConfig.optBoolean(false, new String[]{"Application", "Modules", "PrivateMessage", "MasterSwitch"})
                && MessageSecurityProvider.isEnabled()
                && messageSecurityManager.keepPackageList.contains(packageName)) {
            com.ihs.app.analytics.HSAnalytics.logEvent("PrivateMessage_Test2", "Notification_Test2", MessageSecurityUtils.getAnalyticsLabel(packageName));
            NotificationInfo messageInfo = buildNotificationInfo(statusBarNotification);
            // A notification with neither title nor text stays visible and produces no reminder.
            if (!TextUtils.isEmpty(messageInfo.title) || !TextUtils.isEmpty(messageInfo.text)) {
                // Cancels through the static instance, which was set to this service at the top of
                // the method.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.isEmpty(messageInfo.key)) {
                    instance.cancelNotification(messageInfo.key);
                } else {
                    instance.cancelNotification(messageInfo.packageName, messageInfo.tag, messageInfo.id);
                }
                ContentValues remindValues = new ContentValues();
                boolean remindShown;
                // When the reminder switch is on, launcherVisible is set on the shared manager
                // before the reminder runnable is posted: true when the top package is empty or is
                // a home app, false otherwise.
                if (!SettingProvider.isMessageReminderSwitchOpen(getApplicationContext())) {
                    remindShown = false;
                } else {
                    if (com.ihs.device.monitor.topapp.TopAppMonitor.getTopPackageName().isEmpty()) {
                        messageSecurityManager.launcherVisible = true;
                    } else {
                        List<String> homePackages = HomeAppUtils.getHomePackages();
                        if (homePackages.contains(com.ihs.device.monitor.topapp.TopAppMonitor.getTopPackageName())) {
                            messageSecurityManager.launcherVisible = true;
                        } else {
                            messageSecurityManager.launcherVisible = false;
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(new ShowRemindRunnable(messageSecurityManager, messageInfo));
                    remindShown = true;
                }
                // The status is 1 when a reminder was posted and 0 when the switch is off; it is
                // saved with the message info on a new thread.
                if (remindShown) {
                    remindValues.put("notification_remind_status", 1);
                } else {
                    remindValues.put("notification_remind_status", 0);
                }
                new Thread(new SaveRemindStatusTask(messageSecurityManager, remindValues, messageInfo)).start();
            }
            return;
        }

        // Unblocked packages are checked before the organizer switch, so their notifications are
        // never cancelled; only a change on the vital URI is signalled.
        if (unblockedPackages.contains(packageName)) {
            com.ihs.app.framework.HSApplication.getContext().getContentResolver().notifyChange(getVitalNotificationUri(), null);
        } else if (NotificationOrganizerProvider.isOrganizerEnabled()) {

            final NotificationInfo notificationInfo = buildNotificationInfo(statusBarNotification);

            // With nothing to store, the notification is left showing.
            if (TextUtils.isEmpty(notificationInfo.title) && TextUtils.isEmpty(notificationInfo.text)) {
                return;
            }

            // The key-based cancel is used on Lollipop and later when a key is present; otherwise
            // package, tag and id identify the notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.isEmpty(notificationInfo.key)) {
                cancelNotification(notificationInfo.key);
            } else {
                cancelNotification(notificationInfo.packageName, notificationInfo.tag, notificationInfo.id);
            }

            // A toast appears only if a previous time is stored (not -1) and more than ToastGap
            // seconds have passed, defaulting to 10. For example, a last toast 12,000 ms ago gives
            // 12,000 > 10,000, so a toast is shown. A stored -1 gives neither a toast nor a
            // timestamp update.
            Bundle receivedBundle = net.vallara.common.utils.ContentProviderUtils.call(NotificationOrganizerProvider.getPreferenceUri(getApplicationContext()), "METHOD_GET_LAST_MAKING_TOAST_TIME", null, null);
            if (receivedBundle != null) {
                long lastTimeMillis = receivedBundle.getLong("EXTRA_KEY_TIME_MILLIS", -1);
                if (lastTimeMillis != -1 && System.currentTimeMillis() - lastTimeMillis > com.ihs.commons.config.HSConfig.optInteger(10, new String[]{"Application", "Modules", "NotificationOrganizer", "ToastGap"}) * 1000) {
                    Bundle bundle = new Bundle();
                    // The new time is stored before the toast is posted, so the next notification
                    // measures its gap from this moment.
                    bundle.putLong("EXTRA_KEY_TIME_MILLIS", System.currentTimeMillis());
                    net.vallara.common.utils.ContentProviderUtils.call(NotificationOrganizerProvider.getPreferenceUri(getApplicationContext()), "METHOD_SET_LAST_MAKING_TOAST_TIME", null, bundle);

                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The name is looked up on the main thread, and no toast is shown when
                            // it is unknown.
                            final String appName = AppInfoManager.INSTANCE.getAppName(notificationInfo.packageName);

                            if (appName != null) {
                                ToastUtils.showToast(com.ihs.app.framework.HSApplication.getContext().getString(R.string.sm, appName));
                            }
                        }
                    });
                }
            }

            // The insert runs on its own thread, so onNotificationPosted returns before the row
            // exists. rowId is written back onto notificationInfo only after a successful insert.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    ContentValues values = new ContentValues();
                    values.put("package_name", notificationInfo.packageName);
                    values.put("title", notificationInfo.title);
                    values.put("text", notificationInfo.text);
                    values.put("post_time", notificationInfo.postTime);

                    Uri insertedUri = null;
                    try {
                        // An IllegalArgumentException from the provider is swallowed and leaves
                        // insertedUri null, so no rowId is set.
                        insertedUri = getApplicationContext().getContentResolver().insert(NotificationOrganizerProvider.getBlockedNotificationUri(getApplicationContext()), values);
                    } catch (IllegalArgumentException exception) {
                    }

                    if (insertedUri != null) {
                        long rowId = ContentUris.parseId(insertedUri);
                        if (rowId != -1) {
                            notificationInfo.rowId = rowId;
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Called directly after a notification is removed
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        // Removals are signalled only for unblocked packages, mirroring the vital-posted change;
        // all other removals are ignored.
        if (!TextUtils.isEmpty(statusBarNotification.getPackageName()) && unblockedPackages.contains(statusBarNotification.getPackageName())) {
            getContentResolver().notifyChange(Uri.parse("content://" + com.ihs.app.framework.HSApplication.getContext().getPackageName() + ".vital_notification_removed/"), null);
        }
    }
}
