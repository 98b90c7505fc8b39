/*
 * Robolectric checks of what OptimizerApplication sets up when it boots as the main process, and
 * how it reacts afterward. They cover ad placements that follow the remove-ads purchase flag and
 * the smart locker switch, the crash handler chain, shared recommend rules, work done at session
 * start and end, analytics events, the home-key toast and the permanent service's notification.
 * Each test changes stored preferences or sends broadcasts, then runs the main looper with idle()
 * so posted callbacks have run before it asserts. WorkProcessTest reuses the static helpers idle
 * and last.
 */
package com.bridazo.test;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.main.recommend.primary.PrimaryRecommendManager;
import com.bridazo.test.main.recommend.tertiary.TertiaryRecommendManager;
import com.bridazo.test.module.appprotect.recommendrule.AppProtectRecommendManager;
import com.bridazo.test.module.donepage.donepageresult.donepagelist.DonePageListManager;
import com.bridazo.test.module.donepage.recommend.manager.DonePageRecommendManager;
import com.bridazo.test.module.memoryboost.normalboost.NormalBoostProvider;
import com.bridazo.test.module.security.scanresult.list.promote.ScanResultPromoteManager;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendManager;
import com.bridazo.test.module.smartlocker.recommendrule.SmartLockerRecommendRule;
import com.bridazo.test.permission.PermissionChecker;
import com.bridazo.test.permission.PermissionManager;
import com.bridazo.test.recommend.RecommendRule;
import com.bridazo.test.removeads.PurchaseResetCallback;
import com.bridazo.test.removeads.RemoveAdsManager;
import com.ihs.app.alerts.impl.AlertManager;
import com.ihs.app.framework.BroadcastPermission;
import com.ihs.app.framework.inner.SessionProviderUtils;
import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.device.permanent.PermanentService;
import com.ihs.iap.IapManager;
import com.ihs.iap.util.IapThreads;

import net.vallara.ads.expressads.ExpressAdManager;
import net.vallara.ads.interstitialads.InterstitialAdManager;
import net.vallara.ads.nativeads.NativeAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptimizerApplicationTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task already due on the main looper; delayed tasks wait for idleFor, as the
     * session test does. Tests call it after each change because the app's observers and receivers
     * only run once the looper is driven.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * True when any message logged under the analytics tag "HSAnalytics" starts with text. A
     * prefix such as "App_Started" therefore matches an event whatever parameters follow it, and
     * an empty text matches whenever any item exists.
     */
    public static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HSAnalytics")) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the element fromEnd places from the end: fromEnd 1 is the last element, and for a
     * list of 10 with fromEnd 3 it reads index 7. A fromEnd of 0, or one above the size, throws
     * IndexOutOfBoundsException.
     */
    static <T> T last(List<T> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /**
     * The preference file that holds the remove-ads purchase flag; writing to it is how these
     * tests play a purchase or its reset.
     */
    private PreferenceHelper iapPrefs() {
        return PreferenceHelper.getInstance(app, "optimizer_iap");
    }

    @Test
    public void mainProcessBootSetsPlacementsIapAndRules() {
        // The application Robolectric created must be the same instance the app exposes
        // statically.
        assertTrue(OptimizerApplication.getInstance() == app);
        // Ads kept, smart locker off: the cable placements are on except "Cable".
        assertTrue(NativeAdManager.getInstance().placementManager.isActive("BoostDone"));
        assertTrue(InterstitialAdManager.getInstance().placementManager.isActive("Wire"));
        assertFalse(ExpressAdManager.getInstance().placementManager.isActive("Cable"));

        // Remove ads bought: the observer runs setupCableAds again.
        iapPrefs().putBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", true);
        // The flag change only shows in the placements after the main looper has run the app's
        // callback.
        idle();
        assertFalse(NativeAdManager.getInstance().placementManager.isActive("BoostDone"));
        assertFalse(InterstitialAdManager.getInstance().placementManager.isActive("Wire"));

        // Ads kept again with the smart locker on: "Cable" ends up on.
        SettingProvider.setSmartLockerSwitch(app, true);
        iapPrefs().putBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", false);
        idle();
        assertTrue(NativeAdManager.getInstance().placementManager.isActive("BoostDone"));
        assertTrue(ExpressAdManager.getInstance().placementManager.isActive("Cable"));

        assertTrue(IapManager.Holder.getInstance().purchaseListener instanceof PurchaseResetCallback);
        assertNotNull(PermissionManager.instance);
        assertNotNull(PermissionChecker.instance);

        // The crash handler saves config and hands the crash on to the previous handler.
        final Throwable[] handedOn = new Throwable[1];
        ((OptimizerApplication) app).defaultExceptionHandler = (thread, ex) -> handedOn[0] = ex;
        Throwable crash = new IllegalStateException();
        // Calls whatever handler the app installed as the JVM default; that handler must pass the
        // very same throwable object on to defaultExceptionHandler.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);

        // One rule object goes to several managers; each manager keeps what it is given.
        RecommendRule smartLocker = last(AppProtectRecommendManager.getInstance().rules, 3);
        assertTrue(smartLocker instanceof SmartLockerRecommendRule);
        assertSame(smartLocker, last(DonePageRecommendManager.getInstance().rules, 3));
        // Checking remainders rather than exact sizes lets these assertions hold when a singleton
        // has been filled by more than one boot in the same JVM.
        assertEquals(0, SmartLockerRecommendManager.getInstance().rules.size() % 11);
        assertSame(last(PrimaryRecommendManager.Holder.getInstance().rules, 6),
                last(TertiaryRecommendManager.Holder.getInstance().rules, 6));
        assertEquals(0, DonePageListManager.getInstance().items.size() % 13);
        assertEquals(0, ScanResultPromoteManager.getInstance().items.size() % 12);
        assertFalse(DonePageListManager.getInstance().items.isEmpty());
    }

    @Test
    public void sessionsResetBoostQueryPurchasesAndLog() throws Exception {
        // Boosted and purchased are set before the first activity starts. The session start must
        // clear the boost, and the billing query must replace the purchase flag.
        NormalBoostProvider.setBoosted(true);
        iapPrefs().putBoolean("PREF_KEY_HAVE_PURCHASED_REMOVE_ADS_PRODUCT", true);
        File oldCache = new File(app.getCacheDir(), "old.tmp");
        assertTrue(oldCache.createNewFile());
        // Dated two days back. The test expects the file to survive the session start itself and
        // to be deleted only after the clock moves ten seconds on.
        oldCache.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);

        // setup() drives the activity all the way to resumed, and that is what starts a session
        // here.
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        idle();
        // -1 is the default when no session id is stored, so any positive value proves that one
        // was recorded.
        int session = PreferenceHelper.getInstance(app, "optimizer_session").getInt("PREF_KEY_SESSION_ID", -1);
        assertTrue(session > 0);
        assertFalse(NormalBoostProvider.isBoosted());
        assertTrue(PreferenceHelper.getInstance(app, "optimizer_normal_boost").contains("PREF_KEY_LAST_MEMORY_USAGE"));

        // A repeated start notice of the same session number changes nothing.
        NormalBoostProvider.setBoosted(true);
        // Built from the session start URI with the current session number as its last path
        // segment.
        app.getContentResolver().notifyChange(SessionProviderUtils.getSessionStartUri(app).buildUpon()
                .appendPath(String.valueOf(session)).build(), null);
        assertTrue(NormalBoostProvider.isBoosted());

        // SESSION_START: purchases queried again; the billing stand-in owns nothing.
        shadowOf(IapThreads.workHandler.getLooper()).idle();
        idle();
        assertFalse(RemoveAdsManager.hasPurchasedRemoveAds());
        assertTrue(AlertManager.getInstance().getAlert("RateAlert").ready);
        assertTrue(logged("App_Started"));
        assertTrue(oldCache.exists());
        // Advances the main looper clock 10 s so delayed tasks run. The deletion may finish on
        // another thread, hence the poll of up to 100 × 20 ms, about 2 s, before asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (int i = 0; i < 100 && oldCache.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(oldCache.exists());

        // Session end clears the boost state.
        activity.pause().stop();
        idle();
        assertFalse(NormalBoostProvider.isBoosted());

        // commit() writes synchronously, so the values are stored before the broadcast is handled.
        app.getSharedPreferences("vallara_appsflyer", 0).edit().putString("af_status", "Non-organic")
                .putString("media_source", "ads_net").commit();
        app.sendBroadcast(new Intent("hs.app.appsflyer.result"), BroadcastPermission.get(app));
        idle();
        // The stored status "Non-organic" must be logged in lower case, together with the media
        // source.
        assertTrue(logged("App_Media_Source {af_status=non-organic, media_source=ads_net}"));
    }

    @Test
    public void homeKeyHintShowsOnce() {
        // Reused for both home-key sends; only the first one may show a toast.
        Intent homeKey = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        // A close-dialogs broadcast with any other reason must not show the hint.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle();
        assertEquals(0, ShadowToast.shownToastCount());
        app.sendBroadcast(homeKey);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        // R.id.as6 is the toast's text view, and R.string.kj is the text it must show.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.as6);
        assertEquals(app.getString(R.string.kj), text.getText().toString());
        app.sendBroadcast(homeKey);
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void permanentServiceShowsToggleNotificationOnlyWhenSwitchedOn() {
        SettingProvider.setNotificationToggleSwitch(app, true);
        // The switch is set before the service starts, because each start reads it; startIds 1 and
        // 2 stand for two successive starts.
        PermanentService service = Robolectric.buildService(PermanentService.class).create().get();
        service.onStartCommand(null, 0, 1);
        // The test expects the foreground notification under id 103912.
        assertEquals(103912, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        SettingProvider.setNotificationToggleSwitch(app, false);
        service.onStartCommand(null, 0, 2);
        // With the switch off, the next start must leave the foreground state and drop the
        // notification.
        assertTrue(shadowOf(service).isForegroundStopped());
        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
