/*
 * Shows a result screen that plays an entrance animation with a title and subtitle, then slides a
 * native ad card with a flashing call-to-action button into a container over a fading overlay. A
 * tap on the overlay closes the screen. Control runs from onCreate to a one-shot layout listener
 * that starts the entrance, then through the entrance listener's first and second stages to
 * showPromoteAd. A click on the shown ad swaps in another ad, either cached in DonePageState or
 * freshly loaded, and calls showPromoteAd again. Every ad shown is collected in loadedNativeAds,
 * and onDestroy releases those ads, cancels pending loaders and clears the shared Handler's queued
 * callbacks.
 */
package com.bridazo.test.module.donepage.donepageresult.donepagead;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.donepage.DonePageAdManager;
import com.bridazo.test.module.donepage.DonePageLauncher;
import com.bridazo.test.module.donepage.DonePageState;
import com.bridazo.test.module.donepage.common.activity.BaseDonePageActivity;
import com.bridazo.test.module.donepage.common.task.DelayedTask;
import com.bridazo.test.module.donepage.donepageresult.entrance.EntranceListener;
import com.bridazo.test.module.donepage.donepageresult.entrance.EntranceWidget;
import com.bridazo.test.module.donepage.donepageresult.entrance.impl.AnimatedEntranceWidget;
import com.bridazo.test.module.donepage.donepageresult.entrance.impl.StaticEntranceWidget;
import com.bridazo.test.utils.StatusBarUtil;
import com.bridazo.test.view.FlashButton;
import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.BaseAd;
import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import net.vallara.ads.base.InterstitialAd;
import net.vallara.ads.base.NativeAd;
import net.vallara.ads.base.ContainerView.NativeAdContainerView;
import net.vallara.ads.interstitialads.InterstitialAdLoader;
import net.vallara.ads.nativead.AdReporter;
import net.vallara.ads.nativead.NativeAdLoader;
import net.vallara.autopilot.AutopilotTracker;
import net.vallara.common.utils.ErrorInfo;

/**
 * Bottom Picture Style Ad.
 */
public class PromoteAdActivity extends BaseDonePageActivity {

    /**
     * The ad currently bound to the card. It starts as the ad from DonePageState and is reassigned
     * whenever a click brings in a replacement.
     */
    NativeAd currentNativeAd;
    /**
     * Holds every native ad this screen has shown, replaced ones included, so onDestroy can call
     * release() on each. Nothing is removed before then.
     */
    List<NativeAd> loadedNativeAds = new ArrayList<>();
    /**
     * Non-null only while a replacement native ad is loading. A click while this is set does not
     * start a second load, and onDestroy cancels a load still in progress.
     */
    NativeAdLoader nativeAdLoader;

    InterstitialAd interstitialAd;
    InterstitialAdLoader interstitialAdLoader;

    /**
     * Created during activity construction, so it posts to the main thread. It carries the 3 s
     * delayed ad swap and the 2 s delayed-task run, and both are dropped in onDestroy.
     */
    Handler handler = new Handler();

    FrameLayout adContainer;
    FlashButton ctaButton;
    View overlayView;

    /**
     * Either the static or the animated entrance, chosen in onCreate. Its listener callbacks drive
     * the move to showing the ad.
     */
    private EntranceWidget entranceWidget;
    /**
     * Follows the entrance choice, so a screen opened without the entrance animation also shows
     * the ad card and overlay without animation.
     */
    private boolean shouldAnimateAd;

    /**
     * State shared between the interstitial loader callbacks and the rest of the screen. While
     * waiting is set, an arriving interstitial is shown at once.
     */
    boolean interstitialViewed;
    boolean interstitialWaiting;
    boolean interstitialFailed;
    private boolean showInterstitial;


    @Override
    protected final String getContentName() {
        // Sent as the "Content" value in this screen's analytics events.
        return "FullAds";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.by);

        // The interstitial block further down runs only while this is true.
        showInterstitial = false;

        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        toolbar.setTitle(toolbarTitle);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        overlayView = findViewById(R.id.qg);
        // The overlay starts invisible and, just below, not clickable, so it cannot close the
        // screen until fadeInOverlay enables it once the ad appears.
        overlayView.setAlpha(0f);

        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        overlayView.setClickable(false);

        adContainer = (FrameLayout) findViewById(R.id.qh);

        // With no native ad waiting in DonePageState there is nothing to show, so the screen
        // closes straight away and none of the entrance setup runs.
        currentNativeAd = DonePageState.getInstance().getNativeAd();
        if (currentNativeAd == null) {
            finish();
        } else {
            // The starting ad goes into the release list at once, so onDestroy releases it even if
            // the entrance never finishes.
            loadedNativeAds.add(currentNativeAd);
            FrameLayout titleLayout = (FrameLayout) findViewById(R.id.ja);

            // A true extra picks the static entrance and also turns off the ad card's slide and
            // fade later on.
            boolean isNoAnimation = getIntent().getBooleanExtra("EXTRA_IS_REMOVE_ENTRANCE_ANIMATOR", false);

            titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.h1));
            if (isNoAnimation) {
                entranceWidget = new StaticEntranceWidget(this);
                shouldAnimateAd = false;
            } else {
                entranceWidget = new AnimatedEntranceWidget(this);
                shouldAnimateAd = true;
            }

            // An empty title moves the subtitle up into its place. For example, title "" and
            // subtitle "Done" become title "Done" and subtitle "", so the widget never shows an
            // empty first line above text.
            if (TextUtils.isEmpty(labelTitle)) {
                labelTitle = labelSubtitle;
                labelSubtitle = "";
            }
            entranceWidget.setLabelTitle(labelTitle);
            entranceWidget.setLabelSubtitle(labelSubtitle);

            // The two stages chain through this listener. When the first stage finishes, the
            // second starts. When the whole entrance finishes, the ad is shown and the view is
            // logged. Each step checks isFinishing so a closing screen gets no more animation or
            // analytics.
            entranceWidget.setEntranceListener(new EntranceListener() {

                @Override
                public void onFirstStageFinished() {
                    if (!isFinishing()) {
                        entranceWidget.startSecondStage();
                    }
                }

                @Override
                public void onEntranceFinished() {
                    if (!isFinishing()) {
                        showPromoteAd(shouldAnimateAd);
                        HSAnalytics.logEvent("DonePage_Viewed", "Entrance", entranceName, "Content", getContentName());
                        AutopilotTracker.track("donepage_viewed");
                    }
                }
            });

            // The entrance waits for its first layout pass, so it starts once its view has real
            // sizes. The listener removes itself first, so it runs once. The older method name is
            // needed before Jelly Bean.
            entranceWidget.getEntranceView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        entranceWidget.getEntranceView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        entranceWidget.getEntranceView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    if (!isFinishing()) {
                        entranceWidget.startEntrance();
                    }
                }
            });

            FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.jh);
            contentFrameLayout.addView(entranceWidget.getEntranceView());

            if (showInterstitial) {
                // In this block the interstitial ends the wait in place of the normal stage chain.
                // adShownAction starts the entrance's second stage once the interstitial closes or
                // fails.
                DonePageAdManager.getInstance().prepareInterstitial();

                final Runnable adShownAction = new Runnable() {
                    @Override
                    public void run() {
                        entranceWidget.startSecondStage();
                    }
                };

                if (interstitialAdLoader == null) {
                    // A one-element array gives the anonymous callbacks a shared, changeable flag.
                    // It makes adShownAction run at most once, whether the close callback or the
                    // failure path reaches it first.
                    final boolean[] handled = {false};
                    interstitialAdLoader = new InterstitialAdLoader(this, "Wire");
                    interstitialAdLoader.load(new InterstitialAdLoader.AdListener() {
                        @Override
                        public void onAdReceived(List<InterstitialAd> list) {
                            // Cleared first so onDestroy does not call cancel() on a loader that has
                            // already reported back.
                            interstitialAdLoader = null;
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            HSAnalytics.logEvent("InterstitialAd_Loader_State", "State", DonePageLauncher.getSourceName() + "_Success");
                            // If the screen is closing, every returned ad gets release() and none is
                            // kept.
                            if (isFinishing()) {
                                for (InterstitialAd ad : list) {
                                    ad.release();
                                }
                            } else {
                                // Only the first returned ad is kept. Any earlier one gets release()
                                // before it is replaced.
                                if (interstitialAd != null) {
                                    interstitialAd.release();
                                }
                                interstitialAd = list.get(0);
                                interstitialAd.listener = new InterstitialAd.Listener() {
                                    @Override
                                    public void onAdViewed() {
                                        interstitialViewed = true;
                                        HSAnalytics.logEvent("InterstitialAdViewed_DonePage", "Entrance", entranceName, "Content", getContentName());
                                        AutopilotTracker.track("interstitial_ad_viewed_donepage");
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        HSAnalytics.logEvent("InterstitialAdClicked_DonePage", "Entrance", entranceName, "Content", getContentName());
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        if (!handled[0]) {
                                            adShownAction.run();
                                            handled[0] = true;
                                            interstitialWaiting = false;
                                        }
                                    }
                                };
                                // When the screen is already waiting for the interstitial, the ad
                                // is shown as soon as it arrives and the waiting flag is cleared
                                // so it is not shown twice.
                                if (interstitialWaiting) {
                                    interstitialWaiting = false;
                                    interstitialAd.show(PromoteAdActivity.this, InterstitialAd.ShowAnimation.ANIM_NULL);
                                }
                            }
                        }

                        @Override
                        public void onAdFinished(ErrorInfo error) {
                            interstitialAdLoader = null;
                            // With no interstitial kept once loading ends, the load counts as
                            // failed. If the screen was waiting, the second stage starts here so
                            // the entrance does not stall.
                            if (interstitialAd == null) {
                                interstitialFailed = true;
                                if (interstitialWaiting && !handled[0]) {
                                    handled[0] = true;
                                    interstitialWaiting = false;
                                    adShownAction.run();
                                }
                            }

                            if (error != null) {
                                HSAnalytics.logEvent("InterstitialAd_Loader_State", "State", DonePageLauncher.getSourceName() + "_Fail");
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * Enables the overlay's tap-to-close and brings it to full opacity. Animated, it fades over
     * 300 ms after a 600 ms delay, so it ends at 900 ms, after the card's 560 ms delay and 200 ms
     * slide end at 760 ms.
     */
    private void fadeInOverlay(boolean isAnimation) {
        overlayView.setClickable(true);
        if (!isAnimation) {
            overlayView.setAlpha(1f);
        } else {
            ObjectAnimator overlayAnim = ObjectAnimator.ofFloat(overlayView, "alpha", 0, 1f);
            overlayAnim.setDuration(300);
            overlayAnim.setInterpolator(new LinearOutSlowInInterpolator());
            overlayAnim.setStartDelay(600L);
            overlayAnim.start();
        }
    }

    /**
     * Builds a new ad card for currentNativeAd each time it is called and replaces whatever card
     * the container held. It runs first from onEntranceFinished and again after each ad click
     * swaps in another ad.
     */
    private void showPromoteAd(final boolean isAnimation) {
        final NativeAdContainerView adView = new NativeAdContainerView(this);
        final View contentView = LayoutInflater.from(this).inflate(R.layout.l0, null);
        adView.addContentView(contentView);

        // Style 0 binds the ad title to e2 and puts currentNativeAd.getSubtitle() into ae4 as plain text.
        // Other styles bind the title to ae4.
        if (PromoteAdConfig.getStyle() == 0) {
            adView.setAdTitleView((TextView) contentView.findViewById(R.id.e2));
            TextView subTitleView = (TextView) contentView.findViewById(R.id.ae4);
            subTitleView.setText(currentNativeAd.getSubtitle());
        } else {
            adView.setAdTitleView((TextView) contentView.findViewById(R.id.ae4));
        }
        adView.setAdBodyView((TextView) contentView.findViewById(R.id.ae5));
        AcbNativeAdPrimaryView primaryView = (AcbNativeAdPrimaryView) contentView.findViewById(R.id.ae2);
        // RGB_565 uses two bytes per pixel in place of ARGB_8888's four, which halves the memory
        // of the decoded images. It drops the alpha channel.
        primaryView.setBitmapConfig(Bitmap.Config.RGB_565);
        primaryView.setImageViewScaleType(ImageView.ScaleType.FIT_XY);
        adView.setAdPrimaryView(primaryView);
        AcbNativeAdIconView iconView = (AcbNativeAdIconView) contentView.findViewById(R.id.agj);
        iconView.setBitmapConfig(Bitmap.Config.RGB_565);
        adView.setAdIconView(iconView);
        adView.setAdChoiceView((ViewGroup) contentView.findViewById(R.id.agi));
        ctaButton = (FlashButton) contentView.findViewById(R.id.ae6);
        ctaButton.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ctaButton.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            ctaButton.setTypeface(Typeface.SANS_SERIF);
        }
        // The flash is started in a post, so it runs after the button has been attached and laid
        // out and not against a view with no size yet.
        ctaButton.setRepeatCount(10);
        ctaButton.post(new Runnable() {
            @Override
            public void run() {
                ctaButton.startFlashAnimation();
            }
        });
        adView.setAdActionView(ctaButton);

        // The style sets which parts register clicks. Style 1 uses only the call-to-action button.
        // Style 2 adds each of primary image, icon, ad-choice, title, body, subtitle and button
        // that is present. Any other style sets no click list.
        switch (PromoteAdConfig.getStyle()) {
            case 1:
                final List<View> clickViewsList = new ArrayList<>();
                if (adView.getAdActionView() != null) {
                    clickViewsList.add(adView.getAdActionView());
                }
                adView.setClickViewList(clickViewsList);
                break;
            case 2:
                final List<View> clickViewsList2 = new ArrayList<>();
                if (adView.getAdPrimaryView() != null) {
                    clickViewsList2.add(adView.getAdPrimaryView());
                }
                if (adView.getAdIconView() != null) {
                    clickViewsList2.add(adView.getAdIconView());
                }
                if (adView.getAdChoiceView() != null) {
                    clickViewsList2.add(adView.getAdChoiceView());
                }
                if (adView.getAdTitleView() != null) {
                    clickViewsList2.add(adView.getAdTitleView());
                }
                if (adView.getAdBodyView() != null) {
                    clickViewsList2.add(adView.getAdBodyView());
                }
                if (adView.getAdSubTitleView() != null) {
                    clickViewsList2.add(adView.getAdSubTitleView());
                }
                if (adView.getAdActionView() != null) {
                    clickViewsList2.add(adView.getAdActionView());
                }
                adView.setClickViewList(clickViewsList2);
                break;
            default:
                break;
        }

        // After a click, replace the shown native ad with a fresh one.
        currentNativeAd.clickListener = new NativeAd.ClickListener() {
            @Override
            public void onAdClicked(BaseAd nativeAd) {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        showPromoteAd(isAnimation);
                    }
                };
                // While a load is already pending, a click does not start another, though the
                // click is still passed on below.
                if (nativeAdLoader == null) {
                    // A ready ad from DonePageState is preferred. It replaces the card after 3000
                    // ms, which leaves the card in place briefly after the click, and the screen
                    // must still be open then.
                    NativeAd ad = DonePageState.getInstance().getNativeAd();
                    if (ad != null) {
                        loadedNativeAds.add(ad);
                        currentNativeAd = ad;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing()) {
                                    runnable.run();
                                }
                            }
                        }, 3000L);
                    } else {
                        // The loader gets the application context, so it holds no reference to
                        // this activity while loading.
                        nativeAdLoader = new NativeAdLoader(HSApplication.getContext(), "BoostDone");
                        nativeAdLoader.load(new NativeAdLoader.AdListener() {
                            @Override
                            public void onAdReceived(List<NativeAd> ads) {
                                nativeAdLoader = null;
                                if (ads == null || ads.isEmpty()) {
                                    return;
                                }
                                // Results that arrive after the screen has started closing are
                                // released straight away and never bound.
                                if (isFinishing()) {
                                    for (NativeAd ad : ads) {
                                        ad.release();
                                    }
                                } else {
                                    if (ctaButton != null) {
                                        // Flashing stops on the old button before the first
                                        // returned ad is shown. That ad joins the release list and
                                        // replaces the card at once, with no 3 s delay.
                                        ctaButton.flashEnabled = false;
                                    }
                                    loadedNativeAds.add(ads.get(0));
                                    currentNativeAd = ads.get(0);
                                    runnable.run();
                                }
                            }

                            @Override
                            public void onAdFinished(ErrorInfo error) {
                                nativeAdLoader = null;
                                if (error != null) {
                                    AdReporter.report("BoostDone", false);
                                }
                            }
                        });
                    }
                }
                // The click is passed to the activity's onAdClicked in every branch, whether or
                // not a replacement was found.
                PromoteAdActivity.this.onAdClicked();
            }
        };

        if (isAnimation) {
            // The card is hidden first, so it does not flash in its final place before the slide
            // starts. The slide waits for layout because it needs the card's measured height.
            contentView.setAlpha(0f);
            ViewTreeObserver observer = contentView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    // The card starts one full height below its spot and slides up to 0. For
                    // example, a 400 px tall card starts 400 px lower. Slide and fade share the
                    // 560 ms delay, so the fade is done by 660 ms, before the 760 ms slide end.
                    ObjectAnimator contentAnim = ObjectAnimator.ofFloat(contentView, "translationY", contentView.getHeight(), 0);
                    contentAnim.setDuration(200);
                    contentAnim.setInterpolator(new LinearOutSlowInInterpolator());
                    contentAnim.setStartDelay(560L);

                    contentAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    contentAnim.start();

                    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(contentView, "alpha", 0, 1f);
                    alphaAnim.setDuration(100);
                    alphaAnim.setInterpolator(new LinearOutSlowInInterpolator());
                    alphaAnim.setStartDelay(560L);
                    alphaAnim.start();

                    fadeInOverlay(true);
                }
            });
        } else {
            fadeInOverlay(false);
        }

        // Puts a 90 dp gap above the card, converted to pixels and cut to an int. Density 2.0
        // gives 180 px, and 1.5 gives 135 px.
        adContainer.setPadding(0, (int) (90 * getResources().getDisplayMetrics().density), 0, 0);
        // Removing the old card first keeps one card in the container when a replacement ad
        // rebuilds it.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The ad is filled only after the card is in the container, with every part view already
        // set on adView.
        adView.fillNativeAd(currentNativeAd);

        // Each card shown is reported as a success, and a failed replacement load is reported as a
        // failure.
        AdReporter.report("BoostDone", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued callback and message, both the delayed ad swap and the
        // delayed-task run, so none of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (ctaButton != null) {
            ctaButton.flashEnabled = false;
        }
        if (nativeAdLoader != null) {
            nativeAdLoader.cancel();
            nativeAdLoader = null;
        }
        if (interstitialAd != null) {
            interstitialAd.release();
            interstitialAd = null;
        }
        if (interstitialAdLoader != null) {
            interstitialAdLoader.cancel();
            interstitialAdLoader = null;
            // A loader still pending here never reported back, so it is logged as a timeout as it
            // is cancelled.
            HSAnalytics.logEvent("InterstitialAd_Loader_State", "State", DonePageLauncher.getSourceName() + "_Timeout");
        }
        // Each ad this screen has shown is released here, the starting ad and every replacement
        // alike.
        for (NativeAd nativeAd : loadedNativeAds) {
            nativeAd.release();
        }
        loadedNativeAds.clear();
        if (entranceWidget != null) {
            entranceWidget.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen in the same way as tapping the overlay.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Each resume queues a run of the pending delayed tasks two seconds later. The run is
        // skipped if the screen is closing by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    DelayedTask.Runner.getInstance().execute();
                }
            }
        }, 2000L);
    }



    @Override
    protected final void setupStatusBar() {
        // From KitKat the status bar is made transparent and the content is drawn under it. The
        // top bar's top padding grows by the status bar height so its contents sit below the
        // status bar, not beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.makeStatusBarTransparent(this);
            StatusBarUtil.applyStatusBarStyle(this);
            RelativeLayout topBar = (RelativeLayout) findViewById(R.id.qf);
            topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + StatusBarUtil.getStatusBarHeight(this), topBar.getPaddingRight(), topBar.getPaddingBottom());
        }
    }
}
