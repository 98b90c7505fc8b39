/*
 * Keeps an ongoing toggle notification with shortcut buttons, a memory-use gauge and a CPU
 * temperature gauge, and refreshes it while a settings switch is on. The constructor watches that
 * switch and calls setEnabled, which registers a broadcast receiver for screen, battery, click and
 * status actions, and removes it again when the switch is turned off. Each broadcast goes through
 * handleAction: clicks start an activity or hand content to the user-present placement, the
 * flashlight button drives the device flash, and status broadcasts update the cached boost percent
 * and temperature. updateNotification then rebuilds the RemoteViews in buildNotification and posts
 * them under one fixed id. Icon bitmaps are cached, and the cache is dropped one second after the
 * last post.
 */
package com.bridazo.test.module.notificationtoggle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.commons.prefs.PreferenceHelper;
import com.bridazo.test.utils.AccentColor;
import com.bridazo.test.utils.MemoryUtils;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.bridazo.test.module.cpucooler.CpuCoolerUtils;
import com.bridazo.test.module.memoryboost.normalboost.NormalBoostDataManager;
import com.bridazo.test.module.memoryboost.normalboost.NormalBoostProvider;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.userpresent.UserPresentPlacementProvider;

public class NotificationToggleManager {
    /**
     * Every notify call uses this id, so each post replaces the previous notification; the
     * language observer cancels the notification by the same id.
     */
    private static final int NOTIFICATION_ID_TOGGLE = 103912;

    /**
     * Click actions are carried by the PendingIntents made in buildNotification and matched in
     * handleAction; setEnabled's filter must list each one, or that button's broadcast never
     * reaches the receiver.
     */
    private final static String ACTION_CLICK_HOME = "notification_toggle.ACTION_CLICK_HOME";
    private final static String ACTION_CLICK_BOOST = "notification_toggle.ACTION_CLICK_BOOST";
    private final static String ACTION_CLICK_CPU = "notification_toggle.ACTION_CLICK_CPU";
    private final static String ACTION_CLICK_FLASHLIGHT = "notification_toggle.ACTION_CLICK_FLASHLIGHT";
    private final static String ACTION_CLICK_CLOSE = "notification_toggle.ACTION_CLICK_CLOSE";
    private final static String ACTION_CLICK_CLEAN = "notification_toggle.ACTION_CLICK_CLEAN";
    /**
     * Status broadcasts, not clicks: handleAction's second switch handles them and posts the
     * notification at once, without the refresh interval.
     */
    private final static String ACTION_BOOST_DONE = "notification_toggle.ACTION_BOOST_DONE";
    private final static String ACTION_BOOST_SCAN = "notification_toggle.ACTION_BOOST_SCAN";
    private final static String ACTION_CPU_COOLER_NOTIFY = "notification_toggle.ACTION_CPU_COOLER_NOTIFY";

    /**
     * Read with a default of 0, and a 0 falls back to measured memory use.
     */
    private final static String EXTRA_BOOST_SCAN_PERCENT = "EXTRA_BOOST_SCAN_PERCENT";
    /**
     * Read with a default of -1, which handleAction treats as no temperature sent.
     */
    public final static String EXTRA_CPU_TEMPERATURE = "EXTRA_CPU_TEMPERATURE";

    /**
     * Lazily created singleton; creating it registers observers and may enable the toggle at once.
     */
    private static NotificationToggleManager instance;

    /**
     * Creates the singleton only on the first call; later calls leave the existing instance as it
     * is.
     */
    public static void initialize() {
        if (instance == null) {
            instance = new NotificationToggleManager();
        }
    }

    /**
     * Creates the singleton on first use, with the same constructor side effects as initialize.
     */
    public static NotificationToggleManager getInstance() {
        if (instance == null) {
            synchronized (NotificationToggleManager.class) {
                instance = new NotificationToggleManager();
            }
        }
        return instance;
    }

    /**
     * Keyed by loadIcon's icon keys; cleared by clearBitmapCache one second after each post, and
     * when the toggle is disabled.
     */
    private SparseArray<Bitmap> bitmapCache = new SparseArray<>();

    /**
     * Created on the first enable and reused by every later enable, so unregister and register
     * always refer to the same object.
     */
    private BroadcastReceiver notificationReceiver;

    /**
     * While false, handleAction ignores every broadcast; setEnabled acts only when the requested
     * state differs from this value.
     */
    private boolean enabled;

    /**
     * Registered only while enabled, for the temperature unit setting: a unit switch re-reads the
     * temperature in the new unit and reposts the notification.
     */
    private ContentObserver settingsObserver = new ContentObserver(new Handler()) {
        @Override
        public final void onChange(final boolean selfChange) {
            super.onChange(selfChange);

            updateTemperature();
            updateNotification();
        }
    };

    /**
     * Runs only on a real change, so receivers and observers are never registered twice. Enabling
     * fills in the boost percent and temperature before any notification is built, matches
     * flashlightOpen to the light's actual state, and then starts listening. Disabling undoes
     * those registrations and empties the icon cache.
     */
    private void setEnabled(boolean enable) {
        if (enable != enabled) {
            enabled = enable;
            if (enable) {
                com.ihs.app.framework.HSApplication.getContext().getContentResolver().registerContentObserver(
                        SettingProvider.buildSettingUri(com.ihs.app.framework.HSApplication.getContext(), SettingProvider.PATH_TEMPERATURE_UNIT_SWITCH)
                        , true, settingsObserver);
                // Return values are ignored here: only the fields matter, so the first
                // notification shows current values.
                updateBoostPercent();
                updateTemperature();

                // The icon starts as on only when the device has a flash and the light is already
                // on. In every other case it starts as off.
                if (com.ihs.app.framework.HSApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && com.ihs.b.a.Flashlight.Holder.getInstance().lightOn) {
                    flashlightOpen = true;
                } else {
                    flashlightOpen = false;
                }

                com.ihs.device.permanent.PermanentNotificationRefresher.refresh();

                // The receiver skips null intents, so handleAction can read the action without a
                // null intent check.
                if (notificationReceiver == null) {
                    notificationReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            if (intent != null) {
                                handleAction(intent);
                            }
                        }
                    };
                }
                // SCREEN_ON and SCREEN_OFF keep screenOn up to date. BATTERY_CHANGED arrives often
                // and acts as the trigger for the periodic refresh, which handleAction limits by
                // its interval.
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_BATTERY_CHANGED);
                filter.addAction(ACTION_CLICK_HOME);
                filter.addAction(ACTION_CLICK_BOOST);
                filter.addAction(ACTION_CLICK_CPU);
                filter.addAction(ACTION_CLICK_FLASHLIGHT);
                filter.addAction(ACTION_CLICK_CLOSE);
                filter.addAction(ACTION_CLICK_CLEAN);
                filter.addAction(ACTION_BOOST_DONE);
                filter.addAction(ACTION_BOOST_SCAN);
                filter.addAction(ACTION_CPU_COOLER_NOTIFY);
                com.ihs.app.framework.HSApplication.getContext().registerReceiver(notificationReceiver, filter);
            } else {
                com.ihs.device.permanent.PermanentNotificationRefresher.refresh();
                // setEnabled(false) only gets here after an enable, so the receiver is set and
                // registered at this point.
                if (notificationReceiver != null) {
                    com.ihs.app.framework.HSApplication.getContext().unregisterReceiver(notificationReceiver);
                }
                bitmapCache.clear();
                com.ihs.app.framework.HSApplication.getContext().getContentResolver().unregisterContentObserver(settingsObserver);
            }
        }
    }

    private boolean screenOn = true;
    private long lastRefreshTime;
    private int temperature;
    private boolean temperatureOverride;

    private int boostPercent;

    private boolean flashlightOpen;
    private RelativeLayout overlayLayout;

    /**
     * The switch observer re-applies setEnabled on every change, and the next call applies the
     * current value once. Observers and receivers registered here stay for the life of the
     * singleton.
     */
    private NotificationToggleManager() {

        com.ihs.app.framework.HSApplication.getContext().getContentResolver().registerContentObserver(SettingProvider.buildSettingUri(com.ihs.app.framework.HSApplication.getContext(), SettingProvider.PATH_NOTIFICATION_TOGGLE_SWITCH), true
                , new ContentObserver(new Handler()) {

                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        setEnabled(SettingProvider.isNotificationToggleSwitchOpen(com.ihs.app.framework.HSApplication.getContext()));
                    }
                });

        setEnabled(SettingProvider.isNotificationToggleSwitchOpen(com.ihs.app.framework.HSApplication.getContext()));

        // On a language preference change, the notification is cancelled and refreshed so it can
        // be rebuilt with strings in the new language. Nothing happens while disabled.
        PreferenceHelper.registerObserver(new ContentObserver(null) {
                @Override
                public void onChange(boolean selfChange) {
                    if (enabled) {
                        NotificationManager notificationManager = (NotificationManager) com.ihs.app.framework.HSApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(NOTIFICATION_ID_TOGGLE);
                        com.ihs.device.permanent.PermanentNotificationRefresher.refresh();
                    }
                }
            }, "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");

        // Until user init completes, a one-shot receiver waits for the init-complete broadcast,
        // re-applies the switch, and then unregisters itself so it fires only once.
        if (!net.vallara.autopilot.preference.UserPreferences.isUserInitComplete(com.ihs.app.framework.HSApplication.getContext())) {
            BroadcastReceiver autopilotReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent != null && TextUtils.equals(intent.getAction(), "net.vallara.autopilot.USER_INIT_COMPLETE")) {
                        setEnabled(SettingProvider.isNotificationToggleSwitchOpen(com.ihs.app.framework.HSApplication.getContext()));
                        context.unregisterReceiver(this);
                    }
                }
            };
            com.ihs.app.framework.HSApplication.getContext().registerReceiver(autopilotReceiver, new IntentFilter("net.vallara.autopilot.USER_INIT_COMPLETE"));
        }
    }

    /**
     * Setting the package limits delivery to this app. All buttons share request code 0, but each
     * has a distinct action, so each gets its own PendingIntent. FLAG_UPDATE_CURRENT reuses an
     * existing matching one instead of creating another.
     */
    private static PendingIntent createActionIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(com.ihs.app.framework.HSApplication.getContext().getPackageName());
        return PendingIntent.getBroadcast(com.ihs.app.framework.HSApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Shared by all buttons, so a tap on any button within 200 ms of the last accepted tap is
     * dropped, even on a different button.
     */
    private long lastClickTime;
    /**
     * Posted 5000 ms after a CPU cooler broadcast. Each new broadcast removes and reposts it, so
     * the 5000 ms window restarts from the latest value.
     */
    private Runnable releaseTemperatureOverride = new Runnable() {
            @Override
            public void run() {
                temperatureOverride = false;
            }
        };

    /**
     * updateNotification removes and reposts this task each time, so the cache lives until one
     * second after the last of a burst of posts.
     */
    public Runnable clearBitmapCache = new Runnable() {
            @Override
            public void run() {
                bitmapCache.clear();
            }
        };

    /**
     * Key 0 is the decoded launcher icon. Keys 1 and 2 are the flashlight's two states, chosen by
     * flashlightOpen in buildNotification. Keys 8 and 9 are two more vector icons. Any other key
     * returns null and caches nothing. A cached bitmap is reused as is.
     */
    private Bitmap loadIcon(int iconKey) {
        Bitmap bitmap = bitmapCache.get(iconKey, null);
        if (bitmap == null) {
            if (iconKey == 0) {
                bitmap = BitmapFactory.decodeResource(com.ihs.app.framework.HSApplication.getContext().getResources(), R.mipmap.ic_launcher);
                bitmapCache.put(iconKey, bitmap);

            } else {
                final int resVectorId;
                switch (iconKey) {
                    case 1:
                    case 2:
                        resVectorId = iconKey == 1 ? R.drawable.i6 : R.drawable.i5;
                        break;
                    case 8:
                        resVectorId = R.drawable.i3;
                        break;
                    case 9:
                        resVectorId = R.drawable.i4;
                        break;
                    default:
                        return null;
                }
                // The vector is drawn into a bitmap of the icon size because the remote view
                // receives icons only through setImageViewBitmap.
                final int iconWidth = com.ihs.app.framework.HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.ny);
                final int iconHeight = com.ihs.app.framework.HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.nx);
                bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                final Drawable drawable = VectorDrawableCompat.create(com.ihs.app.framework.HSApplication.getContext().getResources(), resVectorId,
                        null);
                // If the drawable can't be created, the transparent bitmap is still cached, so
                // later calls show a blank icon until the cache is cleared.
                if (drawable != null) {
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                bitmapCache.put(iconKey, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Two switches run in order. The first handles button clicks, each behind the shared click
     * throttle. The second handles status and system actions. Click actions reach the second
     * switch's default and return, so a click never triggers the periodic refresh at the end.
     */
    public final void handleAction(final Intent intent) {
        if (enabled) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_CLICK_HOME:
                    // ACTION_CLOSE_SYSTEM_DIALOGS collapses the notification shade before the
                    // app's screen is opened.
                    if (!isClickThrottled()) {
                        com.ihs.app.framework.HSApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                        // If the user is present, an activity starts directly. If not, the
                        // destination goes to the user-present placement as content and is then
                        // requested, instead of starting an activity.
                        if (UserPresentPlacementProvider.isUserPresent()) {
                            // Until the app-protect guide is finished, the home button opens the
                            // guide instead of the main screen.
                            if (AppLockProvider.isAppProtectGuideFinished()) {
                                com.ihs.app.framework.HSApplication.getContext().startActivity(new Intent(com.ihs.app.framework.HSApplication.getContext(), MainActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("EXTRA_STARTED_FROM_ENTER_ACTIVITY", true));
                            } else {
                                com.ihs.app.framework.HSApplication.getContext().startActivity(new Intent(com.ihs.app.framework.HSApplication.getContext(), GuideAppProtectedActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                | Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        } else {
                            UserPresentPlacementProvider.setContent(new MainUserPresentDynamicContent(""));
                            NotificationToggleUtils.requestUserPresentContent();
                        }
                        com.ihs.app.analytics.HSAnalytics.logEvent("NotiToggle_Clicked", "FeatureName", "Home");
                    }
                    break;
                case ACTION_CLICK_BOOST:
                    if (!isClickThrottled()) {
                        com.ihs.app.framework.HSApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                        if (UserPresentPlacementProvider.isUserPresent()) {
                            Intent intentMain = new Intent(com.ihs.app.framework.HSApplication.getContext(), MainActivity.class);
                            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // The same jump-to value is given to MainUserPresentDynamicContent in
                            // the other branch, so both paths carry the same destination.
                            intentMain.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_MEMORY");
                            com.ihs.app.framework.HSApplication.getContext().startActivity(intentMain);
                        } else {
                            UserPresentPlacementProvider.setContent(new MainUserPresentDynamicContent("EXTRA_VALUE_MEMORY"));
                            NotificationToggleUtils.requestUserPresentContent();
                        }
                        com.ihs.app.analytics.HSAnalytics.logEvent("NotiToggle_Clicked", "FeatureName", "Boost");
                    }
                    break;
                case ACTION_CLICK_CPU:
                    if (!isClickThrottled()) {
                        com.ihs.app.framework.HSApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                        if (UserPresentPlacementProvider.isUserPresent()) {
                            Intent intentMain = new Intent(com.ihs.app.framework.HSApplication.getContext(), MainActivity.class);
                            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                            intentMain.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_CPU");
                            com.ihs.app.framework.HSApplication.getContext().startActivity(intentMain);
                        } else {
                            UserPresentPlacementProvider.setContent(new MainUserPresentDynamicContent("EXTRA_VALUE_CPU"));
                            NotificationToggleUtils.requestUserPresentContent();
                        }
                        com.ihs.app.analytics.HSAnalytics.logEvent("NotiToggle_Clicked", "FeatureName", "Cpu");
                    }
                    break;
                // The icon flips first and is posted at once, and only then is the light switched.
                // The check after the switch flips the icon back if the light did not follow.
                // Example: tap while off, flashlightOpen becomes true and is posted, the light
                // fails to turn on, lightOn stays false, and the icon returns to off.
                case ACTION_CLICK_FLASHLIGHT:
                    if (!isClickThrottled()) {
                        final PackageManager packageManager = com.ihs.app.framework.HSApplication.getContext().getPackageManager();
                        // Without a flash only the icon is corrected to off; nothing else runs and
                        // no analytics event is logged.
                        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                            if (flashlightOpen) {
                                flashlightOpen = false;
                                updateNotification();
                            }
                            break;
                        }
                        flashlightOpen = !flashlightOpen;
                        updateNotification();
                        if (flashlightOpen != com.ihs.b.a.Flashlight.Holder.getInstance().lightOn) {
                            if (com.ihs.b.a.Flashlight.Holder.getInstance().lightOn) {
                                // After turnOff, the state is cleared and the torch is released by
                                // hand. Any exception is only printed, so the overlay below is
                                // still removed.
                                com.ihs.b.a.Flashlight.Holder.getInstance().turnOff();
                                com.ihs.b.a.Flashlight flashlight = com.ihs.b.a.Flashlight.Holder.getInstance();
                                try {
                                    flashlight.lightOn = false;
                                    if (flashlight.torch != null) {
                                        flashlight.torch.release();
                                    }
                                    flashlight.torch = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // removeView failures are ignored; the reference is dropped only
                                // when a window manager was obtained.
                                if (overlayLayout != null) {
                                    final WindowManager wm = (WindowManager) com.ihs.app.framework.HSApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
                                    if (wm != null) {
                                        try {
                                            wm.removeView(overlayLayout);
                                        } catch (Exception e) {
                                        }
                                        overlayLayout = null;
                                    }
                                }
                            } else {
                                // A 1x1 overlay hosts the camera preview surface needed to drive the flash
                                overlayLayout = new RelativeLayout(com.ihs.app.framework.HSApplication.getContext());
                                // Not focusable and not touch modal, so the 1x1 window at the
                                // top-left corner takes no input from the screen beneath it.
                                // addView failures are swallowed and the flash attempt still goes
                                // on.
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                                params.type = WindowManager.LayoutParams.TYPE_PHONE;
                                params.format = PixelFormat.RGBA_8888;
                                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                                params.gravity = Gravity.START | Gravity.TOP;
                                params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                                params.width = 1;
                                params.height = 1;
                                params.x = 0;
                                params.y = 0;
                                overlayLayout.setLayoutParams(params);
                                final WindowManager wm = (WindowManager) com.ihs.app.framework.HSApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
                                if (wm != null) {
                                    try {
                                        wm.addView(overlayLayout, params);
                                    } catch (Exception e) {
                                    }
                                }
                                // inflate with a root attaches to that root and returns it, so
                                // overlayView is overlayLayout itself, which makes the
                                // RelativeLayout cast hold.
                                View overlayView = LayoutInflater.from(com.ihs.app.framework.HSApplication.getContext()).inflate(R.layout.f4, overlayLayout);
                                SurfaceView surfaceView = new SurfaceView(com.ihs.app.framework.HSApplication.getContext());
                                ((RelativeLayout) overlayView).addView(surfaceView, new RelativeLayout.LayoutParams(1, 1));
                                com.ihs.b.a.Flashlight.Holder.getInstance().surfaceView = surfaceView;
                                com.ihs.b.a.Flashlight flashlight = com.ihs.b.a.Flashlight.Holder.getInstance();
                                // Both flags are reset before prepare, so the lightOn check below
                                // reflects only this attempt.
                                flashlight.turningOn = false;
                                String manufacturer = Build.MANUFACTURER;
                                String model = Build.MODEL;
                                flashlight.lightOn = false;
                                // Device-specific flash mode for a few known Samsung and Motorola models
                                int deviceType = "samsung".equalsIgnoreCase(manufacturer)
                                        ? !"GT-S5830".equalsIgnoreCase(model) && !"GT-P1000".equalsIgnoreCase(model)
                                        ? "SCH-I500".equalsIgnoreCase(model) ? 5 : 0 : 4
                                        : "motorola".equalsIgnoreCase(manufacturer) ? "droid".equalsIgnoreCase(model) ? 3 : 0 : 0;
                                // The nested ternary gives 4 for the first manufacturer with
                                // either of its first two listed models, 5 for its third listed
                                // model, and 3 for the second manufacturer with its one listed
                                // model. Every other device gets 0. turnOn runs only when prepare
                                // accepts that code and the torch is available.
                                if (flashlight.prepare(deviceType) && flashlight.torch.isAvailable()) {
                                    com.ihs.b.a.Flashlight.Holder.getInstance().turnOn();
                                }
                                overlayLayout.invalidate();
                                // The flash did not start: the overlay goes, so a later tap adds its own
                                if (!flashlight.lightOn && wm != null) {
                                    try {
                                        wm.removeView(overlayLayout);
                                    } catch (Exception e) {
                                    }
                                    overlayLayout = null;
                                }
                            }
                        }
                        // If the light state still differs from the icon, the icon is flipped back
                        // and posted again, so the notification shows the real state.
                        if (flashlightOpen != com.ihs.b.a.Flashlight.Holder.getInstance().lightOn) {
                            flashlightOpen = !flashlightOpen;
                            updateNotification();
                        }

                        // Logged after every accepted tap, whether or not the light changed.
                        com.ihs.app.analytics.HSAnalytics.logEvent("NotiToggle_Clicked", "FeatureName", "Flashlight");
                    }
                    break;
                case ACTION_CLICK_CLEAN:
                    if (!isClickThrottled()) {
                        com.ihs.app.framework.HSApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                        if (UserPresentPlacementProvider.isUserPresent()) {
                            Intent intentMain = new Intent(com.ihs.app.framework.HSApplication.getContext(), MainActivity.class);
                            intentMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            intentMain.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_JUNK");
                            com.ihs.app.framework.HSApplication.getContext().startActivity(intentMain);
                        } else {
                            UserPresentPlacementProvider.setContent(new MainUserPresentDynamicContent("EXTRA_VALUE_JUNK"));
                            NotificationToggleUtils.requestUserPresentContent();
                        }
                        com.ihs.app.analytics.HSAnalytics.logEvent("NotiToggle_Clicked", "FeatureName", "Clean");
                    }
                    break;
                case ACTION_CLICK_CLOSE:
                    if (!isClickThrottled()) {
                        com.ihs.app.framework.HSApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                        if (UserPresentPlacementProvider.isUserPresent()) {
                            // The close button only opens the close alert, or queues it as
                            // content; it does not disable the toggle itself.
                            Intent closeAlertIntent = new Intent(com.ihs.app.framework.HSApplication.getContext(), NotificationToggleCloseAlertActivity.class);
                            closeAlertIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            com.ihs.app.framework.HSApplication.getContext().startActivity(closeAlertIntent);
                        } else {
                            UserPresentPlacementProvider.setContent(new NotificationToggleCloseAlertDynamicContent());
                            NotificationToggleUtils.requestUserPresentContent();
                        }
                        com.ihs.app.analytics.HSAnalytics.logEvent("NotiToggle_Clicked", "FeatureName", "Close");
                    }
                    break;
                default:
                    break;
            }

            // SCREEN_ON, USER_PRESENT and BATTERY_CHANGED break out of this switch to the
            // interval-limited refresh. Every other case returns.
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    screenOn = false;
                    // Returns before the refresh and leaves screenOn false, so periodic refreshes
                    // stop until the screen is on again.
                    return;
                case Intent.ACTION_SCREEN_ON:
                    screenOn = true;
                    break;
                case Intent.ACTION_USER_PRESENT:
                case Intent.ACTION_BATTERY_CHANGED:
                    break;
                case Intent.ACTION_BOOT_COMPLETED:
                // Recomputes and posts at once, regardless of the refresh interval or screen
                // state.
                case ACTION_BOOST_DONE:
                    updateBoostPercent();
                    updateNotification();
                    return;
                case ACTION_BOOST_SCAN:
                    // Example: a scan broadcast with no extra, or with 0, shows the measured
                    // memory-use percent; a broadcast with 37 shows 37.
                    boostPercent = intent.getIntExtra(EXTRA_BOOST_SCAN_PERCENT, 0);
                    if (boostPercent == 0) {
                        boostPercent = NotificationToggleUtils.getMemoryUsedPercent();
                    }
                    updateNotification();
                    return;
                case ACTION_CPU_COOLER_NOTIFY:
                    // A missing value (-1) or an unchanged temperature is ignored and does not
                    // extend the override. A new value is stored as given and held for 5000 ms
                    // against updateTemperature's reads.
                    int newTemperature = intent.getIntExtra(EXTRA_CPU_TEMPERATURE, -1);
                    if (newTemperature != -1 && temperature != newTemperature) {
                        temperature = newTemperature;
                        updateNotification();
                        temperatureOverride = true;
                        handler.removeCallbacks(releaseTemperatureOverride);
                        handler.postDelayed(releaseTemperatureOverride, 5000);
                    }
                    return;
                default:
                    return;
            }

            // Refresh at most once per configured interval while the screen is on
            if (screenOn) {
                long currentTime = System.currentTimeMillis();
                // The interval comes from config in seconds, with a default of 5, so 5000 ms.
                // Example: last refresh at 10,000 ms, a battery broadcast at 13,000 is skipped,
                // and one at 15,000 refreshes and moves lastRefreshTime to 15,000.
                if (currentTime - lastRefreshTime >= com.ihs.commons.config.HSConfig.optInteger(5,
                        new String[]{"Application", "Modules", "Toggle", "RefreshTimeLimit"}) * 1000) {
                    lastRefreshTime = currentTime;

                    // Change flags are ignored, so once the interval has passed the notification
                    // is always reposted.
                    updateTemperature();
                    updateBoostPercent();
                    updateNotification();
                }
            }
        }
    }
    /**
     * new Handler() binds to the looper of the thread that creates the singleton, so that thread
     * needs a Looper. The cache-clear and override-release tasks run there.
     */
    public Handler handler = new Handler();

    // Ignores clicks that follow the previous one within 200 ms
    private boolean isClickThrottled() {
        // elapsedRealtime is not affected by wall-clock changes. Example: a click at 1000 is
        // accepted, one at 1150 is dropped and leaves lastClickTime at 1000, and one at 1250 is
        // accepted. The check needs a gap above 0, so a click in the same millisecond is not
        // throttled.
        long currentClickTime = SystemClock.elapsedRealtime();
        long clickTimeDuration = currentClickTime - lastClickTime;
        if (0 < clickTimeDuration && clickTimeDuration < 200) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

    /**
     * While the override is active, the reading is skipped so a broadcast value is not
     * overwritten. Otherwise the reading is converted to Fahrenheit if that unit is selected, then
     * truncated: 45.6 becomes 114.08 and then 114. Returns whether the stored value changed.
     */
    private boolean updateTemperature() {
        boolean needUpdateNotification;
        if (temperatureOverride) {
            needUpdateNotification = false;
        } else {
            float temperatureF = com.ihs.device.common.CpuTemperatureReader.getInstance().getTemperature();
            if (!SettingProvider.isCelsiusTemperatureUnit(com.ihs.app.framework.HSApplication.getContext())) {
                temperatureF = (temperatureF * 1.8f + 32);
            }
            int temp = (int) temperatureF;
            if (temperature != temp) {
                needUpdateNotification = true;
                temperature = temp;
            } else {
                needUpdateNotification = false;
            }
        }
        return needUpdateNotification;
    }

    /**
     * With no boost running and the last result older than RESULT_VALID_DURATION, current memory
     * use is shown. Otherwise usage after the boost is derived: used before 3000, boosted 600,
     * total 4000 gives round(2400*100/4000) = 60. Returns whether the percent changed.
     */
    private boolean updateBoostPercent() {
        boolean needUpdateNotification;
        int boostAdditionPercent;
        if (!NormalBoostProvider.isBoosting() && System.currentTimeMillis() - NormalBoostProvider.getLastBoostTime() >= NormalBoostDataManager.RESULT_VALID_DURATION) {
            boostAdditionPercent = NotificationToggleUtils.getMemoryUsedPercent();
        } else {
            NormalBoostDataManager normalBoostDataManager = NormalBoostDataManager.getInstance();
            // Total memory is filled in lazily on the shared data manager when it is still 0,
            // before being used as the divisor.
            if (normalBoostDataManager.totalMemory == 0) {
                normalBoostDataManager.totalMemory = MemoryUtils.getTotalMemory();
            }
            long totalMemory = normalBoostDataManager.totalMemory;
            boostAdditionPercent = Math.round((NormalBoostProvider.getUsedMemoryBeforeBoost() - NormalBoostProvider.getBoostedMemorySize()) * 100f / totalMemory);
        }
        if (boostAdditionPercent != boostPercent) {
            needUpdateNotification = true;
            boostPercent = boostAdditionPercent;
        } else {
            needUpdateNotification = false;
        }
        return needUpdateNotification;
    }

    /**
     * The pending cache clear is removed first so icons stay cached while building. Notify errors
     * are only printed. The clear is then scheduled one second after this post.
     */
    private void updateNotification() {
        handler.removeCallbacks(clearBitmapCache);

        NotificationManager notificationManager = (NotificationManager) com.ihs.app.framework.HSApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            notificationManager.notify(NOTIFICATION_ID_TOGGLE, buildNotification());
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.postDelayed(clearBitmapCache, 1000);
    }

    /**
     * Builds a new RemoteViews each time from the current fields: labels, one broadcast
     * PendingIntent per button, icons, and the two gauges drawn to bitmaps. The caller posts the
     * result.
     */
    public final Notification buildNotification() {
        RemoteViews remoteNotificationView = new RemoteViews(com.ihs.app.framework.HSApplication.getContext().getPackageName(),
                R.layout.ko);

        remoteNotificationView.setTextViewText(R.id.alu,
                com.ihs.app.framework.HSApplication.getContext().getString(R.string.ta));
        remoteNotificationView.setTextViewText(R.id.aly,
                com.ihs.app.framework.HSApplication.getContext().getString(R.string.tb));
        remoteNotificationView.setTextViewText(R.id.am2,
                com.ihs.app.framework.HSApplication.getContext().getString(R.string.a5l));
        remoteNotificationView.setTextViewText(R.id.am9,
                com.ihs.app.framework.HSApplication.getContext().getString(R.string.t_));
        remoteNotificationView.setTextViewText(R.id.am6,
                com.ihs.app.framework.HSApplication.getContext().getString(R.string.gx));

        remoteNotificationView.setOnClickPendingIntent(R.id.als, createActionIntent(ACTION_CLICK_HOME));
        remoteNotificationView.setOnClickPendingIntent(R.id.alv, createActionIntent(ACTION_CLICK_BOOST));
        remoteNotificationView.setOnClickPendingIntent(R.id.alz, createActionIntent(ACTION_CLICK_CPU));
        remoteNotificationView.setOnClickPendingIntent(R.id.am7, createActionIntent(ACTION_CLICK_FLASHLIGHT));
        remoteNotificationView.setOnClickPendingIntent(R.id.am4, createActionIntent(ACTION_CLICK_CLEAN));
        remoteNotificationView.setOnClickPendingIntent(R.id.am_, createActionIntent(ACTION_CLICK_CLOSE));

        // The flashlight icon uses key 1 when flashlightOpen is true and key 2 when it is false.
        remoteNotificationView.setImageViewBitmap(R.id.alt, loadIcon(0));
        remoteNotificationView.setImageViewBitmap(R.id.am8, flashlightOpen ? loadIcon(1) : loadIcon(2));
        remoteNotificationView.setImageViewBitmap(R.id.ama, loadIcon(9));
        remoteNotificationView.setImageViewBitmap(R.id.am5, loadIcon(8));

        // The gauges use the same pixel size as the icons. layout fixes their bounds so
        // getDrawingCache can render them off screen.
        int gaugeWidth = com.ihs.app.framework.HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.ny);
        int gaugeHeight = com.ihs.app.framework.HSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.nx);

        BoostGaugeView boostGaugeView = new BoostGaugeView(com.ihs.app.framework.HSApplication.getContext());
        boostGaugeView.measure(gaugeWidth, gaugeHeight);
        boostGaugeView.layout(0, 0, gaugeWidth, gaugeHeight);
        boostGaugeView.setDrawingCacheEnabled(true);
        // The percent is set before getDrawingCache, so the captured bitmap shows the current
        // value.
        boostGaugeView.setPercent(boostPercent);

        remoteNotificationView.setTextViewText(R.id.alx, String.valueOf(boostPercent) + '%');
        remoteNotificationView.setImageViewBitmap(R.id.alw, boostGaugeView.getDrawingCache());

        TemperatureGaugeView temperatureGaugeView = new TemperatureGaugeView(com.ihs.app.framework.HSApplication.getContext());
        temperatureGaugeView.measure(gaugeWidth, gaugeHeight);
        temperatureGaugeView.layout(0, 0, gaugeWidth, gaugeHeight);
        temperatureGaugeView.setDrawingCacheEnabled(true);

        boolean temperatureUnitCelsius = SettingProvider.isCelsiusTemperatureUnit(com.ihs.app.framework.HSApplication.getContext());
        // Thresholds are in Celsius, so a Fahrenheit value is converted back: 113 becomes
        // (113-32)/1.8 = 45.
        int temperatureCelsius = temperatureUnitCelsius ? temperature : (int) ((temperature - 32) / 1.8f);
        // The gauge uses the high color at or above the high threshold, the medium color at or
        // above the medium threshold, and the accent color otherwise. The track then gets alpha
        // 102 of 255, so it is drawn fainter than the progress.
        if (temperatureCelsius >= CpuCoolerUtils.getHighTemperatureThreshold()) {
            int highTemperatureColor = ContextCompat.getColor(com.ihs.app.framework.HSApplication.getContext(), R.color.gn);
            temperatureGaugeView.progressPaint.setColor(highTemperatureColor);
            temperatureGaugeView.trackPaint.setColor(highTemperatureColor);
        } else if (temperatureCelsius >= CpuCoolerUtils.getMediumTemperatureThreshold()) {
            int mediumTemperatureColor = ContextCompat.getColor(com.ihs.app.framework.HSApplication.getContext(), R.color.go);
            temperatureGaugeView.progressPaint.setColor(mediumTemperatureColor);
            temperatureGaugeView.trackPaint.setColor(mediumTemperatureColor);
        } else {
            temperatureGaugeView.progressPaint.setColor(AccentColor.getAccentColor());
            temperatureGaugeView.trackPaint.setColor(AccentColor.getAccentColor());
        }
        temperatureGaugeView.trackPaint.setAlpha(102);

        // Integer division maps 80 °C to 100: 45 gives 4500/80 = 56, and any value above 80 gives
        // more than 100.
        temperatureGaugeView.setPercent(temperatureCelsius * 100 / 80);
        remoteNotificationView.setImageViewBitmap(R.id.am1, temperatureGaugeView.getDrawingCache());

        // The label shows the stored temperature in the user's unit, using a different format
        // string for each unit.
        remoteNotificationView.setTextViewText(R.id.am3, temperatureUnitCelsius
                ? com.ihs.app.framework.HSApplication.getContext().getString(R.string.t8, temperature)
                : com.ihs.app.framework.HSApplication.getContext().getString(R.string.t9, temperature));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(com.ihs.app.framework.HSApplication.getContext());
        builder = builder.setSmallIcon(R.drawable.zf).setContent(remoteNotificationView);
        // Ongoing keeps the notification from being swiped away, and when 0 keeps the timestamp
        // fixed. Max priority is set only on API 16 and up, where setPriority exists.
        builder.setOngoing(true);
        builder.setWhen(0L);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                builder.setPriority(Notification.PRIORITY_MAX);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return builder.build();
    }


}
