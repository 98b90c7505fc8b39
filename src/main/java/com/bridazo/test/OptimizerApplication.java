/*
 * Starts up the app's process-wide services when Android creates the application in a process.
 * attachBaseContext prepares HSConfig and multidex. onCreate then applies the theme, publishes the
 * static instance and, in every process, sets up the framework adapter, Autopilot, crash reporting
 * and the permanent service with its optional toggle notification. It then branches on the process
 * name: the main process (named like the package) gets a crash hook, ad placements, session and
 * purchase handling, broadcast receivers and the recommendation rules used by screens, while the
 * ":work" process gets monitors, module managers, its own rules and receivers. Remove-ads purchase
 * changes reach setupCableAds or setupPromoteCard through content observers, and those methods
 * recompute which ad placements are active. Every process ends by keeping the locale field in step
 * with the language preference.
 */
package com.bridazo.test;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.BroadcastPermission;
import com.ihs.app.framework.HSApplication;
import com.ihs.app.framework.SessionMonitor;
import com.ihs.app.framework.inner.SessionProviderUtils;
import com.ihs.app.launch.LaunchInfo;
import com.ihs.commons.analytics.publisher.AnalyticsPublisher;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.device.common.DeviceCommonManager;
import com.ihs.device.common.utils.DeviceCacheUtils;
import com.ihs.device.monitor.topapp.HSCompetitorStatisticsManager;
import com.ihs.device.monitor.topapp.RecentAppProvider;
import com.ihs.device.permanent.PermanentService;
import com.ihs.device.permanent.PermanentServiceManager;
import com.ihs.iap.IapManager;
import com.ihs.iap.util.IapThreads;
import com.crashlytics.android.Crashlytics;
import com.bridazo.test.main.placement.OrganizerRecommendContent;
import com.bridazo.test.module.appprotect.AppProtectManager;
import com.bridazo.test.module.callassistant.CallAssistantUtils;
import com.bridazo.test.module.memoryboost.normalboost.MemoryUsageHelper;
import com.bridazo.test.module.memoryboost.normalboost.NormalBoostProvider;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.module.notificationorganizer.data.NotificationOrganizerProvider;
import com.bridazo.test.module.notificationtoggle.NotificationToggleManager;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.smartlocker.locker.SmartLockerSettings;
import com.bridazo.test.permission.PermissionChecker;
import com.bridazo.test.permission.PermissionManager;
import com.bridazo.test.process.ProcessInitializer;
import com.bridazo.test.removeads.RemoveAdsManager;
import com.bridazo.test.removeads.PurchaseQueryCallback;
import com.bridazo.test.removeads.PurchaseResetCallback;
import com.bridazo.test.utils.CacheCleanupTask;
import com.bridazo.test.utils.LanguageUtils;
import com.bridazo.test.utils.NotificationAccessUtils;
import com.bridazo.test.utils.TimeUtils;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.vallara.ads.interstitialads.InterstitialAdManager;
import net.vallara.autopilot.Autopilot;
import net.vallara.autopilot.AutopilotHolder;
import net.vallara.autopilot.core.AutopilotAssistService;
import net.vallara.autopilot.core.AutopilotConfig;
import net.vallara.autopilot.preference.AutopilotPreferences;
import net.vallara.autopilot.session.SessionProvider;
import net.vallara.autopilot.utils.DebugTool;
import net.vallara.autopilot.utils.DebugUtils;
import net.vallara.autopilot.utils.Logger;
import net.vallara.autopilot.utils.ProviderUtils;
import net.vallara.common.HSFrameworkAdapter.FrameworkAdapter;
import net.vallara.common.analytics.appsflyer.AppsFlyerData;
import net.vallara.common.config.ConfigStore;
import net.vallara.goldeneye.GoldenEye;

/**
 * Android creates one instance of this class in each process of the app, so the static fields and
 * the singletons set up in onCreate exist separately in the main process and in the ":work"
 * process and are never shared between them.
 */
public class OptimizerApplication extends HSApplication {
    /**
     * Written once in onCreate, right after super.onCreate returns, and never cleared afterwards.
     * Code that runs before that point in the same process, including anything started from
     * super.onCreate, sees null here.
     */
    private static OptimizerApplication instance;

    /**
     * Current app locale.
     */
    public Locale locale;

    /**
     * Returns the instance stored by onCreate. Callers that can run before Application.onCreate in
     * this process must be ready for a null result.
     */
    public static OptimizerApplication getInstance() {
        return instance;
    }

    /**
     * Recomputes the cable-related ad placements from the remove-ads purchase. With a purchase,
     * the five GoldenEye placements and the "Wire" interstitial placement are all deactivated.
     * Without one, they are all activated, and then "Cable" is decided again by the second check.
     * For example, with no purchase and SmartLocker disabled, "Cable" is first activated and then
     * deactivated, so the end state is off. It runs once at main-process start and again whenever
     * the purchase observer fires.
     */
    static void setupCableAds() {
        boolean removeAd = RemoveAdsManager.hasPurchasedRemoveAds();
        if (removeAd) {
            GoldenEye.deactivatePlacements("BoostDone", "Reward", "CableReport", "ManyInOne", "Cable");
            InterstitialAdManager.getInstance().deactivatePlacement("Wire");
        } else {
            GoldenEye.activatePlacements("BoostDone", "Reward", "CableReport", "ManyInOne", "Cable");
            InterstitialAdManager.getInstance().activatePlacement("Wire");
        }
        // This check has to come after the block above because it overrides the "Cable" state that
        // block just set. "Cable" ends up active only when there is no purchase and SmartLocker is
        // enabled.
        if (!removeAd && SmartLockerSettings.isEnabled()) {
            GoldenEye.activatePlacements("Cable");
        } else {
            GoldenEye.deactivatePlacements("Cable");
        }
    }

    /**
     * Recomputes the promote-card placements in the work process. A purchase deactivates all four
     * placements, "Freeze" included. Without one, three are activated, and "Freeze" is activated
     * only when app protect is enabled. If app protect is off, this method leaves "Freeze" in
     * whatever state it had; the stateListener set in onCreate is what deactivates it when app
     * protect turns off.
     */
    static void setupPromoteCard() {
        boolean removeAd = RemoveAdsManager.hasPurchasedRemoveAds();
        if (removeAd) {
            GoldenEye.deactivatePlacements("PromoteCard", "Lumen", "Freeze", "Pigeon");
        } else {
            GoldenEye.activatePlacements("PromoteCard", "Lumen", "Pigeon");
            boolean appProtectEnable = AppProtectManager.getInstance().enabled.get();
            if (appProtectEnable) {
                GoldenEye.activatePlacements("Freeze");
            }
        }
    }

    /**
     * Overrides the base-class hook for the configuration file name with a fixed value. The method
     * is final, so a subclass cannot point it at another file.
     */
    @Override
    protected final String getConfigFileName() {
        return "config-r.ya";
    }

    /**
     * Fixed to false, and final, so no subclass can switch the base class into test mode through
     * this hook.
     */
    @Override
    protected final boolean isTestMode() {
        return false;
    }

    /**
     * Android calls this before onCreate, so everything done here is ready before the first line
     * of onCreate runs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // HSConfig is initialized here, before onCreate, so the HSConfig reads in
        // onCreate run after it.
        HSConfig.init();
        // Multidex has to be installed in attachBaseContext so that classes kept in secondary dex
        // files can be loaded by the time onCreate and the libraries it calls refer to them.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation or a system language change, reruns this.
        // The locale is read again from LanguageUtils so the field matches the app's current
        // language setting.
        locale = LanguageUtils.getAppLocale();
    }

    @Override
    public void onCreate() {
        // The theme is applied before super.onCreate and before every other start-up step.
        setTheme(R.style.dc);
        super.onCreate();

        // Published only after super.onCreate, so getInstance returns null to anything that the
        // base class runs during its own onCreate.
        instance = this;

        // Runs in every process, before the process-name branch below, so both the main and the
        // work process get the adapter.
        FrameworkAdapter.init(this);

        // The debug tool is set up only when the app runs in debug mode.
        if (DebugUtils.isDebugMode(getApplicationContext())) {
            DebugTool.init(getApplicationContext());
        }
        Logger.debug(new StringBuilder("AutoPilot initialize\uff0cconfigFileName=").append("autopilot.json").toString());
        // The labelled block allows an early exit with "break autopilotInit". Leaving the block
        // skips the rest of the Autopilot setup and continues at the vector-drawable call below.
        // When Autopilot.context is already set in this process, the whole setup is skipped, so it
        // runs at most once per process.
        autopilotInit:
        {
            if (Autopilot.context != null) {
                Logger.debug("AutoPilot has inited.");
            } else {
                Autopilot.context = getApplicationContext();
                // The empty check is made on the literal file name. With this non-empty literal,
                // the else branch is the one taken, and AutopilotAssistService would be started
                // only if that name were empty.
                if (TextUtils.isEmpty("autopilot.json")) {
                    AutopilotAssistService.start(Autopilot.context);
                } else {
                    // The file name and the enabled flag are set, and AutopilotHolder receives the
                    // same context, before the provider call below that initializes the session.
                    AutopilotConfig.configFileName = "autopilot.json";
                    AutopilotConfig.configFileEnabled = true;
                    AutopilotHolder.context = Autopilot.context;
                    Context autopilotContext = Autopilot.context;
                    // Sends METHOD_INITIALIZE to SessionProvider's content URI, with no extras.
                    // The call uses autopilotContext, so Autopilot.context must be assigned above
                    // before this line runs.
                    ProviderUtils.call(autopilotContext, SessionProvider.getContentUri(autopilotContext), "METHOD_INITIALIZE", null);
                    // Registering on the application means the watcher receives the lifecycle
                    // callbacks of every activity that starts in this process from now on.
                    registerActivityLifecycleCallbacks(new Autopilot.ActivityWatcher());
                    // Shows the Autopilot device id in a notification
                    if (DebugUtils.isDebugMode(Autopilot.context)
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Notification.Builder.build() exists only from API 16 (JELLY_BEAN), which
                        // is why the version check sits in the condition above, together with the
                        // debug-mode check.
                        PackageManager packageManager = Autopilot.context.getPackageManager();
                        String deviceId = AutopilotPreferences.getDeviceId(Autopilot.context);
                        Notification.Builder builder = new Notification.Builder(Autopilot.context);
                        ApplicationInfo applicationInfo;
                        try {
                            applicationInfo = packageManager.getApplicationInfo(Autopilot.context.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            // Without ApplicationInfo there is no icon to use for the
                            // notification. The break leaves the whole labelled block, and
                            // start-up continues with the next step.
                            break autopilotInit;
                        }
                        // The notification shows the device id and uses the app icon. Auto-cancel
                        // is off, so a tap leaves it in place. It is posted under a fixed id, so
                        // posting it again replaces the earlier one instead of adding a second
                        // notification.
                        Notification notification = builder.setContentTitle("Autopilot device-id:").setContentText(deviceId)
                                .setSmallIcon(applicationInfo.icon).setAutoCancel(false)
                                .setWhen(System.currentTimeMillis()).build();
                        ((NotificationManager) Autopilot.context.getSystemService(Context.NOTIFICATION_SERVICE))
                                .notify(13274989, notification);
                    }
                }
            }
        }

        // Lets AppCompat load vector drawables that are referenced from resources. It is set here,
        // before any activity of this process inflates views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Crash reporting starts in every process. In the main process this happens before the
        // default uncaught-exception handler is captured below, so the captured handler is
        // whatever is installed after this call.
        Fabric.with(this, new Crashlytics());

        // Three arguments are passed. The first is the Application/Modules/AutoActive flag, which
        // defaults to false. The second is the questionnaire WebAddress string, read only when its
        // WhetherShow flag is true and otherwise an empty string. The third is the provider of the
        // service's notification. These config reads rely on the HSConfig.init call in
        // attachBaseContext having already run.
        PermanentServiceManager.init(HSConfig.optBoolean(false,
                new String[]{"Application", "Modules", "AutoActive"}),
                HSConfig.optBoolean(false,
                        new String[]{"Application", "Questionnaire", "UninstallQuestionnaire", "WhetherShow"})
                        ? HSConfig.getString("Application", "Questionnaire", "UninstallQuestionnaire", "WebAddress")
                        : "", new PermanentService.NotificationProvider() {
                    @Override
                    public final Notification getNotification() {
                        // Returns null when the notification toggle switch in the settings is
                        // closed; otherwise it builds the toggle notification through
                        // NotificationToggleManager.
                        Notification notification;
                        if (!SettingProvider.isNotificationToggleSwitchOpen(HSApplication.getContext())) {
                            notification = null;
                        } else {
                            NotificationToggleManager toggleManager = NotificationToggleManager.getInstance();
                            // Any pending bitmap cache clear is cancelled before building and a
                            // new one is posted 1s later, so at most one clear is queued on this
                            // handler. For example, calls at 0s and 0.5s leave a single clear at 1.5s.
                            toggleManager.handler.removeCallbacks(toggleManager.clearBitmapCache);
                            // The notification is built between the cancel and the new post, so
                            // the bitmap cache cannot be cleared while this build is still using
                            // it.
                            notification = toggleManager.buildNotification();
                            toggleManager.handler.postDelayed(toggleManager.clearBitmapCache, 1000L);
                        }
                        return notification;
                    }

                    @Override
                    public final int getNotificationId() {
                        NotificationToggleManager.getInstance();
                        return 103912;
                    }
                });

        // The process name is compared with the package name, ignoring case. Only the process
        // whose name equals the package, the main process, enters this branch.
        if (getCurrentProcessName().equalsIgnoreCase(getPackageName())) {
            // The current handler is saved into the field before it is replaced, so the new
            // handler can pass each crash on to it afterwards.
            defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(
                    new Thread.UncaughtExceptionHandler() {
                        @Override
                        public void uncaughtException(Thread thread, Throwable ex) {
                            // Saving the config store is best effort. Any exception it throws is
                            // swallowed, so a failed save never stops the original crash from
                            // reaching the saved handler below.
                            try {
                                ConfigStore.save();
                            } catch (Exception ignored) {
                            }
                            defaultExceptionHandler.uncaughtException(thread, ex);
                        }
                    });

            //upgrade for old versions
            if (LaunchInfo.isFirstLaunch()) {
                // Written only on first launch. Later launches leave whatever value is already
                // stored under this key untouched.
                PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_smart_locker_upgrade")
                        .putBoolean("PREF_KEY_IS_UPGRADED_FROM_OLD_SMART_LOCKER", false);
            }

            // GoldenEye is initialized before setupCableAds, because that method activates and
            // deactivates placements through it right away.
            GoldenEye.init(this);
            setupCableAds();
            OrganizerRecommendContent.addToPlacements();
            // Each change to the remove-ads state reruns setupCableAds. The Handler is created
            // here on the main thread during onCreate, so onChange is delivered on the main
            // looper.
            RemoveAdsManager.getInstance().registerObserver(new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    setupCableAds();
                }
            });

            // The listener reacts to session boundaries. onSessionEnd clears the boost result, and
            // onSessionStart records the memory baseline for the new session.
            SessionMonitor sessionMonitor = new SessionMonitor(this, new SessionMonitor.Listener() {
                @Override
                public void onSessionEnd() {
                    // Reset only when a boost happened; otherwise the stored flag and result are
                    // left alone.
                    if (NormalBoostProvider.isBoosted()) {
                        NormalBoostProvider.setBoosted(false);
                        NormalBoostProvider.clearBoostResult();
                    }
                }

                @Override
                public void onSessionStart(int newSessionNumber) {
                    // Skips a session number that has already been handled. For example, with 5
                    // stored, a second start notice for session 5 returns here. Session 6 stores 6
                    // first and then resets the boosted flag and records the current memory usage.
                    // The default of -1 means the first session is always processed.
                    if (PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_session").getInt("PREF_KEY_SESSION_ID", -1) == newSessionNumber) {
                        return;
                    }
                    PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_session").putInt("PREF_KEY_SESSION_ID", newSessionNumber);

                    NormalBoostProvider.setBoosted(false);

                    NormalBoostProvider.setLastMemoryUsage(MemoryUsageHelper.getInstance().getMemoryUsage());
                }
            });
            // The observers are created only if they are missing, so an existing observer object
            // is reused rather than replaced.
            if (sessionMonitor.startObserver == null) {
                sessionMonitor.startObserver = new SessionMonitor.SessionStartObserver(sessionMonitor);
            }
            if (sessionMonitor.endObserver == null) {
                sessionMonitor.endObserver = new SessionMonitor.SessionEndObserver(sessionMonitor);
            }
            // Both observers are registered with notifyForDescendants set to true, so changes
            // under the session start and end URIs also reach them. The resolver used is the
            // monitor's own context.
            sessionMonitor.context.getContentResolver().registerContentObserver(
                    SessionProviderUtils.getSessionStartUri(sessionMonitor.context), true,
                    sessionMonitor.startObserver);
            sessionMonitor.context.getContentResolver().registerContentObserver(
                    SessionProviderUtils.getSessionEndUri(sessionMonitor.context), true,
                    sessionMonitor.endObserver);

            // The purchase listener and the callback handler are set before iapManager.start(), so
            // results produced once it starts already reach PurchaseResetCallback and
            // RemoveAdsManager.
            RemoveAdsManager removeAdsManager = RemoveAdsManager.getInstance();

            IapManager.Holder.getInstance();
            IapManager iapManager = IapManager.Holder.getInstance();
            iapManager.purchaseListener = new PurchaseResetCallback(removeAdsManager);
            iapManager.callbackHandler = IapThreads.getHandler((Handler) null);
            iapManager.start();

            DeviceCommonManager.init();

            // Permission singletons are assigned directly. Each start of the main process replaces
            // any instance that was there.
            PermissionManager.instance = new PermissionManager();
            PermissionChecker.instance = new PermissionChecker();

            ProcessInitializer.init();

            // The receiver is registered only while the hint has not been shown. It stays
            // registered after it shows the hint, which is why onReceive checks the same flag
            // again.
            if (!PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_guide").getBoolean("PREF_KEY_HAVE_SHOWED_USER_LEAVE_TOAST_HINT", false)) {
                IntentFilter filter = new IntentFilter();
                // The platform sends this broadcast when system dialogs close. The receiver acts
                // only when the "reason" extra equals "homekey".
                filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                registerReceiver(new BroadcastReceiver() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String reason = intent.getStringExtra("reason");
                        if (!TextUtils.isEmpty(reason)) {
                            // The flag is checked again because the receiver outlives the first
                            // toast. For example, after two presses of the home key, the first
                            // shows the toast and stores true, and the second finds true and does
                            // nothing.
                            if (reason.equals("homekey") && !PreferenceHelper.getInstance(getContext(), "optimizer_guide").getBoolean("PREF_KEY_HAVE_SHOWED_USER_LEAVE_TOAST_HINT", false)) {
                                // The toast uses a custom layout. Its text view is found by id and
                                // given the hint string before the toast is shown for a short
                                // time.
                                View toastView = View.inflate(getContext(), R.layout.m1, null);
                                TextView content = (TextView) toastView.findViewById(R.id.as6);
                                content.setText(R.string.kj);
                                Toast toast = new Toast(getContext());
                                toast.setView(toastView);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.show();
                                // The flag is stored after show(), which keeps the hint to a
                                // single display per install.
                                PreferenceHelper.getInstance(getContext(), "optimizer_guide").putBoolean("PREF_KEY_HAVE_SHOWED_USER_LEAVE_TOAST_HINT", true);
                            }
                        }
                    }
                }, filter);
            }

            // Register session listener
            IntentFilter sessionIntentFilter = new IntentFilter();
            // One receiver handles the session start, session end and attribution result actions.
            // It is registered with BroadcastPermission, so only senders that hold that permission
            // reach it, and with a null handler, so onReceive runs on the main thread.
            sessionIntentFilter.addAction("hs.app.session.SESSION_START");
            sessionIntentFilter.addAction("hs.app.session.SESSION_END");
            sessionIntentFilter.addAction("hs.app.appsflyer.result");
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("hs.app.session.SESSION_START".equals(intent.getAction())) {
                        //check premium
                        RemoveAdsManager adsManager = RemoveAdsManager.getInstance();
                        IapManager.Holder.getInstance();
                        PurchaseQueryCallback queryCallback = new PurchaseQueryCallback(adsManager);
                        // At each session start the purchases are queried again on the IAP work
                        // looper. PurchaseQueryCallback reports the result back to
                        // RemoveAdsManager.
                        new com.ihs.iap.workflow.task.QueryPurchaseTask(IapThreads.workHandler.getLooper()).execute(queryCallback);

                        // The alert manager is marked as being in a session. When a "RateAlert"
                        // exists, it is marked ready; when there is none, nothing else happens.
                        com.ihs.app.alerts.impl.AlertManager alertManager = com.ihs.app.alerts.impl.AlertManager.getInstance();
                        alertManager.sessionStarted = true;
                        com.ihs.app.alerts.impl.Alert rateAlert = alertManager.getAlert("RateAlert");
                        if (rateAlert != null) {
                            rateAlert.ready = true;
                        }

                        HSAnalytics.logEvent("App_Started");

                        // Cache cleanup is posted 10,000 ms after the session start and then runs
                        // on a new thread at minimum priority, so it stays off the main thread and
                        // away from the start of the session.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Thread thread = new Thread(new CacheCleanupTask());
                                thread.setPriority(Thread.MIN_PRIORITY);
                                thread.start();
                            }
                        }, 10000L);
                    } else if ("hs.app.session.SESSION_END".equals(intent.getAction())) {
                        // A session end clears the device cache utilities' data in the main
                        // process.
                        DeviceCacheUtils.clear();
                    } else if ("hs.app.appsflyer.result".equals(intent.getAction())) {
                        // Maps the attribution status to a label: NON_ORGANIC gives "non-organic",
                        // ORGANIC gives "organic", and any other status value keeps "unknown".
                        // Only the fields that are not empty are added to the event. For example,
                        // an organic install with an empty media source and campaign "c1" logs
                        // af_status "organic" and campaign "c1".
                        AnalyticsPublisher.PublishData appsFlyerPublishData = new AnalyticsPublisher.PublishData(AppsFlyerData.get(OptimizerApplication.this));

                        String afStatus = "unknown";
                        int status = appsFlyerPublishData.status;
                        if (status == AnalyticsPublisher.PublishData.Status.NON_ORGANIC) {
                            afStatus = "non-organic";
                        } else if (status == AnalyticsPublisher.PublishData.Status.ORGANIC) {
                            afStatus = "organic";
                        }
                        Map<String, String> dataReportInfo = new HashMap<>();
                        dataReportInfo.put("af_status", afStatus);
                        if (!TextUtils.isEmpty(appsFlyerPublishData.mediaSource)) {
                            dataReportInfo.put("media_source", appsFlyerPublishData.mediaSource);
                        }
                        if (!TextUtils.isEmpty(appsFlyerPublishData.campaignId)) {
                            dataReportInfo.put("campaign_id", appsFlyerPublishData.campaignId);
                        }
                        if (!TextUtils.isEmpty(appsFlyerPublishData.campaign)) {
                            dataReportInfo.put("campaign", appsFlyerPublishData.campaign);
                        }
                        if (!TextUtils.isEmpty(appsFlyerPublishData.agency)) {
                            dataReportInfo.put("agency", appsFlyerPublishData.agency);
                        }
                        HSAnalytics.logEvent("App_Media_Source", dataReportInfo);
                        PreferenceHelper settingPreference = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_module_open_state");
                        // The marker key is written before the check on the call assistant, so
                        // this block runs once per install. "UserLevel_CallAss_Invisible" is
                        // logged only when the call assistant is disabled on that first pass.
                        if (!settingPreference.contains("PREF_KEY_HAS_RECORDED_MODULE_STATE")) {
                            settingPreference.putBoolean("PREF_KEY_HAS_RECORDED_MODULE_STATE", true);
                            boolean callAssistantEnabled = CallAssistantUtils.isEnabled();
                            if (!callAssistantEnabled) {
                                HSAnalytics.logEvent("UserLevel_CallAss_Invisible");
                            }
                        }
                    }
                }
            }, sessionIntentFilter, BroadcastPermission.get(this), null);

            // Rule objects are created once and the same instance is handed to several managers
            // below. Any state a rule keeps is therefore seen by every manager that holds it.
            com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerRecommendRule notificationOrganizerRecommendPolicy = new com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerRecommendRule();
            com.bridazo.test.module.appprotect.recommendrule.AppProtectRecommendRule appProtectRecommendPolicy = new com.bridazo.test.module.appprotect.recommendrule.AppProtectRecommendRule();
            com.bridazo.test.permission.recommendrule.PermissionRecommendRule permissionRecommendPolicy = new com.bridazo.test.permission.recommendrule.PermissionRecommendRule();
            com.bridazo.test.permission.recommendrule.PermissionGuideRule permissionGuideRecommendPolicy = new com.bridazo.test.permission.recommendrule.PermissionGuideRule();
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendRule smartLockerRecommendPolicy = new com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendRule();
            com.bridazo.test.module.messagesecurity.recommendrule.MessageSecurityRecommendRule messageSecurityRecommendPolicy = new com.bridazo.test.module.messagesecurity.recommendrule.MessageSecurityRecommendRule();
            // SmartLocker receives the two shared recommend rules, appProtect and
            // notificationOrganizer, plus nine rule objects of its own that are created inline.
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(appProtectRecommendPolicy);
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(notificationOrganizerRecommendPolicy);
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(new com.bridazo.test.module.memoryboost.recommendrule.MemoryBoostLockerRule());
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(new com.bridazo.test.module.batterysaver.recommendrule.BatterySaverLockerRule());
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(new com.bridazo.test.module.cpucooler.recommendrule.CpuCoolerLockerRule());
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(new com.bridazo.test.module.security.recommendrule.SecurityLockerRule());
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(new com.bridazo.test.module.security.recommendrule.SecurityScanLockerRule());
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(new com.bridazo.test.module.security.recommendrule.SecurityVirusLockerRule());
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(new com.bridazo.test.module.whostealdata.recommendrule.WhoStealDataLockerRule());
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(new com.bridazo.test.module.junkclean.recommendrule.JunkCleanLockerRule());
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager.getInstance().addRule(new com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerLockerRule());

            // Six main-screen rules are created once here and shared across the primary, secondary
            // and tertiary managers.
            com.bridazo.test.module.appprotect.recommendrule.AppProtectMainRule appProtectMainPolicy = new com.bridazo.test.module.appprotect.recommendrule.AppProtectMainRule();
            com.bridazo.test.permission.recommendrule.PermissionMainRule permissionMainPolicy = new com.bridazo.test.permission.recommendrule.PermissionMainRule();
            com.bridazo.test.permission.recommendrule.PermissionAccessMainRule permissionAccessMainPolicy = new com.bridazo.test.permission.recommendrule.PermissionAccessMainRule();
            com.bridazo.test.module.security.recommendrule.SecurityMainRule securityMainPolicy = new com.bridazo.test.module.security.recommendrule.SecurityMainRule();
            com.bridazo.test.module.smartlocker.recommendrule.SmartLockerMainRule smartLockerMainPolicy = new com.bridazo.test.module.smartlocker.recommendrule.SmartLockerMainRule();
            com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerMainRule notificationOrganizerMainPolicy = new com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerMainRule();

            // The call assistant rule is registered only with the primary manager; the other six
            // rules here are the shared instances.
            com.bridazo.test.main.recommend.primary.PrimaryRecommendManager.Holder.getInstance().addRule(new com.bridazo.test.module.callassistant.recommendrule.CallAssistantMainRule());
            com.bridazo.test.main.recommend.primary.PrimaryRecommendManager.Holder.getInstance().addRule(appProtectMainPolicy);
            com.bridazo.test.main.recommend.primary.PrimaryRecommendManager.Holder.getInstance().addRule(permissionAccessMainPolicy);
            com.bridazo.test.main.recommend.primary.PrimaryRecommendManager.Holder.getInstance().addRule(permissionMainPolicy);
            com.bridazo.test.main.recommend.primary.PrimaryRecommendManager.Holder.getInstance().addRule(securityMainPolicy);
            com.bridazo.test.main.recommend.primary.PrimaryRecommendManager.Holder.getInstance().addRule(smartLockerMainPolicy);
            com.bridazo.test.main.recommend.primary.PrimaryRecommendManager.Holder.getInstance().addRule(notificationOrganizerMainPolicy);

            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(appProtectMainPolicy);
            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(permissionAccessMainPolicy);
            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(permissionMainPolicy);
            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(securityMainPolicy);
            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(smartLockerMainPolicy);
            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(notificationOrganizerMainPolicy);
            // Besides the six shared rules, the secondary manager gets four rule objects of its
            // own: memory boost, CPU cooler, battery saver and junk clean.
            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(new com.bridazo.test.module.memoryboost.recommendrule.MemoryBoostMainRule());
            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(new com.bridazo.test.module.cpucooler.recommendrule.CpuCoolerMainRule());
            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(new com.bridazo.test.module.batterysaver.recommendrule.BatterySaverMainRule());
            com.bridazo.test.main.recommend.secondary.SecondaryRecommendManager.Holder.getInstance().addRule(new com.bridazo.test.module.junkclean.recommendrule.JunkCleanMainRule());

            com.bridazo.test.main.recommend.tertiary.TertiaryRecommendManager.Holder.getInstance().addRule(appProtectMainPolicy);
            com.bridazo.test.main.recommend.tertiary.TertiaryRecommendManager.Holder.getInstance().addRule(permissionAccessMainPolicy);
            com.bridazo.test.main.recommend.tertiary.TertiaryRecommendManager.Holder.getInstance().addRule(permissionMainPolicy);
            com.bridazo.test.main.recommend.tertiary.TertiaryRecommendManager.Holder.getInstance().addRule(securityMainPolicy);
            com.bridazo.test.main.recommend.tertiary.TertiaryRecommendManager.Holder.getInstance().addRule(smartLockerMainPolicy);
            com.bridazo.test.main.recommend.tertiary.TertiaryRecommendManager.Holder.getInstance().addRule(notificationOrganizerMainPolicy);

            // The app protect manager shares the SmartLocker, notification organizer and
            // permission recommend rules with the other managers.
            com.bridazo.test.module.appprotect.recommendrule.AppProtectRecommendManager.getInstance().addRule(smartLockerRecommendPolicy);
            com.bridazo.test.module.appprotect.recommendrule.AppProtectRecommendManager.getInstance().addRule(notificationOrganizerRecommendPolicy);
            com.bridazo.test.module.appprotect.recommendrule.AppProtectRecommendManager.getInstance().addRule(permissionRecommendPolicy);

            // Lucky draw gets five of the shared recommend rules. The work process registers its
            // own instances with this manager in its own process.
            com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(smartLockerRecommendPolicy);
            com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(notificationOrganizerRecommendPolicy);
            com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(appProtectRecommendPolicy);
            com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(permissionRecommendPolicy);
            com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(permissionGuideRecommendPolicy);

            // The done page recommend manager gets SmartLocker, notification organizer and the
            // message security rule; the message security rule is registered only here.
            com.bridazo.test.module.donepage.recommend.manager.DonePageRecommendManager.getInstance().addRule(smartLockerRecommendPolicy);
            com.bridazo.test.module.donepage.recommend.manager.DonePageRecommendManager.getInstance().addRule(notificationOrganizerRecommendPolicy);
            com.bridazo.test.module.donepage.recommend.manager.DonePageRecommendManager.getInstance().addRule(messageSecurityRecommendPolicy);

            //donepage recommend list
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.appmanagement.recommend.AppManagementDonePageItem());
            // Each done page item is a fresh instance, and the list manager receives them in the
            // order of these lines.
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.appprotect.recommendrule.AppProtectDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.batterysaver.recommendrule.BatterySaverDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.cpucooler.recommendrule.CpuCoolerDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.donepage.recommend.DonePageRecommendItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.filescan.recommend.FileScanDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.gameboost.recommend.GameBoostDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.junkclean.recommendrule.JunkCleanDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.memoryboost.recommendrule.MemoryBoostDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerAccessDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.security.recommendrule.SecurityDonePageItem());
            com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager.getInstance().addItem(new com.bridazo.test.module.smartlocker.recommendrule.SmartLockerDonePageItem());

            // Scan result list items
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.appprotect.promote.AppProtectScanResultItem());
            // Scan result promote items are added in the order of these lines; each one is a new
            // object.
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.security.scanresult.item.SecurityTipItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.callassistant.promote.CallAssistantScanResultItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.smartlocker.promote.SmartLockerScanResultItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.security.scanresult.item.SecurityCheckItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.security.scanresult.item.SecurityAdviceItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.callassistant.promote.CallAssistantBlockScanResultItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.appprotect.promote.AppProtectPrivacyScanResultItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.security.scanresult.item.SecurityNoticeItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.smartlocker.promote.SmartLockerChargingScanResultItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.security.scanresult.item.SecurityReminderItem());
            com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager.getInstance().addItem(new com.bridazo.test.module.security.scanresult.item.SecuritySuggestionItem());

            // The security engine is initialized after all the registrations above.
            com.bridazo.test.module.security.engine.SecurityEngine.init();

            // The install time is stored only on first launch, so later launches keep the original
            // timestamp.
            if (LaunchInfo.isFirstLaunch()) {
                PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_app_info").putLong("PREF_KEY_INSTALLATION_DATE", System.currentTimeMillis());
            }
        } else {
            // Only the process named after the package plus ":work" runs this setup. A process
            // that matches neither name skips both branches and goes straight to the locale step
            // at the end.
            if (getCurrentProcessName().equals(getPackageName() + ":work")) {
                // The usage monitor is initialized before it is started.
                com.ihs.device.monitor.usage.stats.UsageMonitor.getInstance().init();
                com.ihs.device.monitor.usage.stats.UsageMonitor.getInstance().start();
                HSCompetitorStatisticsManager.Holder.getInstance();
                DeviceCommonManager.init();
                ProcessInitializer.init();
                com.bridazo.test.module.gameboost.data.GameDataManager.init();
                AppProtectManager.init();
                com.bridazo.test.module.gameboost.GameBoostManager.instance = new com.bridazo.test.module.gameboost.GameBoostManager();
                com.bridazo.test.module.messagesecurity.MessageSecurityManager.instance = new com.bridazo.test.module.messagesecurity.MessageSecurityManager();
                // The battery monitor and, below, the call assistant manager are created only when
                // their field is null. The call assistant manager also requires the call assistant
                // to be enabled. The other managers here are assigned unconditionally.
                if (com.bridazo.test.module.batterymonitor.BatteryMonitorManager.instance == null) {
                    com.bridazo.test.module.batterymonitor.BatteryMonitorManager.instance = new com.bridazo.test.module.batterymonitor.BatteryMonitorManager();
                }
                com.bridazo.test.module.chargingreport.ChargingReportManager.Holder.getInstance();
                NotificationToggleManager.initialize();
                com.bridazo.test.module.notificationorganizer.NotificationOrganizerManager.init();
                com.bridazo.test.module.messagesecurity.MessageSecurityObserver.instance = new com.bridazo.test.module.messagesecurity.MessageSecurityObserver();
                com.bridazo.test.module.appinstallationmonitor.AppInstallationMonitor.instance = new com.bridazo.test.module.appinstallationmonitor.AppInstallationMonitor();
                com.bridazo.test.module.security.scheduledscan.ScheduledScanManager.instance = new com.bridazo.test.module.security.scheduledscan.ScheduledScanManager();
                RecentAppProvider.init();
                com.bridazo.test.module.monitor.ModuleMonitor.instance = new com.bridazo.test.module.monitor.ModuleMonitor();
                if (CallAssistantUtils.isEnabled() && com.bridazo.test.module.callassistant.CallAssistantManager.instance == null) {
                    com.bridazo.test.module.callassistant.CallAssistantManager.instance = new com.bridazo.test.module.callassistant.CallAssistantManager();
                }
                com.bridazo.test.module.callassistant.messageassistant.MessageAssistantManager.instance = new com.bridazo.test.module.callassistant.messageassistant.MessageAssistantManager();

                // This process has its own GoldenEye state, so GoldenEye is initialized here
                // before setupPromoteCard uses it. The observer below reruns setupPromoteCard on
                // each change to the remove-ads state.
                GoldenEye.init(this);
                setupPromoteCard();
                RemoveAdsManager.getInstance().registerObserver(new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        setupPromoteCard();
                    }
                });

                // Keeps "Freeze" in step with app protect. onEnabled initializes GoldenEye again
                // before activating the placement, and onDisabled deactivates it.
                AppProtectManager.getInstance().stateListener = new AppProtectManager.StateListener() {
                    @Override
                    public void onEnabled() {
                        GoldenEye.init(OptimizerApplication.this);
                        GoldenEye.activatePlacements("Freeze");
                    }

                    @Override
                    public void onDisabled() {
                        GoldenEye.deactivatePlacements("Freeze");
                    }
                };

                // These recommend rules are new objects in the work process; they are separate
                // from the main-process instances of the same classes.
                com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendRule smartLockerRecommendPolicy = new com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendRule();
                com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerRecommendRule notificationOrganizerRecommendPolicy = new com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerRecommendRule();
                com.bridazo.test.permission.recommendrule.PermissionRecommendRule permissionRecommendPolicy = new com.bridazo.test.permission.recommendrule.PermissionRecommendRule();
                com.bridazo.test.permission.recommendrule.PermissionGuideRule permissionGuideRecommendPolicy = new com.bridazo.test.permission.recommendrule.PermissionGuideRule();
                com.bridazo.test.module.appprotect.recommendrule.AppProtectRecommendRule appProtectRecommendPolicy = new com.bridazo.test.module.appprotect.recommendrule.AppProtectRecommendRule();
                // Fast boost gets all five recommend rules, and residual junk gets the same five
                // right after.
                com.bridazo.test.module.fastboost.recommend.FastBoostRecommendManager.getInstance().addRule(appProtectRecommendPolicy);
                com.bridazo.test.module.fastboost.recommend.FastBoostRecommendManager.getInstance().addRule(smartLockerRecommendPolicy);
                com.bridazo.test.module.fastboost.recommend.FastBoostRecommendManager.getInstance().addRule(notificationOrganizerRecommendPolicy);
                com.bridazo.test.module.fastboost.recommend.FastBoostRecommendManager.getInstance().addRule(permissionRecommendPolicy);
                com.bridazo.test.module.fastboost.recommend.FastBoostRecommendManager.getInstance().addRule(permissionGuideRecommendPolicy);
                com.bridazo.test.module.junkclean.residualjunk.ResidualJunkRecommendManager.getInstance().addRule(smartLockerRecommendPolicy);
                com.bridazo.test.module.junkclean.residualjunk.ResidualJunkRecommendManager.getInstance().addRule(notificationOrganizerRecommendPolicy);
                com.bridazo.test.module.junkclean.residualjunk.ResidualJunkRecommendManager.getInstance().addRule(appProtectRecommendPolicy);
                com.bridazo.test.module.junkclean.residualjunk.ResidualJunkRecommendManager.getInstance().addRule(permissionRecommendPolicy);
                com.bridazo.test.module.junkclean.residualjunk.ResidualJunkRecommendManager.getInstance().addRule(permissionGuideRecommendPolicy);
                // The unlock manager gets three shared rules plus three rule objects of its own:
                // lucky draw, memory boost unlock and CPU cooler.
                com.bridazo.test.module.appprotect.recommendrule.AppProtectUnlockRecommendManager.getInstance().addRule(smartLockerRecommendPolicy);
                com.bridazo.test.module.appprotect.recommendrule.AppProtectUnlockRecommendManager.getInstance().addRule(notificationOrganizerRecommendPolicy);
                com.bridazo.test.module.appprotect.recommendrule.AppProtectUnlockRecommendManager.getInstance().addRule(permissionRecommendPolicy);
                com.bridazo.test.module.appprotect.recommendrule.AppProtectUnlockRecommendManager.getInstance().addRule(new com.bridazo.test.luckydraw.recommend.LuckyDrawRule());
                com.bridazo.test.module.appprotect.recommendrule.AppProtectUnlockRecommendManager.getInstance().addRule(new com.bridazo.test.module.memoryboost.recommendrule.MemoryBoostUnlockRule());
                com.bridazo.test.module.appprotect.recommendrule.AppProtectUnlockRecommendManager.getInstance().addRule(new com.bridazo.test.module.cpucooler.recommendrule.CpuCoolerLockerRule());
                com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(smartLockerRecommendPolicy);
                com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(notificationOrganizerRecommendPolicy);
                com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(appProtectRecommendPolicy);
                com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(permissionRecommendPolicy);
                com.bridazo.test.luckydraw.recommend.LuckyDrawRecommendManager.getInstance().addRule(permissionGuideRecommendPolicy);

                // User-present rules run on the user-present manager. The external manager below
                // holds its own list.
                com.bridazo.test.module.userpresent.UserPresentRuleManager.getInstance().addRule(new com.bridazo.test.module.messagesecurity.recommendrule.MessageSecurityPresentRule());
                com.bridazo.test.module.userpresent.UserPresentRuleManager.getInstance().addRule(new com.bridazo.test.module.chargingreport.recommendrule.ChargingReportPresentRule());
                com.bridazo.test.module.userpresent.UserPresentRuleManager.getInstance().addRule(new com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerPresentRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.security.install.SecurityInstallRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.appprotect.privacyrisk.PrivacyRiskInstallRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.gameboost.GameBoostInstallRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.junkclean.installedapkfiledeletion.InstalledApkDeletionRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.appinstallationmonitor.AppInstallationNotifyRule());
                com.bridazo.test.module.appinstallationmonitor.AppUninstallRuleManager.getInstance().addRule(new com.bridazo.test.module.junkclean.residualjunk.ResidualJunkUninstallRule());
                com.bridazo.test.module.userpresent.UserPresentRuleManager.getInstance().addRule(new com.bridazo.test.module.messagesecurity.recommendrule.MessageSecurityPresentRule());
                com.bridazo.test.module.userpresent.UserPresentRuleManager.getInstance().addRule(new com.bridazo.test.module.chargingreport.recommendrule.ChargingReportPresentRule());
                com.bridazo.test.module.userpresent.UserPresentRuleManager.getInstance().addRule(new com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerPresentRule());
                com.bridazo.test.module.userpresent.UserPresentRuleManager.getInstance().addRule(new com.bridazo.test.module.security.recommendrule.SecurityPresentRule());
                com.bridazo.test.module.userpresent.UserPresentRuleManager.getInstance().addRule(new com.bridazo.test.module.junkclean.recommendrule.external.JunkCleanExternalRule());
                com.bridazo.test.module.userpresent.UserPresentRuleManager.getInstance().addRule(new com.bridazo.test.module.notificationorganizer.recommendrule.NotificationOrganizerPresentGuideRule());
                // The external manager gets junk clean and memory boost rule objects. The module
                // recommend manager gets two separate instances further down.
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.junkclean.recommendrule.external.JunkCleanExternalPresentRule());
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.junkclean.recommendrule.external.JunkCleanExternalSizeRule());
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.memoryboost.externalrecommend.MemoryBoostExternalRule());
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.memoryboost.externalrecommend.MemoryBoostExternalTimeRule());
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.memoryboost.externalrecommend.MemoryBoostExternalUsageRule());
                com.bridazo.test.module.recommend.ModuleRecommendManager.getInstance().addRule(new com.bridazo.test.module.junkclean.recommendrule.external.JunkCleanExternalRule());
                com.bridazo.test.module.recommend.ModuleRecommendManager.getInstance().addRule(new com.bridazo.test.module.security.recommendrule.SecurityPresentRule());
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.whostealdata.recommendrule.WhoStealDataPresentRule());
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.security.recommendrule.SecurityRiskPresentRule());
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.security.recommendrule.SecurityScanPresentRule());
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.cpucooler.recommendrule.CpuCoolerPresentRule());
                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.security.recommendrule.SecurityPresentRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.security.install.SecurityInstallRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.appprotect.privacyrisk.PrivacyRiskInstallRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.gameboost.GameBoostInstallRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.junkclean.installedapkfiledeletion.InstalledApkDeletionRule());
                com.bridazo.test.module.appinstallationmonitor.AppInstallRuleManager.getInstance().addRule(new com.bridazo.test.module.security.securityreport.SecurityReportInstallRule());
                com.bridazo.test.module.appinstallationmonitor.AppUninstallRuleManager.getInstance().addRule(new com.bridazo.test.module.junkclean.residualjunk.ResidualJunkUninstallRule());

                // The SmartLocker battery rule is added to the battery state monitor's own rule
                // manager, not through a getInstance() call.
                com.bridazo.test.module.batterymonitor.BatteryStateMonitor batteryStateMonitor = com.bridazo.test.module.batterymonitor.BatteryStateMonitor.getInstance();
                com.bridazo.test.module.smartlocker.recommendrule.SmartLockerBatteryRule smartLockerBatteryPolicy = new com.bridazo.test.module.smartlocker.recommendrule.SmartLockerBatteryRule();
                batteryStateMonitor.ruleManager.addRule(smartLockerBatteryPolicy);

                com.bridazo.test.module.userpresent.UserPresentExternalRuleManager.getInstance().addRule(new com.bridazo.test.module.batterysaver.recommendrule.BatterySaverPresentRule());

                registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The network state broadcast is sticky, so registering delivers the last
                        // stored value immediately. Skipping that first delivery means only
                        // changes after start-up are counted.
                        if (isInitialStickyBroadcast()) {
                            return;
                        }
                        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        // "WiFiSwitched" is logged only when the new state is CONNECTED;
                        // disconnects are ignored.
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            HSAnalytics.logEvent("WiFiSwitched");
                        }
                    }
                }, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

                // Holds the time of the last daily report, shared by the session-end receiver's
                // threads.
                final PreferenceHelper flurryPrefs = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_notification_flurry");
                // Each session end starts a new thread at minimum priority, so the preference
                // reads and analytics calls run off the main thread.
                registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Report at most once per day
                                if (TimeUtils.isSameDay(flurryPrefs.getLong("PREF_KEY_LAST_FLURRY_TIME", 0L), System.currentTimeMillis())) {
                                    return;
                                }
                                // The timestamp is stored only when notification access is
                                // enabled. For example, if access is off when a session ends,
                                // nothing is stored, and a later session end on the same day
                                // checks again.
                                if (NotificationAccessUtils.isEnabled(HSApplication.getContext())) {
                                    HSAnalytics.logEvent(
                                            "NotificationAuthority_Enabled", "NotificationOrganizer_Off",
                                            String.valueOf(!NotificationOrganizerProvider.isOrganizerEnabled()));
                                    flurryPrefs.putLong("PREF_KEY_LAST_FLURRY_TIME", System.currentTimeMillis());
                                }

                                // This second event uses the same access check and timestamp as
                                // the one above, but reports the message security switch instead
                                // of the organizer switch.
                                if (NotificationAccessUtils.isEnabled(HSApplication.getContext())) {
                                    HSAnalytics.logEvent("NotificationAuthority_Enabled", "MessageSecurity_Off", String.valueOf(!MessageSecurityProvider.isEnabled()));
                                    flurryPrefs.putLong("PREF_KEY_LAST_FLURRY_TIME", System.currentTimeMillis());
                                }
                            }
                        });
                        thread.setPriority(Thread.MIN_PRIORITY);
                        thread.start();
                    }
                }, new IntentFilter("hs.app.session.SESSION_END"));

                // Written only on first launch, so later launches leave this app lock preference
                // as it is.
                if (LaunchInfo.isFirstLaunch()) {
                    PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_app_lock").putBoolean("PREF_KEY_IS_AFTER_RE_LOCK_TYPE_OPTIMIZE_MOMENT_VALUE", true);
                }
            }
        }

        // Runs in every process, including those that skip both branches above, so the locale is
        // always set once onCreate finishes.
        locale = LanguageUtils.getAppLocale();
        // The observer is created with a null handler, so onChange is not posted to any looper. It
        // reloads the locale when the "PREF_KEY_LANGUAGE_COUNTRY" key in the
        // "optimizer_setting_language" preferences changes.
        PreferenceHelper.registerObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                locale = LanguageUtils.getAppLocale();
            }
        }, "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
    }

    /**
     * Set only in the main process, from the handler that was current before the replacement. The
     * replacement handler reads it to pass each crash on.
     */
    Thread.UncaughtExceptionHandler defaultExceptionHandler;

}
