/*
 * Drives the security scan page: it shows the current status on a circle view, runs five settings
 * checks and an app scan, and animates one percentage toward 100. The bottom view reports each
 * item start to ScanItemListener, which runs the matching check and adds 3 points. ScanCallback
 * receives app-scan progress, adds up to 85 points and counts threats. The counters, progress
 * fields and scanState are shared by these listeners, BrowsingHistoryScanRunnable and the
 * lifecycle methods, and startScan resets them all. A scan finishes once the last item has started
 * and the scan manager has reported, whichever comes second; CircleListener.onPulseEnd then runs
 * stopScan and opens the done page or the result screen.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;
import com.ihs.device.clean.security.HSSecurityInfo;
import com.ihs.device.clean.security.scan.ScanListener;
import com.ihs.device.clean.security.scan.SecurityScanManager;
import com.ihs.device.common.utils.AppInfoUtils;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.main.MainPageHelper;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.donepage.DonePageLauncher;
import com.bridazo.test.module.hideicon.HideIconDialog;
import com.bridazo.test.module.hideicon.HideIconHelper;
import com.bridazo.test.module.security.ScanResultHolder;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.SecurityStatus;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.module.security.view.SecurityScanBottomView;
import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.utils.DeviceUtils;
import com.bridazo.test.utils.ResourceUtils;
import com.bridazo.test.utils.ScanTargets;
import com.bridazo.test.utils.TimeUtils;
import com.bridazo.test.utils.SecurityInfoUtils;
import com.bridazo.test.view.ScanItemProgressView;
import com.bridazo.test.view.ScanItemView;

import net.vallara.autopilot.AutopilotTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields without an access modifier are written directly by the nested listener classes and by
 * BrowsingHistoryScanRunnable, so changing one means changing those classes too.
 */
public final class SecurityScanFragment extends Fragment {
    Toolbar toolbar;
    private TextView statusTextView;
    TextView percentTextView;
    LinearLayout cardLayout;

    /**
     * Kept so stopScan can strip its listeners and cancel it; it is only created by an animated
     * (non-immediate) scan start.
     */
    private AnimatorSet scanAnimatorSet;
    SecurityCircleView circleView;
    private TextView statusTitleView;
    private TextView subtitleView;
    SecurityScanBottomView scanBottomView;
    TextView issueCountView;
    MainActivity mainActivity;
    /**
     * Every startScan sets this to the current time; it stays 0 until the first scan, which is how
     * stopScan avoids logging a duration when no scan has run.
     */
    private long scanStartTime;
    View topView;
    View overlayView;
    /**
     * Must be set by the owner before startScan(false), which calls onReset on it without a null
     * check.
     */
    public ScanStateListener stateListener;
    /**
     * 0 while idle, 1 from startScan until the scan manager reports back, 2 after a failure or a
     * run without threats, 3 after a run with threats; stopScan returns it to 0.
     */
    public int scanState = 0;
    /**
     * Created in onCreateView, so startScan and stopScan depend on the view having been created
     * first.
     */
    private ScanListener scanCallback;

    /**
     * Turns true at the first threat of a scan, which is the moment the stored virus-app list is
     * cleared for this scan.
     */
    boolean hasThreat;
    /**
     * Counts the settings checks that flagged an issue, except charging, which has its own
     * counter; issueCountView shows the sum of issueCount, threatCount and chargingIssueCount.
     */
    int issueCount;
    /**
     * Written on a worker thread by BrowsingHistoryScanRunnable and read back in the Runnable it
     * posts to handler.
     */
    int browsingHistoryCount;
    /**
     * Number of apps the current app scan reported as threats.
     */
    int threatCount;
    int chargingIssueCount;

    /**
     * Set when the sixth item, the app scan row, starts; until then the percentage cannot reach
     * 100 and ScanCallback leaves that row alone.
     */
    boolean lastItemStarted;
    /**
     * progress is the integer on screen. progressValue is the float target it animates toward.
     * lastIndex is the last app-scan index, so each callback adds only the step since the
     * previous one.
     */
    int progress;
    int lastIndex;
    float progressValue;
    /**
     * Only one progress animation runs at a time; animateProgressTo stops this one before
     * replacing it.
     */
    ValueAnimator progressAnimator;
    /**
     * Bound to the looper of the thread that constructs the fragment; onDestroy clears everything
     * still queued on it.
     */
    Handler handler = new Handler();

    TextView hintView;

    /**
     * Fades the activity background, the percentage and the status text from the current
     * background color to the color for the given status, over 700 ms. When the two colors already
     * match, nothing is animated or changed.
     */
    private void animateStatusColor(int status) {
        final int from = mainActivity.backgroundColor;
        final int to = SecurityStatus.getStatusColor(status, mainActivity);
        if (from != to) {
            ValueAnimator colorAnim = ValueAnimator.ofObject(new ArgbEvaluator(),
                    from, to);
            colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final int animColor = (int) animation.getAnimatedValue();
                    mainActivity.setContentBackgroundColor(animColor);
                    percentTextView.setTextColor(animColor);
                    statusTextView.setTextColor(animColor);
                }
            });
            colorAnim.setDuration(700).start();
        }
    }

    /**
     * A safe scan opens the done page. Otherwise ScanResultActivity starts, flagged as a first
     * scan when SecurityProvider.hasScanned reports false. The same animation is used for both the
     * enter and the exit transition.
     */
    private void showScanResult(boolean safe) {
        if (safe) {
            DonePageLauncher.startDonePage(mainActivity, "Security", mainActivity.getString(R.string.zz),
                    mainActivity.getString(R.string.ys), mainActivity.getString(R.string.yp));
        } else {
            Intent intent = new Intent(mainActivity, ScanResultActivity.class);
            intent.putExtra("EXTRA_KEY_VIRUS_TYPE", 0);
            intent.putExtra("EXTRA_KEY_IS_FIRST_SCAN", !SecurityProvider.hasScanned(HSApplication.getContext()));
            mainActivity.startActivity(intent);
        }
        mainActivity.overridePendingTransition(R.anim.a6, R.anim.a6);
    }

    /**
     * The float target is truncated to an int. A target of 100 or more is ignored until the last
     * item has started; later, the last item or the scan result calls this again with 100 so the
     * percentage catches up.
     */
    private void animateProgressTo(float target) {
        // Reaching 100 is only shown once the last scan item is running
        if (!(target >= 100f) || lastItemStarted) {
            // The old animator is stopped and detached so that two animators never write progress
            // at the same time.
            if (progressAnimator != null) {
                progressAnimator.cancel();
                progressAnimator.removeAllUpdateListeners();
            }
            // Starts from the integer already on screen, not from progressValue: with progress 18
            // and target 21.25 it animates 18 to 21 over 300 ms.
            progressAnimator = ValueAnimator.ofInt(progress, (int) target);
            progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            progressAnimator.setDuration(300).start();
        }
    }

    /**
     * Combines this scan's threat count with the stored virus-app and privacy counts, so issues
     * from the settings checks alone do not make a scan unsafe.
     */
    final boolean isSafe() {
        return threatCount == 0
                && SecurityProvider.getVirusAppCount(HSApplication.getContext()) <= 0
                && SecurityProvider.getPrivacyCount(HSApplication.getContext()) <= 0;
    }

    /**
     * Shows the combined count and fades toward status 20, which showMainStatus logs as "issue";
     * repeated calls cost little because animateStatusColor skips a color it already has.
     */
    final void updateIssueSummary() {
        issueCountView.setText(Html.fromHtml(mainActivity.getResources().getQuantityString(R.plurals.q, issueCount + threatCount + chargingIssueCount, issueCount + threatCount + chargingIssueCount)));
        animateStatusColor(20);
    }

    /**
     * Flags an issue only when real-time protection is off and this issue type is enabled; with
     * the type disabled, protection being off counts as no issue.
     */
    private void checkRealTimeProtection() {
        boolean noIssue;
        if (!SecurityProvider.isRealTimeProtectionEnabled(mainActivity)
                && SecurityStatus.isIssueEnabled("SECURITY_ISSUE_TYPE_REAL_TIME_PROTECTION")) {
            noIssue = false;
        } else {
            noIssue = true;
        }
        if (!noIssue) {
            SecurityProvider.addScanIssue(mainActivity, mainActivity.getString(R.string.xg));
            issueCount++;
            updateIssueSummary();
        }
        // Saves the running issueCount, so the stored value grows as later checks find issues; the
        // last scan time is only updated when at least one issue exists.
        if (issueCount > 0) {
            SecurityProvider.setSettingIssueCount(HSApplication.getContext(), issueCount);
            SecurityStatus.setLastScanTime(System.currentTimeMillis());
        } else {
            SecurityProvider.setSettingIssueCount(HSApplication.getContext(), 0);
        }
        // Completes this check's row at 100, drawn as clean when noIssue is true.
        scanBottomView.getCurrentTopItemView().animateProgress(100, noIssue);
    }

    /**
     * Runs the history lookup on a new thread, so this method returns before the browsing history
     * row is completed or its issue is counted.
     */
    private void checkBrowsingHistory() {
        new Thread(new BrowsingHistoryScanRunnable(this)).start();
    }

    /**
     * Same pattern as checkRealTimeProtection: an issue needs SecurityStatus.isClipboardClean to
     * be false and the clipboard issue type to be enabled.
     */
    private void checkClipboard() {
        boolean noIssue;
        if (!SecurityStatus.isClipboardClean()
                && SecurityStatus.isIssueEnabled("SECURITY_ISSUE_TYPE_CLIPBOARD")) {
            noIssue = false;
        } else {
            noIssue = true;
        }
        if (!noIssue) {
            SecurityProvider.addScanIssue(mainActivity, mainActivity.getString(R.string.xe));
            issueCount++;
            updateIssueSummary();
        }
        if (issueCount > 0) {
            SecurityProvider.setSettingIssueCount(HSApplication.getContext(), issueCount);
            SecurityStatus.setLastScanTime(System.currentTimeMillis());
        } else {
            SecurityProvider.setSettingIssueCount(HSApplication.getContext(), 0);
        }
        scanBottomView.getCurrentTopItemView().animateProgress(100, noIssue);
    }

    /**
     * Uses chargingIssueCount and SecurityProvider's separate charging count instead of
     * issueCount, and refreshes the text without the status recolor that updateIssueSummary does.
     */
    private void checkChargingProtection() {
        boolean noIssue;
        if (!SettingProvider.isSmartChargingSwitchOpen(mainActivity)
                && SecurityStatus.isIssueEnabled("SECURITY_ISSUE_TYPE_CHARGING")) {
            noIssue = false;
        } else {
            noIssue = true;
        }
        if (!noIssue) {
            SecurityProvider.addScanIssue(mainActivity, mainActivity.getString(R.string.zd));
            chargingIssueCount++;
            issueCountView.setText(Html.fromHtml(mainActivity.getResources()
                    .getQuantityString(R.plurals.q, issueCount + threatCount + chargingIssueCount, issueCount + threatCount + chargingIssueCount)));
        }
        if (chargingIssueCount > 0) {
            SecurityProvider.setChargingIssueCount(HSApplication.getContext(), chargingIssueCount);
            SecurityStatus.setLastScanTime(System.currentTimeMillis());
        } else {
            SecurityProvider.setChargingIssueCount(HSApplication.getContext(), 0);
        }
        scanBottomView.getCurrentTopItemView().animateProgress(100, noIssue);
    }

    private void checkAppLock() {
        boolean noIssue = true;
        // && binds tighter than ||. An issue is flagged when the recommendation case holds (lock
        // not activated, recommendation not ignored, type enabled), or when the unauthorized app
        // count is above zero with usage access granted and that type enabled.
        if (!AppLockProvider.isAppLockActivated() && !SecurityProvider.hasIgnoredAppLockRecommend(HSApplication.getContext())
                && SecurityStatus.isIssueEnabled("SECURITY_ISSUE_TYPE_APP_LOCK_RECOMMEND")
                || AppLockProvider.getUnauthorizedAppCount() > 0 && DeviceUtils.hasUsageAccess()
                && SecurityStatus.isIssueEnabled("SECURITY_ISSUE_TYPE_APP_LOCK_UNAUTHORIZED")) {
            noIssue = false;
        }
        if (!noIssue) {
            SecurityProvider.addScanIssue(mainActivity, mainActivity.getString(R.string.xc));
            issueCount++;
            updateIssueSummary();
        }
        if (issueCount > 0) {
            SecurityProvider.setSettingIssueCount(HSApplication.getContext(), issueCount);
            SecurityStatus.setLastScanTime(System.currentTimeMillis());
        } else {
            SecurityProvider.setSettingIssueCount(HSApplication.getContext(), 0);
        }
        scanBottomView.getCurrentTopItemView().animateProgress(100, noIssue);
    }

    /**
     * Puts the circle back in its idle look and enables touch so a new scan can be started from
     * it; onStart calls it before showing the main status.
     */
    public final void resetScanView() {
        circleView.setAlpha(1.0f);
        circleView.setScaleX(1f);
        circleView.setScaleY(1f);
        circleView.setTranslationY(0);
        setCircleTouchable(true);
        circleView.setTextColor(mainActivity.backgroundColor);
        toolbar.setVisibility(View.GONE);
        cardLayout.setAlpha(1.0f);
    }

    public final void setCircleTouchable(boolean touchable) {
        circleView.setTouchable(touchable);
    }

    /**
     * Starts the status circle and logs which of the four statuses was shown. The main sector
     * animation runs only when the stored launch-animation time is not from today.
     */
    public final void showMainStatus() {
        final long lastShowTimeOfLaunchAnimation = PreferenceHelper.getInstance(mainActivity, "optimizer_main").getLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", 0L);
        boolean launchAnimationShown = TimeUtils.isSameDay(lastShowTimeOfLaunchAnimation, System.currentTimeMillis());

        circleView.setRunMainSectorAnimation(!launchAnimationShown);
        switch (SecurityStatus.getStatus()) {
            // Status 0 is the only case that calls startAnimation with false; the other three
            // cases differ only in their analytics label. Any other status starts no animation and
            // logs nothing.
            case 0:
                // Touch and the circle animation wait 300 ms. The launch-animation time is written
                // only when the sector animation was run, so a later call on the same day skips
                // it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCircleTouchable(true);
                        circleView.startAnimation(false);
                        if (!launchAnimationShown) {
                            PreferenceHelper.getInstance(mainActivity, "optimizer_main").putLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", System.currentTimeMillis());
                        }
                    }
                }, 300);
                HSAnalytics.logEvent("MainShow", "Status", "safe");
                AutopilotTracker.track("topic-1517884279531-134", "sy13_mainshow");
                AutopilotTracker.track("topic-1517800420926-131", "sy14_mainshow");

                break;
            case 10:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCircleTouchable(true);
                        circleView.startAnimation(true);
                        if (!launchAnimationShown) {
                            PreferenceHelper.getInstance(mainActivity, "optimizer_main").putLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", System.currentTimeMillis());
                        }
                    }
                }, 300);
                HSAnalytics.logEvent("MainShow", "Status", "update");
                AutopilotTracker.track("topic-1517884279531-134", "sy13_mainshow");
                AutopilotTracker.track("topic-1517800420926-131", "sy14_mainshow");
                break;
            case 20:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCircleTouchable(true);
                        circleView.startAnimation(true);
                        if (!launchAnimationShown) {
                            PreferenceHelper.getInstance(mainActivity, "optimizer_main").putLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", System.currentTimeMillis());
                        }
                    }
                }, 300);
                HSAnalytics.logEvent("MainShow", "Status", "issue");
                AutopilotTracker.track("topic-1517884279531-134", "sy13_mainshow");
                AutopilotTracker.track("topic-1517800420926-131", "sy14_mainshow");
                break;
            case 100:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCircleTouchable(true);
                        circleView.startAnimation(true);
                        if (!launchAnimationShown) {
                            PreferenceHelper.getInstance(mainActivity, "optimizer_main").putLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", System.currentTimeMillis());
                        }
                    }
                }, 300);
                HSAnalytics.logEvent("MainShow", "Status", "danger");
                AutopilotTracker.track("topic-1517884279531-134", "sy13_mainshow");
                AutopilotTracker.track("topic-1517800420926-131", "sy14_mainshow");
                break;

        }
        // hide icon check here
        if (HideIconHelper.isHideIconActive()) {
            Context context = HSApplication.getContext();
            boolean shouldShow = HideIconHelper.isHideIconActive() &&
                    !PreferenceHelper.getInstance(context, "optimizer_hide_icon").getBoolean("PREF_KEY_HAVE_SHOWED_HIDE_ICON_DIALOG", false) &&
                    !DeviceUtils.hasUsageAccess() && !HideIconHelper.isHideIconEnabled(context)
                    && AppLockProvider.getUnauthorizedAppCount() >= 3;
            if (shouldShow) {
                final HideIconDialog dialog = new HideIconDialog(mainActivity);
                dialog.dismissListener = new HideIconDialog.DismissListener() {

                    @Override
                    public void onDismiss() {
                        dialog.dismiss();
                    }
                };
                mainActivity.showDialog(dialog);
            }
        }
    }

    /**
     * Resets all per-scan state, clears the previous results and stored issues, and starts the app
     * scan with scanCallback. It then either shows the scan views at once (scanImmediately, used
     * by onStart and onResume) or plays the card-out, scan-in animation (used when the circle is
     * tapped). The screen stays on until stopScan clears the flag.
     */
    public final void startScan(final boolean scanImmediately) {
        circleView.reset();
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // These resets come before the scan manager is started below, because its callbacks read
        // these fields and add to them.
        scanState = 1;
        hasThreat = false;
        lastItemStarted = false;
        scanStartTime = -1;
        progressValue = 0;
        progress = 0;
        lastIndex = 0;
        issueCount = 0;
        browsingHistoryCount = 0;
        threatCount = 0;
        chargingIssueCount = 0;

        // reset the view
        topView.setAlpha(0f);
        overlayView.setAlpha(0f);
        toolbar.setAlpha(0f);
        percentTextView.setTextColor(mainActivity.backgroundColor);
        statusTextView.setTextColor(mainActivity.backgroundColor);
        issueCountView.setText(Html.fromHtml(mainActivity.getResources().getQuantityString(R.plurals.q, 1, 0)));
        percentTextView.setText("0");
        topView.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.VISIBLE);
        scanBottomView.setVisibility(View.VISIBLE);

        //clear list result
        ScanResultHolder.getInstance().results.clear();
        SecurityProvider.resetScanIssues(mainActivity);
        // start scan
        SecurityScanManager.getInstance().setScanTargets(ScanTargets.getScanTargets());
        SecurityScanManager.getInstance().startScan(1, scanCallback);
        // Touch is disabled as soon as the scan starts, so a second tap cannot start another scan
        // while this one runs.
        setCircleTouchable(false);
        // An immediate start skips both fades: the card is hidden, the scan views appear at full
        // alpha, the circle is tinted with a translucent white, and the bottom items start at
        // once.
        if (scanImmediately) {
            scanStartTime = System.currentTimeMillis();
            cardLayout.setAlpha(0f);
            topView.setAlpha(1f);
            overlayView.setAlpha(1f);
            toolbar.setAlpha(1f);
            SecurityCircleView circle = circleView;
            circle.circlePaint.setColor(Color.parseColor("#19FFFFFF"));
            circle.sectorPaint.setColor(Color.parseColor("#19FFFFFF"));
            circle.post(new ResetStateRunnable(circle));
            // The circle resets its state on its next message pass and starts one second later,
            // after the bottom items have already begun.
            circle.postDelayed(new StartRunnable(circle), 1000);
            scanBottomView.startItems();
        } else {
            scanStartTime = System.currentTimeMillis();
            stateListener.onReset();
            ValueAnimator cardFadeAnimator = ValueAnimator.ofFloat(1f, 0f);
            cardFadeAnimator.addUpdateListener(new CardAlphaListener(this));
            cardFadeAnimator.setDuration(300);

            ValueAnimator scanFadeAnimator = ValueAnimator.ofFloat(0f, 1f);
            scanFadeAnimator.setDuration(375);
            scanFadeAnimator.setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator());
            scanFadeAnimator.addUpdateListener(new ScanAlphaListener(this));
            scanFadeAnimator.addListener(new BottomStartListener(this));
            scanFadeAnimator.setDuration(300);

            scanAnimatorSet = new AnimatorSet();
            scanAnimatorSet.addListener(new CircleAnimationListener(this));
            scanAnimatorSet.play(cardFadeAnimator).before(scanFadeAnimator);
            scanAnimatorSet.start();
            HSAnalytics.logEvent("Security_ScanningAnimation_Started");
        }

        // Happens only while the has-scanned flag in these prefs is false: the hint fades in after
        // 500 ms, stays for 2 seconds, then fades out. The flag is set before the hint is posted,
        // so a later scan does not show it.
        if (!SecurityStatus.getPrefs().getBoolean("PREF_KEY_HAS_SCANNED", false)) {
            SecurityStatus.getPrefs().putBoolean("PREF_KEY_HAS_SCANNED", true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ValueAnimator hintAnimator = ObjectAnimator.ofFloat(hintView, "alpha", 0f, 1f);
                    hintAnimator.addListener(new FadeInListener(SecurityScanFragment.this));
                    hintAnimator.setDuration(150).start();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ValueAnimator animator = ObjectAnimator.ofFloat(hintView, "alpha", 1f, 0f);
                            animator.addListener(new FadeOutListener(SecurityScanFragment.this));
                            animator.setDuration(150).start();
                        }
                    }, 2000);
                }
            }, 500);
        }
    }

    /**
     * Watches SecurityProvider's virus-app path. Changes arrive through handler, so the recoloring
     * and status text update run on that handler's thread. It is registered in onCreateView and
     * unregistered in onDestroyView.
     */
    private final ContentObserver virusAppObserver = new ContentObserver(handler) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            int status = SecurityStatus.getStatus();
            int color = SecurityStatus.getStatusColor(status, mainActivity);
            circleView.setTextColor(color);
            mainActivity.setContentBackgroundColor(color);
            updateStatusText();
        }
    };

    /**
     * Sets the card title and subtitle from the current status. Until the launch animation has
     * been shown today, each of the four statuses shows the same title with the subtitle hidden.
     * Any other status leaves both views untouched.
     */
    public final void updateStatusText() {
        final long lastShowTimeOfLaunchAnimation = PreferenceHelper.getInstance(mainActivity, "optimizer_main").getLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", 0L);
        boolean launchAnimationShown = TimeUtils.isSameDay(lastShowTimeOfLaunchAnimation, System.currentTimeMillis());

        switch (SecurityStatus.getStatus()) {
            case 0:
                if (launchAnimationShown) {
                    statusTitleView.setText(mainActivity.getString(R.string.pp));
                    subtitleView.setVisibility(View.VISIBLE);
                    CharSequence defaultSubtitle;
                    try {
                        PackageManager packageManager = mainActivity.getPackageManager();
                        PackageInfo packageInfo = packageManager.getPackageInfo(
                                AppInfoUtils.getPackageName(), 0);
                        // One day in milliseconds. Installs older than two days show a day count;
                        // newer ones show the default subtitle, which is also used when the
                        // package lookup fails.
                        long durationADay = 24L * 3600L * 1000L;
                        final long appInstallDuration = System.currentTimeMillis() - packageInfo.firstInstallTime;
                        if (appInstallDuration > 2 * durationADay) {
                            // Days are counted from 1: an install 3.5 days old gives 3 after
                            // integer division, plus 1, so 4 is shown.
                            defaultSubtitle = Html.fromHtml(mainActivity.getString(R.string.pq, (int) (appInstallDuration / 24 / 3600 / 1000 + 1)));
                        } else {
                            defaultSubtitle = SecurityStatus.getDefaultSubtitle(mainActivity);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        defaultSubtitle = SecurityStatus.getDefaultSubtitle(mainActivity);
                    }
                    subtitleView.setText(defaultSubtitle);
                } else {
                    statusTitleView.setText(mainActivity.getString(R.string.a1p));
                    subtitleView.setVisibility(View.INVISIBLE);
                }
                break;
            case 10:
                if (launchAnimationShown) {
                    statusTitleView.setText(mainActivity.getString(R.string.a52));
                    subtitleView.setVisibility(View.VISIBLE);
                    long sinceDatabaseUpdate = System.currentTimeMillis() - SecurityProvider.getVirusDatabaseUpdateTime(mainActivity);
                    // Same day count for the virus database, but only after more than three days:
                    // 4.2 days old gives 4 + 1 = 5. At three days or less, a fixed string is used.
                    subtitleView.setText(sinceDatabaseUpdate > 3 * 24L * 3600L * 1000L
                            ? mainActivity.getString(R.string.a42, sinceDatabaseUpdate / 24L / 3600L / 1000L + 1L)
                            : mainActivity.getString(R.string.a43));
                } else {
                    statusTitleView.setText(mainActivity.getString(R.string.a1p));
                    subtitleView.setVisibility(View.INVISIBLE);
                }
                break;
            case 20:
                if (launchAnimationShown) {
                    int issueCount = SecurityStatus.getIssueCount();
                    statusTitleView.setText(mainActivity.getString(R.string.pm));
                    subtitleView.setVisibility(View.VISIBLE);
                    // Exactly one issue uses its own string; any other count, including 0, is
                    // formatted into the second one.
                    if (issueCount == 1) {
                        subtitleView.setText(mainActivity.getString(R.string.pn));
                    } else {
                        subtitleView.setText(mainActivity.getString(R.string.po, issueCount));
                    }
                } else {
                    statusTitleView.setText(mainActivity.getString(R.string.a1p));
                    subtitleView.setVisibility(View.INVISIBLE);
                }
                break;
            case 100:
                if (launchAnimationShown) {
                    statusTitleView.setText(mainActivity.getString(R.string.pm));
                    subtitleView.setVisibility(View.VISIBLE);
                    subtitleView.setText(mainActivity.getString(R.string.a44));
                } else {
                    statusTitleView.setText(mainActivity.getString(R.string.a1p));
                    subtitleView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Tears down a scan, finished or not. It cancels the app scan, hides the scan views, and stops
     * every animator on the circle and the bottom view. It then puts the circle and items back in
     * their starting state and logs the animation time.
     */
    public final void stopScan() {
        SecurityScanManager.getInstance().cancelScan(scanCallback);
        lastItemStarted = false;
        mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        overlayView.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
        scanBottomView.setVisibility(View.GONE);
        // Listeners are removed before each cancel so that cancel fires no end callbacks;
        // otherwise CircleAnimationListener would start the loading animation on a torn-down scan.
        if (scanAnimatorSet != null) {
            scanAnimatorSet.removeAllListeners();
            scanAnimatorSet.cancel();
        }

        // reset the circle view
        SecurityCircleView circle = circleView;
        if (circle.colorAnimator != null) {
            circle.colorAnimator.removeAllListeners();
            circle.colorAnimator.cancel();
        }
        // The circle returns to its end color with full text alpha and a full 360 degree sweep
        // starting at the top (-90), with an empty sector.
        circle.circlePaint.setColor(circle.colorEnd);
        circle.textAlpha = 255;
        circle.subtitlePaint.setAlpha(255);
        if (circle.animatorSet != null) {
            circle.animatorSet.removeAllListeners();
            circle.animatorSet.cancel();
        }
        if (circle.sectorAnimator != null) {
            circle.sectorAnimator.removeAllListeners();
            circle.sectorAnimator.cancel();
            circle.arcBounds.set(0f, 0f, 0f, 0f);
        }
        if (circle.pulseAnimator != null) {
            circle.pulseAnimator.removeAllListeners();
            circle.pulseAnimator.cancel();
        }
        circle.startAngle = -90f;
        circle.sweepAngle = 360f;
        circle.sectorRadius = 0f;
        circle.invalidate();

        // reset the bottom scan items
        SecurityScanBottomView bottomView = scanBottomView;
        bottomView.running = false;
        if (bottomView.showAnimator != null) {
            bottomView.showAnimator.removeAllUpdateListeners();
            bottomView.showAnimator.removeAllListeners();
            bottomView.showAnimator.cancel();
        }
        if (bottomView.switchAnimator != null) {
            bottomView.switchAnimator.removeAllUpdateListeners();
            bottomView.switchAnimator.removeAllListeners();
            bottomView.switchAnimator.cancel();
        }
        if (bottomView.fadeAnimator != null) {
            bottomView.fadeAnimator.removeAllUpdateListeners();
            bottomView.fadeAnimator.cancel();
        }
        // All children are removed, then the item views are added back in itemViews order. Each is
        // invisible with progress 0, and any result icon or mark is removed, so the next scan can
        // reuse them.
        bottomView.removeAllViews();
        for (ScanItemView itemView : bottomView.itemViews) {
            if (itemView.resultAnimator != null) {
                itemView.resultAnimator.removeAllListeners();
                itemView.resultAnimator.cancel();
            }
            if (itemView.resultIconView != null) {
                itemView.resultIconView.clearAnimation();
                itemView.removeView(itemView.resultIconView);
            }
            if (itemView.resultMarkView != null) {
                itemView.resultMarkView.clearAnimation();
                itemView.removeView(itemView.resultMarkView);
            }
            itemView.progress = 0;
            ScanItemProgressView progressView = itemView.progressView;
            if (progressView.animator != null) {
                progressView.animator.removeAllListeners();
                progressView.animator.cancel();
            }
            itemView.progressView.setProgress(itemView.progress);
            itemView.setVisibility(View.INVISIBLE);
            itemView.setContentViewAlpha(1.0f);
            itemView.setAlpha(1.0f);
            bottomView.addView(itemView);
        }
        bottomView.invalidate();
        // Back to the first item for the next run.
        bottomView.currentIndex = 0;

        scanState = 0;
        // scanStartTime is 0 only when no scan has started since the fragment was created; the
        // time is logged in whole seconds, so 12800 ms gives 12.
        if (scanStartTime > 0) {
            long seconds = (System.currentTimeMillis() - scanStartTime) / 1000;
            HSAnalytics.logEvent("Security_ScanningAnimation_Finished", "ScanningResult", isSafe() ? "Safe" : "Danger", "AnimationTimeLength", String.valueOf(seconds));
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other activity makes this cast throw.
        mainActivity = (MainActivity) getActivity();
        mainActivity.setContentBackgroundColor(SecurityStatus.getStatusColor(SecurityStatus.getStatus(), mainActivity));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the page and wires up the listeners. The circle listener gets one color animator,
        // from the status 0 color to the current status color; it plays this after the circle
        // animation and cancels it when a tap starts a scan.
        final View view = inflater.inflate(R.layout.f_, container, false);
        cardLayout = (LinearLayout) view.findViewById(R.id.a4t);
        statusTitleView = (TextView) view.findViewById(R.id.pb);
        subtitleView = (TextView) view.findViewById(R.id.a4u);

        circleView = (SecurityCircleView) view.findViewById(R.id.a4r);
        final int startColor = SecurityStatus.getStatusColor(0, mainActivity);
        final int endColor = SecurityStatus.getStatusColor(SecurityStatus.getStatus(), mainActivity);
        final ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        circleView.setSecurityCircleViewListener(new CircleListener(this, animator, endColor));

        ContentResolver contentResolver = mainActivity.getContentResolver();
        final Uri virusAppUri = SecurityProvider.getPathUri(mainActivity, "PATH_VIRUS_APP");
        // Must stay paired with the unregister in onDestroyView.
        contentResolver.registerContentObserver(virusAppUri, false, virusAppObserver);

        toolbar = (Toolbar) view.findViewById(R.id.a4q);
        toolbar.setTitleTextColor(mainActivity.getResources().getColor(R.color.ks));
        toolbar.setTitle(mainActivity.getString(R.string.xu));
        Drawable drawable = VectorDrawableCompat.create(mainActivity.getResources(), R.drawable.f7, null);
        drawable.setColorFilter(mainActivity.getResources().getColor(R.color.ks), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        percentTextView = (TextView) view.findViewById(R.id.a18);
        statusTextView = (TextView) view.findViewById(R.id.aqg);
        topView = view.findViewById(R.id.a4s);

        issueCountView = (TextView) view.findViewById(R.id.a4w);
        issueCountView.setText(Html.fromHtml(mainActivity.getResources().getQuantityString(R.plurals.q, 1, 0)));

        overlayView = view.findViewById(R.id.a4v);
        scanBottomView = (SecurityScanBottomView) view.findViewById(R.id.a4x);
        final ScanItemView realTimeProtectionItem = new ScanItemView(mainActivity, mainActivity.getString(R.string.xg), VectorDrawableCompat.create(mainActivity.getResources(), R.drawable.ub, null));
        final ScanItemView browsingHistoryItem = new ScanItemView(mainActivity, mainActivity.getString(R.string.xd), VectorDrawableCompat.create(mainActivity.getResources(), R.drawable.u9, null));
        final ScanItemView clipboardItem = new ScanItemView(mainActivity, mainActivity.getString(R.string.xe), VectorDrawableCompat.create(mainActivity.getResources(), R.drawable.ua, null));
        final ScanItemView chargingItem = new ScanItemView(mainActivity, mainActivity.getString(R.string.zd), VectorDrawableCompat.create(mainActivity.getResources(), R.drawable.u_, null));
        final ScanItemView appLockItem = new ScanItemView(mainActivity, mainActivity.getString(R.string.xc), VectorDrawableCompat.create(mainActivity.getResources(), R.drawable.u8, null));
        final ScanItemView appScanItem = new ScanItemView(mainActivity, mainActivity.getString(R.string.xl), VectorDrawableCompat.create(mainActivity.getResources(), R.drawable.uc, null));


        // This order fixes the positions ScanItemListener receives: 0 real-time protection, 1
        // browsing history, 2 clipboard, 3 charging, 4 app lock, 5 app scan. Reordering the list
        // without changing onItemScanStart runs the wrong check for a row.
        final List<ScanItemView> scanItemViews = new ArrayList<>();
        scanItemViews.add(realTimeProtectionItem);
        scanItemViews.add(browsingHistoryItem);
        scanItemViews.add(clipboardItem);
        scanItemViews.add(chargingItem);
        scanItemViews.add(appLockItem);
        scanItemViews.add(appScanItem);
        scanBottomView.setCustomScanItemViewList(scanItemViews);
        scanBottomView.setListItemListener(new ScanItemListener(this));
        // Its totalCount carries over between scans until the next onStarted replaces it.
        scanCallback = new ScanCallback(this);
        hintView = (TextView) view.findViewById(R.id.a4y);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops every runnable still queued on handler before the scan is cancelled: the delayed
        // circle start from showMainStatus, the first-scan hint, and a pending browsing history
        // result.
        handler.removeCallbacksAndMessages(null);
        SecurityScanManager.getInstance().cancelScan(scanCallback);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ContentResolver contentResolver = mainActivity.getContentResolver();
        contentResolver.unregisterContentObserver(virusAppObserver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Intent intent = mainActivity.getIntent();
        // onStart has already skipped the main status because of this extra; the extra is reset to
        // false so a later resume does not start another scan.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("START_SCAN_WITHOUT_SHOW_MAIN")) {
            intent.putExtra("START_SCAN_WITHOUT_SHOW_MAIN", false);
            mainActivity.lockMainPage();
            startScan(true);
            if (intent.getBooleanExtra("INTENT_EXTRA_IS_FROM_SECURITY_SCHEDULED_SCAN_NOTIFICATION", false)) {
                NotificationManager notificationManager = (NotificationManager) mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                // When the scan came from the scheduled-scan notification, that notification is
                // removed by its id.
                notificationManager.cancel(101006);
                HSAnalytics.logEvent("NotiSystem_PushClicked_EnterMax", "Type", "ScheduledScan");
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Until the launch animation has run today, the background starts at the status 0 color,
        // which matches the start of the circle listener's color animator.
        final long lastShowTimeOfLaunchAnimation = PreferenceHelper.getInstance(mainActivity, "optimizer_main").getLong("PREF_KEY_LAUNCH_ANIMATION_SHOWN_LAST_TIME", 0L);
        boolean launchAnimationShown = TimeUtils.isSameDay(lastShowTimeOfLaunchAnimation, System.currentTimeMillis());
        if (launchAnimationShown) {
            mainActivity.setContentBackgroundColor(SecurityStatus.getStatusColor(SecurityStatus.getStatus(), mainActivity));
        } else {
            mainActivity.setContentBackgroundColor(SecurityStatus.getStatusColor(0, mainActivity));
        }

        final Intent intent = mainActivity.getIntent();

        // The enter flag is cleared at once, so the auto-scan check runs once per launch from that
        // activity.
        if (intent != null && intent.getExtras() != null && intent.getBooleanExtra("EXTRA_STARTED_FROM_ENTER_ACTIVITY", false)) {
            intent.putExtra("EXTRA_STARTED_FROM_ENTER_ACTIVITY", false);
            new MainPageHelper();
            // Automatic scan at most once a day when enabled in the config
            if (HSConfig.optBoolean(false, new String[]{"Application", "Modules", "Security", "IfAutoScanEveryDay"})
                    && !TimeUtils.isSameDay(PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_security_module_handler")
                    .getLong("PREF_KEY_LAST_TIME_START_SCAN_AUTOMATICALLY", 0L), System.currentTimeMillis())) {
                mainActivity.lockMainPage();
                startScan(true);
                PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_security_module_handler").putLong("PREF_KEY_LAST_TIME_START_SCAN_AUTOMATICALLY", System.currentTimeMillis());
                HSAnalytics.logEvent("Security_AutoScan");
                return;
            }
        }

        // The main status is shown only when no scan is running and onResume will not start one
        // from the intent extra.
        if ((intent == null || intent.getExtras() == null
                || !intent.getExtras().getBoolean("START_SCAN_WITHOUT_SHOW_MAIN"))
                && scanState == 0) {
            resetScanView();
            mainActivity.resetMainPageViews();
            updateStatusText();
            showMainStatus();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A running scan keeps its circle state across stop and start.
        if (scanState == 0) {
            circleView.reset();
        }
    }

    /**
     * Notified when an animated scan starts.
     */
    public interface ScanStateListener {
        void onReset();
    }

    /**
     * Drives the card's alpha during the first animator of the animated scan start.
     */
    static final class CardAlphaListener implements ValueAnimator.AnimatorUpdateListener {
        private final SecurityScanFragment fragment;

        CardAlphaListener(SecurityScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            fragment.cardLayout.setAlpha((Float) animation.getAnimatedValue());
        }
    }

    /**
     * Fades the top view, overlay and toolbar together from one animated value.
     */
    static final class ScanAlphaListener implements ValueAnimator.AnimatorUpdateListener {
        private final SecurityScanFragment fragment;

        ScanAlphaListener(SecurityScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float alpha = (Float) animation.getAnimatedValue();
            fragment.topView.setAlpha(alpha);
            fragment.overlayView.setAlpha(alpha);
            fragment.toolbar.setAlpha(alpha);
        }
    }

    /**
     * Starts the bottom items as the fade-in begins, not when it ends.
     */
    static final class BottomStartListener extends AnimatorListenerAdapter {
        private final SecurityScanFragment fragment;

        BottomStartListener(SecurityScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            fragment.scanBottomView.startItems();
        }
    }

    /**
     * When the set starts, pulses the circle color from colorEnd to colorStart over 300 ms; when
     * the whole set ends, starts the loading animation. stopScan removes this listener, so a
     * cancel does not trigger it.
     */
    static final class CircleAnimationListener extends AnimatorListenerAdapter {
        private final SecurityScanFragment fragment;

        CircleAnimationListener(SecurityScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.circleView.startLoadingAnimation();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            SecurityCircleView view = fragment.circleView;
            // The pulse offset is 13 percent of the radius: a radius of 200 gives 26.
            float offset = (float) (view.radius * 0.13);
            view.colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), view.colorEnd, view.colorStart);
            view.colorAnimator.addUpdateListener(new ColorPulseListener(view, offset));
            view.colorAnimator.setDuration(300);
            view.colorAnimator.start();
        }
    }

    /**
     * Keeps progress equal to the number on screen, which becomes the start value of the next
     * animateProgressTo.
     */
    static final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final SecurityScanFragment fragment;

        ProgressUpdateListener(SecurityScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            fragment.progress = (Integer) animation.getAnimatedValue();
            fragment.percentTextView.setText(String.valueOf(fragment.progress));
        }
    }

    static final class FadeInListener extends AnimatorListenerAdapter {
        private final SecurityScanFragment fragment;

        FadeInListener(SecurityScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Shown when the fade begins so it is drawn while alpha rises. The corner radius is
            // half the shorter side, so 40 by 200 gives 20 and rounds both ends. The background
            // must be a GradientDrawable or this cast throws.
            fragment.hintView.setVisibility(View.VISIBLE);
            ((GradientDrawable) fragment.hintView.getBackground())
                    .setCornerRadius(Math.min(fragment.hintView.getWidth(), fragment.hintView.getHeight()) / 2);
        }
    }

    /**
     * Takes the hint out of the layout once it has faded out.
     */
    static final class FadeOutListener extends AnimatorListenerAdapter {
        private final SecurityScanFragment fragment;

        FadeOutListener(SecurityScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            fragment.hintView.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar's navigation icon acts like the back key.
     */
    static final class BackClickListener implements View.OnClickListener {
        private final SecurityScanFragment fragment;

        BackClickListener(SecurityScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.mainActivity.onBackPressed();
        }
    }

    /**
     * Reacts to the status circle. A tap starts a scan or reopens the last result, the end of the
     * pulse after a scan opens the result, and the circle's own animations drive the card and
     * background color.
     */
    static final class CircleListener implements SecurityCircleView.CircleViewListener {
        private final SecurityScanFragment fragment;
        private final ValueAnimator colorAnimator;
        private final int endColor;

        CircleListener(SecurityScanFragment fragment, ValueAnimator colorAnimator, int endColor) {
            this.fragment = fragment;
            this.colorAnimator = colorAnimator;
            this.endColor = endColor;
        }

        @Override
        public void onTouchEnd() {
            switch (SecurityStatus.getStatus()) {
                case 0:
                    HSAnalytics.logEvent("Main_BtnShield_Clicked", "Status", "safe");
                    break;
                case 10:
                    HSAnalytics.logEvent("Main_BtnShield_Clicked", "Status", "update");
                    break;
                case 20:
                    HSAnalytics.logEvent("Main_BtnShield_Clicked", "Status", "issue");
                    break;
                case 100:
                    HSAnalytics.logEvent("Main_BtnShield_Clicked", "Status", "danger");
                    break;
                default:
                    break;
            }
            DonePageLauncher.reset();
            // With a recent result, a tap shows the done page when no issues are stored and the
            // result screen otherwise, without scanning again.
            if (SecurityProvider.hasRecentScanResult(fragment.mainActivity)) {
                if (SecurityStatus.getIssueCount() <= 0) {
                    DonePageLauncher.startDonePage(fragment.mainActivity, "Security", fragment.mainActivity.getString(R.string.zz),
                            fragment.mainActivity.getString(R.string.ys), fragment.mainActivity.getString(R.string.yp));
                } else {
                    Intent intent = new Intent(fragment.mainActivity, ScanResultActivity.class);
                    intent.putExtra("EXTRA_KEY_VIRUS_TYPE", 0);
                    intent.putExtra("EXTRA_KEY_IS_FIRST_SCAN", !SecurityProvider.hasScanned(HSApplication.getContext()));
                    fragment.mainActivity.startActivity(intent);
                }
            } else {
                // A tap that starts a scan disables the circle and cancels the color animator; if
                // onAnimationFinished has already attached its cancel listener, that listener
                // snaps the background and text to the end color.
                SecurityProvider.setLastScanStartTime(HSApplication.getContext(), System.currentTimeMillis());
                fragment.setCircleTouchable(false);
                colorAnimator.cancel();
                fragment.startScan(false);
            }
        }

        @Override
        public void onPulseEnd() {
            fragment.stopScan();
            fragment.circleView.setAlpha(0f);
            // The scan is always torn down, but the result screen opens only while the activity is
            // started, so a pulse that ends in the background leaves the user on this page.
            if (fragment.mainActivity.started) {
                fragment.toolbar.setVisibility(View.VISIBLE);
                fragment.showScanResult(fragment.isSafe());
            }
        }

        @Override
        public void onAnimationFinished() {
            // The card rises 3 dp while it fades out over one second, and the background moves to
            // the current status color over the same second.
            PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationY", 0f, -ResourceUtils.dpToPx(3));
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            ValueAnimator cardAnimator = ObjectAnimator.ofPropertyValuesHolder(fragment.cardLayout, translation, alpha);
            cardAnimator.setDuration(1000);
            cardAnimator.start();
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    fragment.mainActivity.setContentBackgroundColor(color);
                    fragment.circleView.setTextColor(color);
                }
            });
            colorAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Cancelling jumps straight to the end color so the background and text do not
                    // stay part-way.
                    fragment.mainActivity.setContentBackgroundColor(endColor);
                    fragment.circleView.setTextColor(endColor);
                }
            });
            colorAnimator.setDuration(1000).start();
        }

        @Override
        public void onSectorDismissed() {
            // The card returns from 3 dp below and fades in over 150 ms, then the status texts are
            // refreshed.
            PropertyValuesHolder translation = PropertyValuesHolder.ofFloat("translationY", ResourceUtils.dpToPx(3), 0f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            ValueAnimator cardAnimator = ObjectAnimator.ofPropertyValuesHolder(fragment.cardLayout, translation, alpha);
            cardAnimator.setDuration(150);
            cardAnimator.start();
            fragment.updateStatusText();
        }
    }

    /**
     * Receives bottom view events; positions follow the list built in onCreateView.
     */
    static final class ScanItemListener implements SecurityScanBottomView.ListItemListener {
        private final SecurityScanFragment fragment;

        ScanItemListener(SecurityScanFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAllItemsShown() {
            // Sets the circle view's cancelled flag once every item has been shown.
            fragment.circleView.cancelled = true;
        }

        /**
         * Each of the first five positions runs its check and adds 3 points, 15 in all, which
         * leaves 85 for the app scan. The browsing history check returns before its result is
         * known, but its 3 points are added at once.
         */
        @Override
        public void onItemScanStart(int position) {
            if (position == 0) {
                fragment.checkRealTimeProtection();
                fragment.progressValue = fragment.progressValue + 3f;
                fragment.animateProgressTo(fragment.progressValue);
            } else if (position == 1) {
                fragment.checkBrowsingHistory();
                fragment.progressValue = fragment.progressValue + 3f;
                fragment.animateProgressTo(fragment.progressValue);
            } else if (position == 2) {
                fragment.checkClipboard();
                fragment.progressValue = fragment.progressValue + 3f;
                fragment.animateProgressTo(fragment.progressValue);
            } else if (position == 3) {
                fragment.checkChargingProtection();
                fragment.progressValue = fragment.progressValue + 3f;
                fragment.animateProgressTo(fragment.progressValue);
            } else if (position == 4) {
                fragment.checkAppLock();
                fragment.progressValue = fragment.progressValue + 3f;
                fragment.animateProgressTo(fragment.progressValue);
            } else if (position == 5) {
                // Marks the app scan row as started; from here on, ScanCallback updates this row
                // and the percentage may reach 100.
                fragment.lastItemStarted = true;
                // If the scan manager has already reported (state 2 or 3), the scan finishes here;
                // while the state is still 1, the finish waits for ScanCallback. This block
                // matches the finish blocks in onFailed and onSucceeded.
                if (fragment.scanState != 1) {
                    if (fragment.isSafe()) {
                        fragment.animateStatusColor(0);
                    }
                    fragment.animateProgressTo(100f);
                    if (fragment.scanState == 2) {
                        fragment.scanBottomView.getCurrentTopItemView().animateProgress(100, true);
                    } else if (fragment.scanState == 3) {
                        fragment.scanBottomView.getCurrentTopItemView().animateProgress(100, false);
                    }
                }
            }
        }
    }

    /**
     * Receives app-scan events from SecurityScanManager. Whether the final event comes before or
     * after the last item starts decides whether the finish runs here or in onItemScanStart.
     */
    static final class ScanCallback implements ScanListener {
        private final SecurityScanFragment fragment;
        private int totalCount;

        ScanCallback(SecurityScanFragment fragment) {
            this.fragment = fragment;
            totalCount = 0;
        }

        @Override
        public void onFailed() {
            // A failed scan is handled like a scan with no threats, so the app scan row finishes
            // as clean with state 2.
            fragment.scanState = 2;
            if (fragment.lastItemStarted) {
                if (fragment.isSafe()) {
                    fragment.animateStatusColor(0);
                }
                fragment.animateProgressTo(100f);
                if (fragment.scanState == 2) {
                    fragment.scanBottomView.getCurrentTopItemView().animateProgress(100, true);
                } else if (fragment.scanState == 3) {
                    fragment.scanBottomView.getCurrentTopItemView().animateProgress(100, false);
                }
            }
        }

        @Override
        public void onStarted(int totalCount) {
            // Scales indexes into percent in onProgress. While it is 0, index < totalCount fails
            // for any non-negative index, so no division by zero happens.
            this.totalCount = totalCount;
        }

        @Override
        public void onProgress(int index, HSSecurityInfo info) {
            if (SecurityInfoUtils.isThreat(info)) {
                // The stored virus-app list is cleared at the first threat of this scan, so it
                // ends up holding only this scan's threats; a scan with no threats leaves the
                // earlier list in place.
                if (!fragment.hasThreat) {
                    SecurityProvider.resetVirusApps(HSApplication.getContext());
                }
                fragment.hasThreat = true;
                fragment.threatCount++;
                SecurityStatus.setLastScanTime(System.currentTimeMillis());
                SecurityProvider.addVirusApp(HSApplication.getContext(), info.getPackageName());
                ScanResultHolder.getInstance().results.add(info);
                // The first threat also recolors through updateIssueSummary; later threats only
                // refresh the text.
                if (fragment.threatCount == 1) {
                    fragment.updateIssueSummary();
                }
                fragment.issueCountView.setText(Html.fromHtml(fragment.mainActivity.getResources()
                        .getQuantityString(R.plurals.q, fragment.issueCount + fragment.threatCount + fragment.chargingIssueCount,
                                fragment.issueCount + fragment.threatCount + fragment.chargingIssueCount)));
            }
            // An index at or beyond totalCount changes neither the progress nor the row.
            if (index < totalCount) {
                // App scanning covers 85 percent of the progress
                fragment.progressValue = fragment.progressValue + (index - fragment.lastIndex) * 85f / totalCount;
                fragment.lastIndex = index;
                // Values at or past 100 are left to the finish path, which calls
                // animateProgressTo(100).
                if (fragment.progressValue < 100f) {
                    fragment.animateProgressTo(fragment.progressValue);
                }
                if (fragment.lastItemStarted) {
                    fragment.scanBottomView.getCurrentTopItemView().setPackageTextView(info.getAppName() + ": " + info.getPackageName());
                    // The row shows the share of apps scanned, so index 50 of 200 gives 25, and it
                    // stays marked clean until a threat is found.
                    fragment.scanBottomView.getCurrentTopItemView().animateProgress(index * 100 / totalCount, !fragment.hasThreat);
                }
            }
        }

        @Override
        public void onSucceeded(List<HSSecurityInfo> results) {
            // State 3 when any threat was found, 2 otherwise; the scan time and the scanned app
            // count are saved in both cases.
            fragment.scanState = fragment.hasThreat ? 3 : 2;
            SecurityStatus.setLastScanTime(System.currentTimeMillis());
            SecurityProvider.setScanFinished(fragment.mainActivity, true);
            SecurityProvider.setScannedAppCount(HSApplication.getContext(), totalCount);
            // Finishes now only if the app scan row is already running; otherwise position 5 in
            // ScanItemListener finishes it.
            if (fragment.lastItemStarted) {
                if (fragment.isSafe()) {
                    fragment.animateStatusColor(0);
                }
                fragment.animateProgressTo(100f);
                if (fragment.scanState == 2) {
                    fragment.scanBottomView.getCurrentTopItemView().animateProgress(100, true);
                } else if (fragment.scanState == 3) {
                    fragment.scanBottomView.getCurrentTopItemView().animateProgress(100, false);
                }
            }
        }
    }
}
