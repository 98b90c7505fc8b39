/*
 * Runs the app's main screen: a drawer side bar, a toolbar, luck-draw entry views and a pager
 * whose one page is a SecurityScanFragment. onCreate and onNewIntent first pass the Intent to
 * handleJumpIntent, which routes notification and shortcut jumps to features and cancels the
 * matching notifications. onCreate then wires the drawer, side bar and pager, registers a purchase
 * listener that onDestroy removes, and may show an app-launch placement. onResume shows an upgrade
 * alert or a done-page return placement. When a scan starts, the main controls fade out through
 * fadeAnimator and hideMainControls; onBackPressed and resetMainPageViews bring them back.
 */
package com.bridazo.test.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.externalcontent.ExternalContentRecorder;
import com.bridazo.test.recommend.RecommendRuleHolder;
import com.bridazo.test.upgrade.UpgradeAlertHelper;
import com.bridazo.test.utils.AppLockUtils;
import com.bridazo.test.utils.LanguageUtils;
import com.bridazo.test.utils.ResourceUtils;
import com.bridazo.test.utils.StatusBarUtil;
import com.bridazo.test.main.alert.questionnaire.QuestionnaireDialog;
import com.bridazo.test.main.animation.MainContentAnimator;
import com.bridazo.test.main.mainpager.ScrollableViewPager;
import com.bridazo.test.main.mainpager.securityscan.SecurityScanFragment;
import com.bridazo.test.main.placement.applaunch.AppLaunchPlacementContent;
import com.bridazo.test.main.placement.applaunch.AppLaunchPlacementManager;
import com.bridazo.test.main.placement.donebackmain.DoneBackMainPlacementContent;
import com.bridazo.test.main.placement.donebackmain.DoneBackMainPlacementList;
import com.bridazo.test.main.placement.donebackmain.DoneBackMainPlacementManager;
import com.bridazo.test.main.placement.mainback.MainBackPlacementContent;
import com.bridazo.test.main.placement.mainback.MainBackPlacementManager;
import com.bridazo.test.main.sidebar.SideBarAdapter;
import com.bridazo.test.main.sidebar.SideBarManager;
import com.bridazo.test.module.about.AboutActivity;
import com.bridazo.test.module.appmanagement.AppManagerActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.callassistant.CallAssistantActivity;
import com.bridazo.test.module.callassistant.CallAssistantConfig;
import com.bridazo.test.module.callassistant.CallAssistantPromoteActivity;
import com.bridazo.test.module.donepage.DonePageLauncher;
import com.bridazo.test.module.donepage.DonePageState;
import com.bridazo.test.module.filescan.FileScanActivity;
import com.bridazo.test.module.gameboost.GameBoostActivity;
import com.bridazo.test.module.hideicon.HideIconActivity;
import com.bridazo.test.module.messagesecurity.MessageSecurityLauncher;
import com.bridazo.test.module.notificationorganizer.NotificationOrganizerLauncher;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.recommendrule.OrganizerRecommendLauncher;
import com.bridazo.test.module.security.ScanResultManager;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.module.setting.SettingActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.whostealdata.WhoStealDataActivity;
import com.bridazo.test.removeads.RemoveAdsDialog;
import com.bridazo.test.removeads.RemoveAdsManager;
import com.bridazo.test.view.FlashButton;
import com.bridazo.test.view.LottieView;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    /**
     * Holds the last color passed to setContentBackgroundColor; it is public and only written in
     * this class.
     */
    public int backgroundColor;
    /**
     * True between onStart and onStop, so outside code can tell whether this activity is currently
     * visible.
     */
    public boolean started;
    SideBarAdapter sideBarAdapter;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    SideBarManager sideBarManager;
    MainContentAnimator mainContentAnimator;
    ValueAnimator fadeAnimator;
    /**
     * Pager pages keyed by position; onCreate only ever puts key 0, so the adapter below reports
     * exactly one page.
     */
    SparseArray<Fragment> fragments;
    private RelativeLayout contentLayout;
    private SecurityScanFragment securityScanPage;
    private Handler handler = new Handler();
    private ScrollableViewPager mainPager;
    /**
     * Starts true and is flipped by onPause and onResume; the delayed gift animation posted in
     * onCreate only plays while this is true.
     */
    boolean resumed = true;
    ImageView luckDrawImage;
    LottieView giftLottieView;
    /**
     * Raw ListView position of the last side-bar click, counted with the header included;
     * onDrawerClosed turns it into an item index.
     */
    int selectedSideBarPosition;
    boolean sideBarItemPending = false;
    private Handler pauseHandler = new Handler();
    /**
     * True for 3000 ms after the "tap again to exit" toast; a back press while it is set takes the
     * exit branch of onBackPressed.
     */
    private boolean exitToastShown = false;
    /**
     * Registered with RemoveAdsManager in onCreate and removed in onDestroy. Every callback does
     * the same refresh: rebuild the side-bar items, hand them to the adapter, then show or hide
     * the R.id.on view from the current purchase state.
     */
    private RemoveAdsManager.PurchaseListener refreshListener = new RemoveAdsManager.EmptyPurchaseListener() {

        @Override
        public final void onPurchaseSucceeded() {
            // The list is cleared and refilled in place, so the same itemList object inside
            // sideBarManager keeps its identity; the adapter is then given getItems() and redrawn.
            sideBarManager.itemList.clear();
            sideBarManager.itemList.addAll(sideBarManager.buildItems());
            sideBarAdapter.items = sideBarManager.getItems();
            sideBarAdapter.notifyDataSetChanged();
            // findViewById may return null if the layout has no such view, so the visibility
            // change is guarded; INVISIBLE keeps the view's space in the layout after a purchase.
            View RemoveAds = findViewById(R.id.on);

            if (RemoveAds != null) {
                RemoveAdsManager.getInstance();
                if (RemoveAdsManager.hasPurchasedRemoveAds()) {
                    RemoveAds.setVisibility(View.INVISIBLE);
                } else {
                    RemoveAds.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onPurchaseRefreshed() {
            // Same rebuild and visibility update as onPurchaseSucceeded; a refresh can flip the
            // view either way depending on hasPurchasedRemoveAds.
            sideBarManager.itemList.clear();
            sideBarManager.itemList.addAll(sideBarManager.buildItems());
            sideBarAdapter.items = sideBarManager.getItems();
            sideBarAdapter.notifyDataSetChanged();
            View RemoveAds = findViewById(R.id.on);

            if (RemoveAds != null) {
                RemoveAdsManager.getInstance();
                if (RemoveAdsManager.hasPurchasedRemoveAds()) {
                    RemoveAds.setVisibility(View.INVISIBLE);
                } else {
                    RemoveAds.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onPurchaseFailed() {
            // A failed purchase still rebuilds the items, so the side bar always reflects the
            // purchase state after any outcome.
            sideBarManager.itemList.clear();
            sideBarManager.itemList.addAll(sideBarManager.buildItems());
            sideBarAdapter.items = sideBarManager.getItems();
            sideBarAdapter.notifyDataSetChanged();
            View RemoveAds = findViewById(R.id.on);

            if (RemoveAds != null) {
                RemoveAdsManager.getInstance();
                if (RemoveAdsManager.hasPurchasedRemoveAds()) {
                    RemoveAds.setVisibility(View.INVISIBLE);
                } else {
                    RemoveAds.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final void onPurchaseReset() {
            // Runs the same rebuild after a reset; if the purchase is gone, the R.id.on view
            // becomes VISIBLE again.
            sideBarManager.itemList.clear();
            sideBarManager.itemList.addAll(sideBarManager.buildItems());
            sideBarAdapter.items = sideBarManager.getItems();
            sideBarAdapter.notifyDataSetChanged();
            View RemoveAds = findViewById(R.id.on);

            if (RemoveAds != null) {
                RemoveAdsManager.getInstance();
                if (RemoveAdsManager.hasPurchasedRemoveAds()) {
                    RemoveAds.setVisibility(View.INVISIBLE);
                } else {
                    RemoveAds.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Acts only when the Intent carries a non-empty jump target. onCreate calls it with
     * getIntent() and onNewIntent with the new Intent. It reads only the Intent and system
     * services, no fields, which is why onCreate can call it before any view or field is set up.
     */
    private void handleJumpIntent(Intent intent) {
        String jumpTarget;
        if (intent != null && !TextUtils.isEmpty(jumpTarget = intent.getStringExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO"))) {
            // Overwriting the target with "" makes TextUtils.isEmpty true on any later pass over
            // the same Intent, so a recreated activity or a repeated call does not jump twice.
            intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "");
            String placementName = intent.getStringExtra("EXTRA_PLACEMENT_NAME");
            String contentName = intent.getStringExtra("EXTRA_CONTENT_NAME");
            boolean isFromExternalNotification = intent.getBooleanExtra("INTENT_EXTRA_IS_FROM_EXTERNAL_NOTIFICATION", false);
            // Analytics runs only for external-notification clicks that name both a placement and
            // a content. The click recorder is skipped for the organizer specific-period target,
            // but the event is still logged.
            if (isFromExternalNotification && !TextUtils.isEmpty(placementName) && !TextUtils.isEmpty(contentName)) {
                String clickPositionNameNotification;
                if (!jumpTarget.equals("EXTRA_VALUE_ORGANIZER_SPECIFIC_PERIOD")) {
                    ExternalContentRecorder.recordClick(1);
                }
                // Example: placement "P" and content "C" give "P_C" as Placement_Content and
                // "P_C_Notification" as the controller value.
                clickPositionNameNotification = placementName + "_" + contentName;
                HSAnalytics.logEvent("External_Content_Clicked", "Placement_Content", clickPositionNameNotification, "Placement_Content_Controller", clickPositionNameNotification + "_" + "Notification");

                // Removing these extras keeps a later pass over this Intent from logging the same
                // click again.
                intent.removeExtra("EXTRA_PLACEMENT_NAME");
                intent.removeExtra("EXTRA_CONTENT_NAME");
                intent.removeExtra("INTENT_EXTRA_IS_FROM_EXTERNAL_NOTIFICATION");
            }
            // Each case below starts its feature, where there is one, and cancels the notification
            // IDs written in that case, so the notification that led here disappears.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // jumpTarget cannot be null here because of the isEmpty check above, so switching on
            // the String is safe from a NullPointerException.
            switch (jumpTarget) {
                case "EXTRA_VALUE_CPU":
                    FeatureLauncher.startCpuCooler(this);
                    notificationManager.cancel(803011);

                    break;
                case "EXTRA_VALUE_MEMORY":
                    FeatureLauncher.startPhoneBoost(this);
                    notificationManager.cancel(803018);
                    notificationManager.cancel(803019);
                    notificationManager.cancel(803020);
                    break;

                case "EXTRA_VALUE_JUNK":
                    FeatureLauncher.startJunkClean(this);

                    notificationManager.cancel(803007);
                    notificationManager.cancel(803008);
                    notificationManager.cancel(803009);
                    break;
                // Nothing is launched here; the flag is put on this same Intent, which getIntent()
                // returns afterwards in both onCreate and onNewIntent (onNewIntent calls setIntent
                // after this method).
                case "EXTRA_VALUE_SECURITY":
                    intent.putExtra("START_SCAN_WITHOUT_SHOW_MAIN", true);
                    notificationManager.cancel(803012);
                    notificationManager.cancel(803014);
                    notificationManager.cancel(803013);
                    break;
                // The detail list is forwarded only when the extra is present; otherwise
                // WhoStealDataActivity starts without it.
                case "EXTRA_VALUE_DATA_THIEVES":
                    NotificationManager mNotificationManager = (NotificationManager) HSApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(803017);

                    Intent intentDataThief = new Intent(this, WhoStealDataActivity.class);
                    ArrayList detailData = intent.getParcelableArrayListExtra("EXTRA_DETAIL_DATA");
                    if (detailData != null) {
                        intentDataThief.putExtra("EXTRA_DETAIL_DATA", detailData);
                    }
                    startActivity(intentDataThief);
                    NotificationManager notifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notifyMgr.cancel(803017);
                    notificationManager.cancel(803017);
                    break;
                case "EXTRA_VALUE_ORGANIZER_SPECIFIC_PERIOD":
                    OrganizerRecommendLauncher.start(this);
                    notificationManager.cancel(803021);
                    break;
                case "EXTRA_VALUE_BATTERY_SAVE":
                    FeatureLauncher.startBatterySaver(this);
                    notificationManager.cancel(803022);
                    notificationManager.cancel(803023);
                    break;

                // The notification is cancelled first on every path. The app is locked directly
                // only when app lock is enabled, locking is available, and both package name and
                // label are given; any other combination opens the app lock screen instead.
                case "EXTRA_VALUE_APP_LOCK":
                    notificationManager.cancel(803010);
                    if (AppLockProvider.isAppLockEnabled() && !AppLockUtils.isLockUnavailable()) {
                        String packageName = intent.getStringExtra("EXTRA_PACKAGE_NAME");
                        String appLabel = intent.getStringExtra("EXTRA_APP_LABEL");
                        // After AppLockProvider.lockApp the toast formats R.string.a5n with the
                        // app label; each branch ends with its own break, so nothing falls through
                        // to the next case.
                        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appLabel)) {
                            AppLockProvider.lockApp(packageName);
                            Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.a5n, appLabel), Toast.LENGTH_SHORT).show();
                            break;
                        } else {
                            FeatureLauncher.startAppLock(this);
                            break;
                        }
                    } else {
                        FeatureLauncher.startAppLock(this);
                        break;
                    }
                case "EXTRA_VALUE_PRIVATE_MESSAGE":
                    MessageSecurityLauncher.start(this);
                    notificationManager.cancel(803024);
                    break;
                // The "from notification bar" extra is passed through, defaulting to false.
                // CLEAR_TOP with SINGLE_TOP reuses an OrganizerBlockedActivity already in the task
                // instead of stacking a new one.
                case "EXTRA_VALUE_NOTIFICATION_ORGANIZER_DETAIL":
                    Intent intentOrganizerDetail = new Intent(HSApplication.getContext(), OrganizerBlockedActivity.class);
                    intentOrganizerDetail.putExtra("EXTRA_IS_START_FROM_NOTIFICATION_CLICK", intent.getBooleanExtra("EXTRA_KEY_JUMP_TO_ORGANIZER_DETAIL_IS_FROM_NOTIFICATION_BAR", false));
                    intentOrganizerDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentOrganizerDetail);
                    break;
                // The four done-page extras are passed as they are; any missing one arrives as
                // null.
                case "EXTRA_VALUE_DONE_PAGE":
                    DonePageLauncher.startDonePage(this, intent.getStringExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_MODULE_NAME"), intent.getStringExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_TOOLBAR_TITLE"),
                            intent.getCharSequenceExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_LABEL_TITLE"), intent.getCharSequenceExtra("EXTRA_KEY_JUMP_TO_DONE_PAGE_LABEL_SUBTITLE"));
                    break;
                // Unknown targets do nothing beyond the analytics step and the clearing of the
                // jump extra above.
                default:
                    break;
            }
        }
    }

    /**
     * contentLayout is assigned in onCreate, so calling this earlier throws a
     * NullPointerException.
     */
    public final void setContentBackgroundColor(int color) {
        this.backgroundColor = color;
        this.contentLayout.setBackgroundColor(this.backgroundColor);
    }

    /**
     * From API 19 the status bar is made transparent, so the content layout (R.id.mf, the same
     * view as contentLayout) gets top padding equal to the status bar height to keep it below the
     * bar. Older versions keep their default layout.
     */
    @Override
    protected final void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.makeStatusBarTransparent(this);
            StatusBarUtil.applyStatusBarStyle(this);
            findViewById(R.id.mf).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * Undoes both the onReset fade and hideMainControls: it unlocks the drawer, cancels running
     * animations, and puts alpha back to 1 and translation back to 0. Visibility of the gift and
     * luck-draw views is not touched, so views hidden in onCreate stay hidden.
     */
    public final void resetMainPageViews() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        // Listeners are removed before cancel because cancel() fires onAnimationEnd, which would
        // call hideMainControls and hide everything again right after this reset.
        if (fadeAnimator != null && fadeAnimator.isRunning()) {
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
        }
        MainContentAnimator contentAnimator = this.mainContentAnimator;
        contentAnimator.iconView.setAlpha(1f);
        contentAnimator.titleView.setAlpha(1f);
        contentAnimator.subtitleView.setAlpha(1f);
        contentAnimator.actionButton.setAlpha(1f);
        contentAnimator.footerView.setAlpha(1f);
        contentAnimator.containerView.setAlpha(1f);
        // Cancelled before the translations are zeroed, otherwise the running animator could write
        // its next frame over the reset values.
        if (contentAnimator.animator != null && contentAnimator.animator.isRunning()) {
            contentAnimator.animator.removeAllListeners();
            contentAnimator.animator.cancel();
        }
        contentAnimator.containerView.setTranslationY(0f);
        contentAnimator.iconView.setTranslationY(0f);
        contentAnimator.titleView.setTranslationY(0f);
        contentAnimator.subtitleView.setTranslationY(0f);
        contentAnimator.actionButton.setTranslationY(0f);
        contentAnimator.footerView.setTranslationY(0f);
        // The toolbar was made INVISIBLE by hideMainControls, so both alpha and visibility must be
        // restored for it to show and take touches again.
        toolbar.setAlpha(1f);
        toolbar.setVisibility(View.VISIBLE);
        luckDrawImage.setAlpha(1f);
        giftLottieView.setAlpha(1f);
    }

    /**
     * Hides the main controls, keeps the drawer closed, snaps the pager to page 0 and turns off
     * swiping.
     */
    public final void lockMainPage() {
        hideMainControls();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mainPager.setCurrentItem(0);
        mainPager.setScrollable(false);
    }

    /**
     * End state of the scan transition: all controls at alpha 0, the toolbar INVISIBLE so it no
     * longer receives touches, and the content moved 170 dp.
     */
    public final void hideMainControls() {
        toolbar.setAlpha(0f);
        toolbar.setVisibility(View.INVISIBLE);
        giftLottieView.setAlpha(0f);
        luckDrawImage.setAlpha(0f);
        mainContentAnimator.setContentAlpha(0f);
        // onReset passes 300 here together with its 300 ms fade; this call passes 0 and the same
        // 170 dp offset, so the content ends up in the same place without the 300.
        mainContentAnimator.animateContentOffset(0, ResourceUtils.dpToPx(170));

    }


    /**
     * Back presses are handled in priority order: a running scan, an open drawer, a second press
     * inside the exit window, the questionnaire, a main-back placement, and finally the "tap
     * again" toast.
     */
    @Override
    public void onBackPressed() {

        // A non-zero scanState means a scan is in progress. It is stopped and its view reset
        // before the main views are restored, then the status text is refreshed before the main
        // status is shown.
        if (securityScanPage.scanState != 0) {
            securityScanPage.stopScan();
            securityScanPage.resetScanView();
            resetMainPageViews();
            securityScanPage.updateStatusText();
            securityScanPage.showMainStatus();
            return;
        }

        // An open drawer only closes; the activity stays.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        // Number of real exits so far, stored in "optimizer_main" and read on every back press
        // that gets this far.
        int appExitTime = PreferenceHelper.getInstance(this, "optimizer_main").getInt("PREF_KEY_APP_EXIT_TIME", 0);
        if (this.exitToastShown) {
            // The count only grows while it is at most the configured threshold, so it stops at
            // threshold + 1. Example with threshold 3: exits at counts 0, 1 and 2 raise it to 3,
            // and one more exit raises it to 4, where it stays.
            if (appExitTime <= HSConfig.getInteger("Application", "Questionnaire", "UsingQuestionnaire", "ExitTimesShowDialog")) {
                PreferenceHelper.getInstance(this, "optimizer_main").putInt("PREF_KEY_APP_EXIT_TIME", ++appExitTime);
            }
            // The leave hint is shown once in the app's lifetime; the flag in "optimizer_guide"
            // blocks it afterwards.
            if (!PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_guide").getBoolean("PREF_KEY_HAVE_SHOWED_USER_LEAVE_TOAST_HINT", false)) {
                View view = View.inflate(HSApplication.getContext(), R.layout.m1, null);
                ((TextView) view.findViewById(R.id.as6)).setText(R.string.kj);
                Toast toast = new Toast(HSApplication.getContext());
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_guide").putBoolean("PREF_KEY_HAVE_SHOWED_USER_LEAVE_TOAST_HINT", true);
            }
            // Exit path: the default back handling runs first, then finish() is called on API 16
            // and above.
            super.onBackPressed();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finish();

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finish();

            }

        } else if (appExitTime + 1 == HSConfig.getInteger("Application", "Questionnaire", "UsingQuestionnaire", "ExitTimesShowDialog") && HSConfig.getBoolean("Application", "Questionnaire", "UsingQuestionnaire", "WhetherShow")) {
            // Reached when the next count would equal the threshold and config enables the
            // questionnaire. Example with threshold 3: the session whose stored count is 2 shows
            // the dialog on its first back press instead of the toast.
            QuestionnaireDialog dialog = new QuestionnaireDialog(this);
            dialog.listener = new QuestionnaireDialog.QuestionnaireDialogListener() {
                @Override
                public final void onConfirm() {
                    // Confirming opens the configured web address with ACTION_VIEW.
                    String url = HSConfig.getString("Application", "Questionnaire", "UsingQuestionnaire", "WebAddress");
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            };
            showDialog(dialog);
            // The count moves to the threshold here, so appExitTime + 1 can no longer equal it and
            // the questionnaire appears at most once. exitToastShown stays false, so the next
            // press goes through the checks again.
            PreferenceHelper.getInstance(this, "optimizer_main").putInt("PREF_KEY_APP_EXIT_TIME", ++appExitTime);

            HSAnalytics.logEvent("QuestionnaireAlert_Viewed");
        } else {
            // The unconditional content is tried first, with no time or rule checks. Normal
            // content is tried only if nothing was shown, and only after the interval has passed,
            // the manager has shown nothing yet, and the recommend rule allows it.
            boolean shown = false;
            MainBackPlacementManager manager = MainBackPlacementManager.Holder.getInstance();
            HSAnalytics.logEvent("MainPage_Back_Clicked");

            // After showing content, hasShownContent and the stored show time are both updated, so
            // later presses in this process skip the normal content.
            MainBackPlacementContent content = manager.contentFactory.getUnconditionalContent();
            if (content != null) {
                shown = true;
                content.show(this);
                manager.hasShownContent = true;
                MainBackPlacementManager.recordShowTime();
            }
            if (!shown) {
                long lastShowTime = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_main_back_launcher_placement").getLong("PREF_KEY_LAST_SHOW_PLACEMENT_TIME", 0L);
                // The default 60 minutes becomes 60 × 60 × 1000 = 3,600,000 ms. With no stored
                // time the last show is 0, so the time check passes.
                if (System.currentTimeMillis() - lastShowTime > (long) (HSConfig.optFloat(60.0F, new String[]{"Application", "ContentRecommendRule", "PlacementsB", "MainBackLauncher", "TimeIntervalInMins"}) * 60.0F * 1000.0F)
                        && !manager.hasShownContent
                        && RecommendRuleHolder.ContentRecommendRule.getInstance().isRuleSatisfied()) {
                    MainBackPlacementContent normalContent = manager.contentFactory.getNormalContent();
                    if (normalContent != null) {
                        shown = true;
                        normalContent.show(this);
                        MainBackPlacementManager.recordShowTime();
                        manager.hasShownContent = true;
                    }
                }
            }
            // With no placement shown, the toast opens a 3000 ms window in which a second press
            // exits. If a placement was shown instead, the window is not opened and the next press
            // is checked again.
            if (!shown) {
                exitToastShown = true;
                Toast.makeText(getApplicationContext(), R.string.a5k, Toast.LENGTH_SHORT).show();
                // The reset runs on contentLayout's handler, so it also runs when the activity is
                // paused.
                contentLayout.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        exitToastShown = false;
                    }
                }, 3000);
                HSAnalytics.logEvent("Toast_TapAgainExit_Viewed");
            }
        }

    }

    /**
     * Builds the screen in this order: layout, jump handling, side bar, toolbar and drawer, pager,
     * luck-draw entry, purchase listener, app-launch placement, fingerprint analytics.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl);
        // Clears the window's background drawable, so the layout alone paints the screen.
        getWindow().setBackgroundDrawable(null);
        // Runs before any field is set, which only works because handleJumpIntent uses no fields
        // of this activity.
        handleJumpIntent(getIntent());
        fragments = new SparseArray<>();
        drawerLayout = (DrawerLayout) findViewById(R.id.nq);
        contentLayout = (RelativeLayout) findViewById(R.id.mf);
        sideBarManager = new SideBarManager(this);
        ListView sideBarListView = (ListView) findViewById(R.id.oq);
        View sideBarHeader = LayoutInflater.from(this).inflate(R.layout.k9, sideBarListView, false);
        // For any language other than English, the header title is set to bold sans-serif.
        if (!"en".equals(LanguageUtils.getLanguage())) {
            ((TextView) sideBarHeader.findViewById(R.id.va)).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }
        // VectorDrawableCompat builds the vector from resources so it also loads on API levels
        // without native vector support.
        sideBarHeader.findViewById(R.id.aks).setBackgroundDrawable(VectorDrawableCompat.create(getResources(), R.drawable.px, null));

        // The header is added as not selectable, but it still takes list position 0, which moves
        // every item down by one; onDrawerClosed subtracts that back.
        sideBarListView.addHeaderView(sideBarHeader, null, false);
        // The adapter starts with the manager's current items; the purchase listener and
        // onDrawerClosed later replace adapter.items and redraw.
        sideBarAdapter = new SideBarAdapter(this, sideBarManager.getItems());
        sideBarListView.setAdapter(sideBarAdapter);
        // A click only records the position and sets the pending flag. The item's action runs
        // later in the drawer listener's onDrawerClosed() below, which also clears the flag.
        sideBarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The logged location is the raw list position, header included.
                HSAnalytics.logEvent("SideBar_SetItems_Location_Clicked", "Location Number", String.valueOf(position));
                selectedSideBarPosition = position;
                sideBarItemPending = true;
                drawerLayout.closeDrawers();
            }
        });
        toolbar = (Toolbar) findViewById(R.id.ee);
        setSupportActionBar(toolbar);
        getDelegate().getSupportActionBar().show();

        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        toolbar.setNavigationIcon(R.drawable.vk);

        // A second drawer listener, separate from the toggle, used for analytics and for running
        // the pending side-bar item.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public final void onDrawerOpened(View drawerView) {
                HSAnalytics.logEvent("SideBar_Viewed");
            }

            @Override
            public final void onDrawerClosed(View drawerView) {
                // The pending flag stops a close from swipe or back from repeating the last
                // clicked item, and position 0 (the header) is skipped. Example: clicking position
                // 3 runs itemList.get(2).
                if (sideBarItemPending && selectedSideBarPosition > 0) {
                    SideBarManager manager = sideBarManager;
                    // The list header occupies position 0
                    int index = selectedSideBarPosition - 1;
                    boolean updated;
                    // An index outside the current list, for example after the purchase listener
                    // rebuilt it with fewer items, runs nothing and leaves updated false.
                    if (index >= 0 && index < manager.itemList.size()) {
                        SideBarAdapter.Item item = manager.itemList.get(index);
                        // The "new" mark and the badge are each cleared once, and each is stored
                        // as true under the key the manager keeps for that item id. updated then
                        // triggers the adapter redraw after the switch.
                        if (item.isNew) {
                            item.isNew = false;
                            PreferenceHelper.getInstance(manager.activity, "optimizer_main").putBoolean(manager.newFlagKeys.get(item.id), true);
                            updated = true;
                        } else {
                            updated = false;
                        }
                        if (item.hasBadge) {
                            item.hasBadge = false;
                            PreferenceHelper.getInstance(manager.activity, "optimizer_main").putBoolean(manager.badgeFlagKeys.get(item.id), true);
                            updated = true;
                        }
                        // Each case is matched by item id, and its analytics name shows the
                        // feature it opens. Ids with no case only get the flag clearing above.
                        switch (item.id) {
                            case 1:
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "remove ads");
                                manager.activity.showDialog(new RemoveAdsDialog(manager.activity));
                                HSAnalytics.logEvent("RemoveAds_Alert_Viewed");
                                break;
                            case 4:
                                // Cases 4 and 5 launch only on API 18 and above, but the click is
                                // logged on every version.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    NotificationOrganizerLauncher.start(manager.activity);
                                }
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "notification organizer");
                                break;
                            case 5:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    MessageSecurityLauncher.start(manager.activity);
                                }
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "message security");
                                break;
                            case 7:
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "game booster");
                                manager.activity.startActivity(new Intent(manager.activity, GameBoostActivity.class));
                                break;
                            case 8:
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "battery saver");
                                FeatureLauncher.startBatterySaver(manager.activity);
                                break;
                            // The file-scan entry resets the done-page launcher, then picks one of
                            // three screens: the done page, the result screen, or a new
                            // FileScanActivity when no file scan has finished. The breaks inside
                            // the block leave the switch.
                            case 10: {
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "scan files");
                                Activity activity = manager.activity;
                                HSAnalytics.logEvent("Security_FileScan_Entered", "Entrance", "Sidebar");
                                DonePageLauncher.reset();
                                if (SecurityProvider.isFileScanFinished(activity)) {
                                    // The done page is shown only when there are no in-memory
                                    // results and virus plus risk counts are at most 0. Example:
                                    // no results but 2 risk files gives 2, so the result screen
                                    // opens.
                                    if (ScanResultManager.getInstance().results.size() == 0
                                            && SecurityProvider.getVirusFileCount(HSApplication.getContext())
                                            + SecurityProvider.getRiskFileCount(HSApplication.getContext()) <= 0) {
                                        DonePageLauncher.startDonePage(activity, "Security", ResourceUtils.getString(R.string.rl),
                                                activity.getString(R.string.ys), activity.getString(R.string.yp));
                                        break;
                                    }
                                    // The first-scan flag is the inverse of hasScanned.
                                    Intent intent = new Intent(activity, ScanResultActivity.class);
                                    intent.putExtra("EXTRA_KEY_VIRUS_TYPE", 1);
                                    intent.putExtra("EXTRA_KEY_IS_FIRST_SCAN", !SecurityProvider.hasScanned(HSApplication.getContext()));
                                    activity.startActivity(intent);
                                    break;
                                }
                                activity.startActivity(new Intent(activity, FileScanActivity.class));
                                break;
                            }
                            case 12:
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "whe steal my data");
                                manager.activity.startActivity(new Intent(manager.activity, WhoStealDataActivity.class));
                                break;
                            // Feedback tries a mailto: intent first, then a SENDTO intent with
                            // text/plain and the address in EXTRA_EMAIL. Each is started only if
                            // queryIntentActivities finds a handler, which avoids an
                            // ActivityNotFoundException.
                            case 13: {
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "feed back");
                                Context context = manager.activity;
                                String feedbackAddress = HSConfig.getString("Application", "Modules", "FeedBackURL");
                                Intent intent = new Intent(Intent.ACTION_SENDTO);
                                intent.setData(Uri.parse("mailto:" + feedbackAddress));
                                boolean handled;
                                if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                                    context.startActivity(intent);
                                    handled = true;
                                } else {
                                    Intent intent2 = new Intent(Intent.ACTION_SENDTO);
                                    intent2.setType("text/plain");
                                    intent2.putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackAddress});
                                    if (!context.getPackageManager().queryIntentActivities(intent2, 0).isEmpty()) {
                                        context.startActivity(intent2);
                                        handled = true;
                                    } else {
                                        handled = false;
                                    }
                                }
                                // The toast appears only when neither intent resolved to an
                                // activity.
                                if (!handled) {
                                    Toast.makeText(manager.activity.getApplicationContext(), ResourceUtils.getString(R.string.rx), Toast.LENGTH_LONG).show();
                                }
                                break;
                            }
                            case 14:
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "settings");
                                manager.activity.startActivity(new Intent(manager.activity, SettingActivity.class));
                                break;
                            case 16:
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "about");
                                manager.activity.startActivity(new Intent(manager.activity, AboutActivity.class));
                                break;
                            // When config disables the call assistant, a promotion dialog is shown
                            // and the case ends before the analytics call, so only the enabled
                            // path logs a click.
                            case 19:
                                if (!CallAssistantConfig.isEnabled()) {
                                    View view = View.inflate(HSApplication.getContext(), R.layout.eq, null);
                                    ((TextView) view.findViewById(R.id.a2t))
                                            .setText(HSApplication.getContext().getString(R.string.s2, ResourceUtils.getString(R.string.a7g)));
                                    AlertDialog dialog = new AlertDialog.Builder(manager.activity).setView(view).create();
                                    FlashButton button = (FlashButton) view.findViewById(R.id.a2u);
                                    // The button flashes with a repeat count of 5, and its click
                                    // handler comes from SideBarManager.
                                    button.setOnClickListener(new SideBarManager.ClosePromotionListener(manager));
                                    button.setRepeatCount(5);
                                    button.startFlashAnimation();
                                    manager.activity.showDialog(dialog);
                                    break;
                                }
                                // With the reminder switch on, the call assistant opens directly;
                                // otherwise the promotion screen opens with a flag saying it came
                                // from the side bar.
                                if (SettingProvider.isCallReminderSwitchOpen(manager.activity)) {
                                    manager.activity.startActivity(new Intent(manager.activity, CallAssistantActivity.class));
                                } else {
                                    Intent intent = new Intent(manager.activity, CallAssistantPromoteActivity.class);
                                    intent.putExtra("EXTRA_FROM_SIDE_BAR", true);
                                    manager.activity.startActivity(intent);
                                }
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "Call Assistant");
                                break;
                            case 20: {
                                Activity activity = manager.activity;
                                // CLEAR_TOP with SINGLE_TOP reuses an existing AppManagerActivity
                                // in the task and clears anything above it.
                                activity.startActivity(new Intent(activity, AppManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "app manager");
                                break;
                            }
                            case 21:
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "hide icon");
                                net.vallara.autopilot.AutopilotTracker.track("topic-1517884279531-134", "sy13_hideicon_sidebar_clicked");
                                manager.activity.startActivity(new Intent(manager.activity, HideIconActivity.class));
                                break;
                            case 22:
                                FeatureLauncher.startPhoneBoost(manager.activity);
                                HSAnalytics.logEvent("SideBar_SetItems_Feature_Clicked", "Feature Name", "phone boost");
                                break;
                            default:
                                break;
                        }
                    } else {
                        updated = false;
                    }
                    // The adapter is redrawn only when a flag changed; launching a feature alone
                    // does not refresh the list.
                    if (updated) {
                        sideBarAdapter.items = sideBarManager.getItems();
                        sideBarAdapter.notifyDataSetChanged();
                    }
                    // The pending flag is cleared after every handled close, including the
                    // out-of-range case, so the next close does nothing unless there is a new
                    // click.
                    sideBarItemPending = false;
                }
            }
        });
        luckDrawImage = (ImageView) findViewById(R.id.oo);
        giftLottieView = (LottieView) findViewById(R.id.op);
        // Swiping is off from the start; lockMainPage also turns it off.
        mainPager = (ScrollableViewPager) findViewById(R.id.nr);
        mainPager.setScrollable(false);
        securityScanPage = new SecurityScanFragment();
        // Called by the scan page to start the move into scan mode. The drawer is kept closed, and
        // toolbar, gift, luck image and content fade from 1 to 0 over 300 ms while the content
        // moves 170 dp. resetMainPageViews cancels this animation.
        securityScanPage.stateListener = new SecurityScanFragment.ScanStateListener() {
            @Override
            public final void onReset() {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
                int contentOffset = ResourceUtils.dpToPx(170);
                fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animation) {
                        // Alpha is 1 minus the fraction; example: at fraction 0.25 every faded
                        // view has alpha 0.75.
                        float fraction = animation.getAnimatedFraction();
                        toolbar.setAlpha(1 - fraction);
                        giftLottieView.setAlpha(1 - fraction);
                        luckDrawImage.setAlpha(1 - fraction);
                        mainContentAnimator.setContentAlpha(1 - fraction);
                    }
                });
                // At the end, hideMainControls sets the final alpha, visibility and offset so
                // nothing is left half-faded. resetMainPageViews removes this listener before
                // cancelling, so it does not fire there.
                fadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        hideMainControls();
                    }
                });
                // mainContentAnimator is assigned further down in onCreate, so this callback only
                // works once onCreate has finished.
                mainContentAnimator.animateContentOffset(300, contentOffset);
                fadeAnimator.setDuration(300);
                fadeAnimator.start();
            }
        };
        // Page 0 must be in the map before the adapter is asked for pages, because getCount and
        // getItem read it.
        fragments.put(0, securityScanPage);
        // The adapter reads the map on every call, so its page count always equals the map size.
        mainPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public final Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public final int getCount() {
                return fragments.size();
            }
        });
        // Must exist before hideMainControls, resetMainPageViews or onReset run, since all three
        // use it.
        mainContentAnimator = new MainContentAnimator(this, drawerLayout);

        // The luck-draw entry shows only when config enables it and remove-ads has not been
        // bought. Config picks the Lottie gift or the static image, and both open the same click
        // listener.
        boolean luckDrawEnable = HSConfig.optBoolean(false, new String[]{"Application", "Modules", "LuckDraw", "Enable"});
        if (luckDrawEnable) {
            RemoveAdsManager.getInstance();
            if (!RemoveAdsManager.hasPurchasedRemoveAds()) {
                boolean lottieGift = HSConfig.optBoolean(false, new String[]{"Application", "Modules", "LuckDraw", "ShowLottieGift"});
                if (lottieGift) {
                    giftLottieView.setLottiePath("lottie/gift_lottie_anim.json");
                    giftLottieView.setVisibility(View.VISIBLE);
                    giftLottieView.setClickable(true);
                    giftLottieView.setOnClickListener(new LuckDrawClickListener(this));
                    // Played once after 2000 ms, and only if the activity is not finishing and
                    // still resumed; if that check fails the animation is skipped, not retried.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (!isFinishing() && resumed) {
                                giftLottieView.playAnimation();
                            }
                        }
                    }, 2000);
                } else {
                    luckDrawImage.setVisibility(View.VISIBLE);
                    luckDrawImage.setClickable(true);
                    luckDrawImage.setOnClickListener(new LuckDrawClickListener(this));
                }
            }
        }
        // Added under the lock on the listener list, and only if it is not already there.
        // onDestroy removes it under the same lock.
        RemoveAdsManager removeAdsManager = RemoveAdsManager.getInstance();
        RemoveAdsManager.PurchaseListener listener = this.refreshListener;
        synchronized (removeAdsManager.listeners) {
            if (!removeAdsManager.listeners.contains(listener)) {
                removeAdsManager.listeners.add(listener);
            }
        }
        Intent intent = getIntent();
        // The app-launch placement is considered only for starts from the enter activity or the
        // notification toggle. The toggle's extra is removed so a later pass over this Intent does
        // not count another launch; the enter extra is cleared by SecurityScanFragment.onStart,
        // which reads it for the daily automatic scan.
        if (intent.getBooleanExtra("EXTRA_STARTED_FROM_ENTER_ACTIVITY", false)
                || intent.getBooleanExtra("EXTRA_STARTED_FROM_NOTIFICATION_TOGGLE_HOME", false)) {
            intent.removeExtra("EXTRA_STARTED_FROM_NOTIFICATION_TOGGLE_HOME");
            // The launch count goes up before the check below, so the first qualifying launch
            // reads 1 and skips every app-launch placement.
            PreferenceHelper prefs = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_app_launch_full_placement");
            int appLaunchCount = prefs.getInt("PREF_KEY_APP_LAUNCH_COUNT", 0);
            prefs.putInt("PREF_KEY_APP_LAUNCH_COUNT", ++appLaunchCount);

            AppLaunchPlacementManager manager = AppLaunchPlacementManager.Holder.getInstance();
            // Reads the stored count back; any value other than 1 goes on to the placement checks.
            if (PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_app_launch_full_placement").getInt("PREF_KEY_APP_LAUNCH_COUNT", 0) != 1) {
                boolean shown = false;

                // Unconditional content has no count or rule checks; normal content needs both the
                // recommend rule and the count rule.
                AppLaunchPlacementContent content = manager.contentFactory.getUnconditionalContent();
                if (content != null) {
                    shown = true;
                    content.show(this);
                }

                if (!shown) {
                    // The count is read again only for the count rule below.
                    boolean recommendRuleSatisfied = RecommendRuleHolder.ContentRecommendRule.getInstance().isRuleSatisfied();
                    if (recommendRuleSatisfied) {
                        appLaunchCount = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_app_launch_full_placement").getInt("PREF_KEY_APP_LAUNCH_COUNT", 0);
                        int interval = HSConfig.optInteger(20, new String[]{"Application", "ContentRecommendRule", "PlacementsB", "AppLaunch", "Tolerance"});
                        int initialViewTime = HSConfig.optInteger(3, new String[]{"Application", "ContentRecommendRule", "PlacementsB", "AppLaunch", "InitialValue"});
                        // Show on the initial count, then every "interval" launches after it
                        boolean countSatisfied;
                        // Defaults: interval 20, initial 3. With interval 0 or less, only count 3
                        // qualifies; with interval 1, every count from 3 on; otherwise 3, 23, 43
                        // and so on, while 13 fails because 10 % 20 is 10.
                        if (interval <= 0) {
                            countSatisfied = appLaunchCount == initialViewTime;
                        } else if (interval == 1) {
                            countSatisfied = appLaunchCount >= initialViewTime;
                        } else {
                            // The >= check is needed because Java's % can return 0 below the
                            // start. Example: initial 25, count 5, interval 20 gives -20 % 20 ==
                            // 0, which the check rejects.
                            countSatisfied = (appLaunchCount - initialViewTime) % interval == 0 && appLaunchCount >= initialViewTime;
                        }
                        if (countSatisfied) {
                            AppLaunchPlacementContent normalContent = manager.contentFactory.getNormalContent();
                            if (normalContent != null) {
                                shown = true;
                                normalContent.show(this);
                                // Only normal content counts toward the recommend rule; the
                                // unconditional content above does not call onContentShown.
                                RecommendRuleHolder.ContentRecommendRule.getInstance().onContentShown();
                            }
                        }
                    }
                }
            }
        }
        // Logs whether the device has fingerprint hardware and whether fingerprints are enrolled,
        // only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HSAnalytics.logEvent("User_Phone_Whether_Support_FingerPrint", "Whether", android.support.v4.hardware.fingerprint.FingerprintManagerCompat.from(this).isHardwareDetected() ? "Yes" : "No", "Placement", "MainActivity");
            HSAnalytics.logEvent("User_Phone_Whether_Store_FingerPrint", "Whether", android.support.v4.hardware.fingerprint.FingerprintManagerCompat.from(this).hasEnrolledFingerprints() ? "Yes" : "No", "Placement", "MainActivity");
        }
    }

    /**
     * Returns true without adding any items, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Removes the purchase listener so the manager no longer calls back into this activity's side
     * bar and views after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RemoveAdsManager removeAdsManager = RemoveAdsManager.getInstance();
        RemoveAdsManager.PurchaseListener listener = this.refreshListener;
        synchronized (removeAdsManager.listeners) {
            removeAdsManager.listeners.remove(listener);
        }
    }

    /**
     * The jump runs on the new Intent first; setIntent then stores it, so later getIntent calls
     * see the cleared jump extra and any flags set during handling.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleJumpIntent(intent);
        if (intent != null) {
            setIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing resumed stops the delayed gift animation, and any callbacks queued on pauseHandler
     * are dropped.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        pauseHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The upgrade alert takes priority over the done-page placement. returnedFromDonePage is
     * cleared at the end on every path, so a return that coincides with the alert never gets its
     * placement later.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (UpgradeAlertHelper.shouldShowUpgradeAlert()) {
            View alertView = LayoutInflater.from(this).inflate(R.layout.ez, null);
            TextView titleView = (TextView) alertView.findViewById(R.id.a3h);
            TextView messageView = (TextView) alertView.findViewById(R.id.a3i);
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
            builder.setView(alertView);
            // Title and message are looked up in config by the device's language and country.
            titleView.setText(LanguageUtils.getLocalizedConfigString(LanguageUtils.getLanguage(), LanguageUtils.getCountry(), "Application", "UpgradeAlert", "UpgradeCopy", "Title"));
            messageView.setText(LanguageUtils.getLocalizedConfigString(LanguageUtils.getLanguage(), LanguageUtils.getCountry(), "Application", "UpgradeAlert", "UpgradeCopy", "Message"));
            UpgradeAlertHelper.OpenStoreListener positiveListener = new UpgradeAlertHelper.OpenStoreListener();
            builder.setPositiveButton(R.string.a5x, positiveListener);
            UpgradeAlertHelper.DismissListener negativeListener = new UpgradeAlertHelper.DismissListener();
            builder.setNegativeButton(R.string.s4, negativeListener);
            android.support.v7.app.AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new UpgradeAlertHelper.RecordShownListener());
            // Taps outside the dialog do not dismiss it.
            alertDialog.setCanceledOnTouchOutside(false);
            showDialog(alertDialog);
        } else if (DonePageState.getInstance().returnedFromDonePage) {
            // Unconditional done-back content, filtered by the module that opened the done page,
            // is tried first; normal content is tried only if nothing was shown and the recommend
            // rule allows it.
            DoneBackMainPlacementManager manager = DoneBackMainPlacementManager.Holder.getInstance();
            String moduleName = DonePageState.getInstance().moduleName;
            boolean shown = false;
            DoneBackMainPlacementList<DoneBackMainPlacementContent> contentList = manager.contentList;
            DoneBackMainPlacementContent content = contentList.findValidContent(contentList.getUnconditionalContents(), moduleName);
            if (content != null) {
                shown = true;
                content.show(this);
            }
            // The done-page count is only read here, never changed.
            if (!shown && RecommendRuleHolder.ContentRecommendRule.getInstance().isRuleSatisfied()) {
                int enterDonePageCount = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_done_back_main_placement").getInt("PREF_KEY_ENTER_DONE_PAGE_COUNT", 0);
                int interval = HSConfig.optInteger(10, new String[]{"Application", "ContentRecommendRule", "PlacementsB", "DoneBackMain", "Tolerance"});
                int initialViewTime = HSConfig.optInteger(6, new String[]{"Application", "ContentRecommendRule", "PlacementsB", "DoneBackMain", "InitialValue"});
                // Show on the initial count, then every "interval" done pages after it
                boolean countSatisfied;
                // Defaults: interval 10, initial 6, so counts 6, 16, 26 qualify. With interval 1
                // every count from 6 on qualifies, and with 0 or less only 6 does.
                if (interval <= 0) {
                    countSatisfied = enterDonePageCount == initialViewTime;
                } else {
                    if (interval == 1) {
                        countSatisfied = enterDonePageCount >= initialViewTime;
                    } else {
                        // The >= check rejects counts below the start whose difference still
                        // divides evenly, such as count 1 with initial 11 and interval 10.
                        countSatisfied = (enterDonePageCount - initialViewTime) % interval == 0 && enterDonePageCount >= initialViewTime;
                    }
                }
                if (countSatisfied) {
                    DoneBackMainPlacementList<DoneBackMainPlacementContent> normalContentList = manager.contentList;
                    DoneBackMainPlacementContent normalContent = normalContentList.findValidContent(normalContentList.getNormalContents(), moduleName);
                    if (normalContent != null) {
                        shown = true;
                        normalContent.show(this);
                        // Only the normal done-back content is counted toward the recommend rule.
                        RecommendRuleHolder.ContentRecommendRule.getInstance().onContentShown();
                    }
                }
            }
        }
        // Cleared even when nothing was shown, so a later resume without a new done page shows no
        // placement.
        DonePageState.getInstance().returnedFromDonePage = false;
    }

    /**
     * Nothing is written into outState, and the superclass version is not called.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Set after super.onStart, so the flag turns true only once the superclass has run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    /**
     * Cleared after super.onStop; together with onStart, started is true only while the activity
     * is visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

}
