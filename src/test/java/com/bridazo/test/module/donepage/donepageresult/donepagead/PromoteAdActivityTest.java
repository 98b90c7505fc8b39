/*
 * Drives the done page through Robolectric, from a finished task's launch intent to its ad card,
 * its clicks and its closing. setUp pauses main-thread frames, and only idle moves them on, so
 * each test can check the page partway through the entrance animation and again after it.
 * openDonePage builds the page intent through DonePageLauncher and sets the entrance-animation
 * extra before setup. The tests then read views by resource id, the messages logged under fixed
 * tags, and the page's currentNativeAd and loadedNativeAds fields. Tests that change shared state,
 * such as owned products or the Style config, put it back in a finally block.
 */
package com.bridazo.test.module.donepage.donepageresult.donepagead;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.donepage.DonePageLauncher;
import com.bridazo.test.module.donepage.DonePageState;
import com.bridazo.test.removeads.RemoveAdsManager;
import com.bridazo.test.view.FlashButton;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.iap.IapManager;
import com.ihs.iap.util.IapThreads;

import net.vallara.ads.base.ContainerView.NativeAdContainerView;
import net.vallara.ads.base.NativeAd;
import net.vallara.goldeneye.GoldenEye;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoteAdActivityTest {

    @Before
    public void setUp() {
        // Frames then come only as the clock moves on, so the entrance can be watched step by step.
        ShadowChoreographer.setPaused(true);
    }

    /** Moves the clock on frame by frame. */
    private static void idle(long millis) {
        // Steps in 16 ms slices so frame callbacks run at each step, not once at the end. For 300
        // ms that is 18 full slices and a last one of min(16, 300 - 288) = 12 ms, which adds up to
        // exactly 300.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - t)));
        }
    }

    /** A finished task opens the done page the way the app does; returns the page's controller. */
    private static ActivityController<PromoteAdActivity> openDonePage(CharSequence labelTitle, boolean noAnimation) {
        // The shadow records the intent the host starts instead of launching it, so the test can
        // read it back and build the page from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DonePageLauncher.startDonePage(host, "Security", "Security", labelTitle, "No threats found");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PromoteAdActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is added after the launcher built the intent and before setup, so onCreate
        // already sees it. With true the ad is there after 100 ms; with false it only comes after
        // the entrance.
        intent.putExtra("EXTRA_IS_REMOVE_ENTRANCE_ANIMATOR", noAnimation);
        // Returns the controller rather than the activity, so a test can destroy the page and
        // check what it released.
        return Robolectric.buildActivity(PromoteAdActivity.class, intent).setup();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps every Log call made during the test, so the assertions can look for an
        // exact event string under one tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ViewGroup adContainer(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.qh);
    }

    private static int top(View view) {
        int[] location = new int[2];
        // Index 1 is the y offset in the window, which makes views with different parents
        // comparable.
        view.getLocationInWindow(location);
        return location[1];
    }

    /**
     * The fixed 360x640 dp screen gives the layout measured sizes, so the position check between
     * subtitle and card compares real values.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void finishedTaskShowsEntranceThenAdAndOverlayTapCloses() {
        // The done page link of a finished task's notification, through the home screen.
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity is opened with the notification's jump extras; the test reads the intent it
        // starts and builds PromoteAdActivity from that same intent.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_DONE_PAGE")
                .putExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_MODULE_NAME", "Security")
                .putExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_TOOLBAR_TITLE", "Security")
                .putExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_LABEL_TITLE", "Safe")
                .putExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_LABEL_SUBTITLE", "No threats found")).setup();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PromoteAdActivity.class.getName(), intent.getComponent().getClassName());
        PromoteAdActivity activity = Robolectric.buildActivity(PromoteAdActivity.class, intent).setup().get();
        assertEquals("Security", ((Toolbar) activity.findViewById(R.id.ee)).getTitle().toString());
        assertEquals("Safe", text(activity.getWindow().getDecorView(), R.id.donepage_entrance_title));
        // One opening raises the stored enter count from the default 0 to 1.
        assertEquals(1, PreferenceHelper.getInstance(activity, "optimizer_done_back_main_placement")
                .getInt("PREF_KEY_ENTER_DONE_PAGE_COUNT", 0));

        // While the entrance plays, there is no ad and the overlay takes no taps.
        idle(300);
        // At 300 ms the entrance is still running: the container has no card, and the qg view is
        // not clickable yet.
        assertEquals(0, adContainer(activity).getChildCount());
        assertFalse(activity.findViewById(R.id.qg).isClickable());

        // After 3300 ms in all, one native ad card fills the container and its first child has
        // slid fully into place (translationY 0).
        idle(3000);
        View card = adContainer(activity).getChildAt(0);
        assertTrue(card instanceof NativeAdContainerView);
        assertEquals("Sponsored", text(card, R.id.e2));
        assertEquals("Placeholder ad of BoostDone", text(card, R.id.ae5));
        assertEquals(0f, ((NativeAdContainerView) card).getChildAt(0).getTranslationY(), 0.01f);
        // The card sits at the bottom, below the done mark and the labels; its button has a word.
        View subtitle = activity.getWindow().getDecorView().findViewById(R.id.donepage_entrance_subtitle);
        // The subtitle's bottom edge lies at or above the top of the card's ae2 view, so the card
        // was laid out below the labels, not over them.
        assertTrue(top(subtitle) + subtitle.getHeight() <= top(card.findViewById(R.id.ae2)));
        assertEquals("Learn more", text(card, R.id.ae6));
        assertEquals(1f, activity.findViewById(R.id.qg).getAlpha(), 0.01f);
        // Each of the three log tags gets its own viewed entry: analytics with content and
        // entrance, the tracker event and the placement report.
        assertTrue(logs("HSAnalytics").contains("DonePage_Viewed {Content=FullAds, Entrance=Security}"));
        assertTrue(logs("AutopilotTracker").contains("donepage_viewed"));
        assertTrue(logs("AdReporter").contains("BoostDone shown"));

        // Once the entrance is done, a click on the qg view finishes the page and sets the
        // returned flag on the DonePageState singleton.
        activity.findViewById(R.id.qg).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(DonePageState.getInstance().returnedFromDonePage);
        // Ends the home activity's lifecycle so it does not outlive this test.
        home.destroy();
    }

    @Test
    public void staticEntranceShowsAdAtOnceAndUpCloses() {
        PromoteAdActivity activity = openDonePage("", true).get();
        idle(100);
        // Without a title, the subtitle moves up into the title slot.
        View root = activity.getWindow().getDecorView();
        // The title view gets the subtitle text and the subtitle view is left empty, so no blank
        // first line is shown.
        assertEquals("No threats found", text(root, R.id.donepage_entrance_title));
        assertEquals("", text(root, R.id.donepage_entrance_subtitle));
        assertEquals(1, adContainer(activity).getChildCount());
        assertEquals(1f, activity.findViewById(R.id.qg).getAlpha(), 0.01f);

        // The toolbar's home item closes the page as well.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adClickReplacesAdWithReadyOneAfterThreeSecondsOrWithNewLoad() {
        ActivityController<PromoteAdActivity> controller = openDonePage("Safe", true);
        PromoteAdActivity activity = controller.get();
        idle(100);
        // The card and the ad are kept so that identity checks can show a click swapped both of
        // them.
        View firstCard = adContainer(activity).getChildAt(0);
        NativeAd firstAd = activity.currentNativeAd;

        // The click on ae6 starts the swap. At 2900 ms the same card is still shown, and at 3100
        // ms a new card and a new ad are, so the swap falls between the two.
        firstCard.findViewById(R.id.ae6).performClick();
        idle(2900);
        assertSame(firstCard, adContainer(activity).getChildAt(0));
        idle(200);
        View secondCard = adContainer(activity).getChildAt(0);
        assertNotSame(firstCard, secondCard);
        assertNotSame(firstAd, activity.currentNativeAd);

        // No ready ad when clicked (placement off): a new BoostDone load replaces the ad at once.
        GoldenEye.deactivatePlacements("BoostDone");
        // With the placement off there is no ready ad at click time, so a new load starts. The
        // placement is switched back on right away so that load can fill within the next 100 ms.
        secondCard.findViewById(R.id.ae6).performClick();
        GoldenEye.activatePlacements("BoostDone");
        idle(100);
        assertNotSame(secondCard, adContainer(activity).getChildAt(0));
        // Three ads were loaded: the first, the one that was ready after three seconds, and the
        // new load.
        assertEquals(3, activity.loadedNativeAds.size());

        // The list is copied before destroy. Every ad the page held must have lost its click
        // listener afterwards.
        List<NativeAd> shown = new ArrayList<>(activity.loadedNativeAds);
        controller.destroy();
        for (NativeAd ad : shown) {
            assertNull(ad.clickListener);
        }
    }

    @Test
    public void noAdWhenRemoveAdsBoughtFinishesAtOnce() {
        // The product id comes from the app config, so the owned product is the one the app
        // checks.
        String annual = HSConfig.getString("Application", "ProductID", "AnnualSubscription");
        // The IAP singleton is shared across tests, which is why finally clears it.
        IapManager.Holder.getInstance().ownedProducts.add(annual);
        try {
            // A session start queries the purchases; the bought product switches the ads off.
            Robolectric.buildActivity(Activity.class).setup();
            shadowOf(IapThreads.workHandler.getLooper()).idle();
            idle(100);
            assertTrue(RemoveAdsManager.hasPurchasedRemoveAds());

            PromoteAdActivity activity = openDonePage("Safe", false).get();
            // With ads removed, the page finishes during setup. Even 3 s later it has added no
            // card and logged no viewed event.
            assertTrue(activity.isFinishing());
            idle(3000);
            assertEquals(0, adContainer(activity).getChildCount());
            assertFalse(logs("HSAnalytics").contains("DonePage_Viewed {Content=FullAds, Entrance=Security}"));
        } finally {
            IapManager.Holder.getInstance().ownedProducts.clear();
        }
    }

    @Test
    public void ctaFlashesStyleChoosesClickViewsAndClosingDuringEntranceShowsNoAd() {
        // Style 1: only the action button takes the ad's clicks; its flash runs until the page goes.
        HSConfig.put(1, "Application", "DonePage", "PromoteAd", "Style");
        try {
            ActivityController<PromoteAdActivity> controller = openDonePage("Safe", true);
            PromoteAdActivity activity = controller.get();
            idle(100);
            View card = adContainer(activity).getChildAt(0);
            FlashButton cta = (FlashButton) card.findViewById(R.id.ae6);
            assertTrue(cta.flashEnabled);
            // Under this style, clicks on ae5 and on the card's first child load no new ad, so the
            // count stays at 1. The ae6 click raises it to 2.
            card.findViewById(R.id.ae5).performClick();
            ((ViewGroup) card).getChildAt(0).performClick();
            assertEquals(1, activity.loadedNativeAds.size());
            cta.performClick();
            assertEquals(2, activity.loadedNativeAds.size());
            // Destroying the page turns the button's flash off.
            controller.destroy();
            assertFalse(cta.flashEnabled);
        } finally {
            HSConfig.put(0, "Application", "DonePage", "PromoteAd", "Style");
        }

        // Closed while the entrance still plays: no ad and no viewed event follow.
        ShadowLog.clear();
        PromoteAdActivity activity = openDonePage("Safe", false).get();
        idle(300);
        // The page is closed at 300 ms, before the entrance ends. Idling 3 s more shows that the
        // ad and the viewed event are dropped, not just late.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle(3000);
        assertEquals(0, adContainer(activity).getChildCount());
        assertFalse(logs("HSAnalytics").toString().contains("DonePage_Viewed"));
    }
}
