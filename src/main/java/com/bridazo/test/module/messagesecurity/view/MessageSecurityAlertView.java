/*
 * Shows a full-screen overlay card that sums up pending notifications per package, then grows the
 * card to show a native ad once one arrives. ShowAlertTask fills notificationCounts, inflates the
 * layout, calls initWindowParams, initViews and updateContent, adds the view to the window
 * manager, sets isShowing and attaches getListener's one-shot layout listener. That listener fades
 * in the dim layer, slides the card in, requests an ad through loadPromoteAd, and builds
 * growAnimator, which runs only when both the slide-in and the ad are done. dismiss clears the
 * shared state, releases ads, slides the card away and detaches the view.
 */
package com.bridazo.test.module.messagesecurity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.analytics.HSAnalytics;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.bridazo.test.AppExecutors;
import com.bridazo.test.imageloader.ImageLoaderProvider;
import com.bridazo.test.utils.ResourceUtils;
import com.bridazo.test.module.messagesecurity.activity.MessageSecurityDetailActivity;
import com.bridazo.test.module.messagesecurity.data.MessageSecurityProvider;
import com.bridazo.test.removeads.RemoveAdsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import net.vallara.ads.base.BaseAd;
import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;
import net.vallara.ads.base.ContainerView.NativeAdContainerView;
import net.vallara.ads.base.NativeAd;
import net.vallara.ads.nativead.AdReporter;
import net.vallara.ads.nativead.NativeAdLoader;
import net.vallara.common.utils.ErrorInfo;

public final class MessageSecurityAlertView extends RelativeLayout {
    /**
     * Built by initWindowParams; ShowAlertTask passes it to windowManager.addView, so
     * initWindowParams must run before the view is added.
     */
    public WindowManager.LayoutParams windowParams;
    public WindowManager windowManager;
    /**
     * Set true by ShowAlertTask only after addView succeeds, and cleared first thing in dismiss. A
     * second dismiss therefore does nothing, and ad callbacks that arrive later treat the alert as
     * gone.
     */
    public boolean isShowing;
    /**
     * Maps a package name to the number of its notifications. ShowAlertTask adds to it on the main
     * thread, updateContent and the read button read it, and dismiss empties it. HashMap order is
     * unspecified, so which packages fill the icon slots is not fixed.
     */
    public HashMap<String, Integer> notificationCounts = new HashMap<>();
    /**
     * Registered by ShowAlertTask when the alert is added, and unregistered and nulled at the end
     * of the dismiss animation.
     */
    public BroadcastReceiver homeKeyReceiver;
    ImageView shadowImage;
    View shadowView;
    View cardView;
    ViewGroup adContainer;
    Button laterButton;
    Button readButton;
    /**
     * Null until the slide-in ends, and nulled again by dismiss; loadPromoteAd starts it only when
     * it exists.
     */
    ValueAnimator growAnimator;
    ImageView dismissButton;
    /**
     * True once an ad has been placed in adContainer for this showing; dismiss resets it.
     */
    boolean adLoaded;
    /**
     * Pixel sizes converted from dp. Together with half the card width, they make up how far
     * growAnimator lengthens the card.
     */
    static final int ICON_SIZE = ResourceUtils.dpToPx(64);
    static final int ICON_GAP = ResourceUtils.dpToPx(42);
    /**
     * Every ad received while showing, kept so dismiss can release all of them, not only the one
     * displayed.
     */
    private List<NativeAd> adList = new ArrayList<>();
    /**
     * Non-null only while a request is in flight, which stops loadPromoteAd from starting a second
     * request.
     */
    private NativeAdLoader promoteAd;
    private View dimView;
    /**
     * Its laid-out height is the card's collapsed height, applied before the slide-in and again at
     * the end of dismiss.
     */
    private View measureView;
    private TextView titleText;
    private ImageView appIconImage;
    private TextView messageCountText;
    private ViewGroup iconsContainer;
    private ImageView firstAppIcon;
    private ImageView secondAppIcon;
    private ImageView thirdAppIcon;
    private TextView moreText;
    private ImageView moreIcon;
    private View expandButton;

    public MessageSecurityAlertView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Starts one native ad request unless remove-ads was purchased or a request is still pending.
     * The result fills adContainer and may start the grow animation.
     */
    private void loadPromoteAd() {
        RemoveAdsManager.getInstance();
        if (!RemoveAdsManager.hasPurchasedRemoveAds() && promoteAd == null) {
            promoteAd = new NativeAdLoader(getContext(), "PromoteCard");
            promoteAd.load(new NativeAdLoader.AdListener() {
                @Override
                public void onAdReceived(List<NativeAd> list) {
                    // Cleared on every outcome so that a later loadPromoteAd call, such as the one
                    // in onConfigurationChanged, can request again.
                    promoteAd = null;
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // Ads that come after dismiss() are released at once and leave adLoaded unset.
                    if (!isShowing) {
                        for (NativeAd adItem : list) {
                            adItem.release();
                        }
                        return;
                    }
                    // Only the first ad is shown, but all are kept so that dismiss releases each
                    // one.
                    adList.addAll(list);
                    NativeAdContainerView adsView = new NativeAdContainerView(getContext());
                    View adView = LayoutInflater.from(getContext()).inflate(R.layout.gh, null);
                    adsView.addContentView(adView);
                    adsView.setAdActionView(adView.findViewById(R.id.a8z));
                    adsView.setAdBodyView((TextView) adView.findViewById(R.id.a91));

                    AcbNativeAdIconView iconView = (AcbNativeAdIconView) adView.findViewById(R.id.a8x);
                    iconView.setBitmapConfig(Bitmap.Config.RGB_565);
                    adsView.setAdIconView(iconView);
                    adsView.setAdTitleView((TextView) adView.findViewById(R.id.a90));
                    AcbNativeAdPrimaryView bannerView = (AcbNativeAdPrimaryView) adView.findViewById(R.id.a8w);
                    ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
                    // Banner height is the card width divided by 1.9, truncated: a card 570 px
                    // wide gives a 300 px banner.
                    layoutParams.height = (int) (cardView.getWidth() / 1.9f);
                    bannerView.setLayoutParams(layoutParams);
                    bannerView.setImageViewScaleType(ImageView.ScaleType.FIT_XY);
                    adsView.setAdPrimaryView(bannerView);
                    adsView.setAdChoiceView((ViewGroup) adView.findViewById(R.id.dn));

                    // Clicking the shown ad closes the alert, then logs the click.
                    list.get(0).clickListener = new NativeAd.ClickListener() {
                        @Override
                        public void onAdClicked(BaseAd ad) {
                            dismiss();
                            HSAnalytics.logEvent("Private_Message_Alert_Ads_Clicked");
                        }
                    };
                    adsView.fillNativeAd(list.get(0));
                    // Clearing first keeps a single ad view when another response arrives, for
                    // example after a configuration change.
                    adContainer.removeAllViews();
                    adContainer.addView(adsView);
                    // The grow animation needs both the ad and the finished slide-in. Whichever
                    // comes last starts it: here if growAnimator already exists, otherwise the
                    // slide-in end handler sees adLoaded.
                    adLoaded = true;
                    if (growAnimator != null && isShowing) {
                        growAnimator.start();
                    }
                    HSAnalytics.logEvent("Private_Message_Alert_Ads_Viewed");
                    AdReporter.report("CableReport", true);
                }

                @Override
                public void onAdFinished(ErrorInfo adError) {
                    // Runs when a request ends; a failure is reported only when an error object is
                    // given.
                    promoteAd = null;
                    if (adError != null) {
                        AdReporter.report("CableReport", false);
                    }
                }
            });
        }
    }

    /**
     * Binds the fields to views of the layout inflated into this view and wires the click
     * handlers. It must run after every inflation, because earlier references point at views that
     * were removed.
     */
    public void initViews() {
        dimView = findViewById(R.id.ajc);
        measureView = findViewById(R.id.aje);
        // shadowView is looked up inside dimView, not in the whole layout.
        shadowView = dimView.findViewById(R.id.yq);
        titleText = (TextView) findViewById(R.id.ajg);
        dismissButton = (ImageView) findViewById(R.id.ajh);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        expandButton = findViewById(R.id.ajq);
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding hides the ad and the shadows, waits 500 ms, then slides the card down
                // to the centre. The target is half the screen height minus half the card height,
                // in integer division: 1920 and 600 give 960 - 300 = 660 px.
                expandButton.setVisibility(View.INVISIBLE);

                adContainer.setVisibility(View.GONE);
                shadowImage.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                        ValueAnimator animator = ValueAnimator.ofFloat(0, windowManager.getDefaultDisplay().getHeight() / 2 - cardView.getHeight() / 2);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(667);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                cardView.setTranslationY(value);
                            }
                        });

                        animator.start();
                    }
                }, 500);
            }
        });
        cardView = findViewById(R.id.ajd);
        adContainer = (ViewGroup) findViewById(R.id.ajr);
        appIconImage = (ImageView) findViewById(R.id.ajj);
        messageCountText = (TextView) findViewById(R.id.ajk);

        iconsContainer = (ViewGroup) findViewById(R.id.ajm);
        firstAppIcon = (ImageView) findViewById(R.id.a13);
        secondAppIcon = (ImageView) findViewById(R.id.a14);
        thirdAppIcon = (ImageView) findViewById(R.id.a15);
        moreText = (TextView) findViewById(R.id.ajl);
        moreIcon = (ImageView) findViewById(R.id.ajn);
        shadowImage = (ImageView) findViewById(R.id.ajs);

        laterButton = (Button) findViewById(R.id.ajo);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HSAnalytics.logEvent("Private_Message_Clicked", "ClickContent", "later");
                dismiss();
            }
        });

        readButton = (Button) findViewById(R.id.ajp);
        readButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HSAnalytics.logEvent("Private_Message_Clicked", "ClickContent", "read");
                // With exactly one package, the read button opens that app's launch intent if it
                // has one, and records the open on a background executor. With zero or several
                // packages it opens the detail activity instead.
                final List<String> packageNames = new ArrayList<>();
                // A separate copy is needed because dismiss, called below, clears
                // notificationCounts while the background task may still read the package name.
                packageNames.addAll(notificationCounts.keySet());
                if (packageNames.size() == 1) {
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageNames.get(0));
                    if (intent != null) {
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a context
                        // that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                    AppExecutors.getInstance().executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            MessageSecurityProvider.onPackageOpened(packageNames.get(0));
                        }
                    });
                } else {
                    Intent intent = new Intent(getContext(), MessageSecurityDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                dismiss();
            }
        });
    }

    /**
     * Sets up a full-screen system alert window with an alpha-capable pixel format;
     * TYPE_SYSTEM_ALERT needs the overlay permission. FLAG_NOT_FOCUSABLE is not set, so the window
     * takes key input and dispatchKeyEvent receives the back key.
     */
    public void initWindowParams() {
        windowParams = new WindowManager.LayoutParams();
        windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowParams.format = PixelFormat.RGBA_8888;
        // MATCH_PARENT both ways, so the overlay covers the whole screen.
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.gravity = Gravity.START | Gravity.TOP;
        // From Lollipop on, the status and navigation bars are also made translucent, so the dim
        // layer extends behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        } else {
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        }
    }

    /**
     * Refreshes the title, the button labels, the message count and the icons from the current
     * notificationCounts. It is called on first show, for each new batch while showing, and after
     * re-inflation.
     */
    public void updateContent() {
        // Remote config picks one of three titles; any other value keeps the title set in the
        // layout.
        switch (HSConfig.getInteger("Application", "Modules", "PrivateMessage", "FeatureName")) {
            case 1:
                titleText.setText(R.string.rh);
                break;
            case 2:
                titleText.setText(R.string.rf);
                break;
            case 3:
                titleText.setText(R.string.rg);
                break;
        }
        laterButton.setText(R.string.p6);
        readButton.setText(R.string.wg);
        Set<String> packageNames = notificationCounts.keySet();
        // With no packages, the count text and the icons are left as they were.
        if (!packageNames.isEmpty()) {
            List<String> packages = new ArrayList<>();
            packages.addAll(packageNames);
            // Sums the counts across packages, so {a=2, b=3} gives 5. The total selects the plural
            // form and is formatted into the text.
            int totalNotifications = 0;
            for (String packageName : packages) {
                Integer count = notificationCounts.get(packageName);
                totalNotifications += count;
            }
            String message = getResources().getQuantityString(R.plurals.y, totalNotifications, totalNotifications);
            CharSequence text = message;
            // The first occurrence of the number's text is styled bold, green and sans-serif; if
            // the formatted string does not contain it, the text stays plain.
            int index = message.indexOf(String.valueOf(totalNotifications));
            if (index >= 0) {
                SpannableString string = new SpannableString(message);
                text = string;
                string.setSpan(new TypefaceSpan("sans-serif"), index, index + String.valueOf(totalNotifications).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new StyleSpan(Typeface.BOLD), index, index + String.valueOf(totalNotifications).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new ForegroundColorSpan(Color.parseColor("#4ebc56")), index, index + String.valueOf(totalNotifications).length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            messageCountText.setText(text);

            // One package shows its own icon in the main slot and hides the icon row. Two show a
            // generic drawable with two icons and clear the third slot. Three or more show the
            // first three icons plus the more icon, and any further packages are not shown.
            switch (packages.size()) {
                case 1:
                    ImageLoaderProvider.with(HSApplication.getContext())
                            .load(packages.get(0))
                            .into(appIconImage);
                    moreText.setVisibility(View.GONE);
                    iconsContainer.setVisibility(View.GONE);
                    moreIcon.setVisibility(View.GONE);
                    break;

                case 2:
                    appIconImage.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.h3, null));
                    iconsContainer.setVisibility(View.VISIBLE);
                    moreText.setVisibility(View.GONE);
                    moreIcon.setVisibility(View.GONE);
                    ImageLoaderProvider.with(HSApplication.getContext())
                            .load(packages.get(0))
                            .into(firstAppIcon);
                    ImageLoaderProvider.with(HSApplication.getContext())
                            .load(packages.get(1))
                            .into(secondAppIcon);
                    thirdAppIcon.setImageDrawable(null);
                    break;

                case 3:
                    appIconImage.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.h3, null));
                    iconsContainer.setVisibility(View.VISIBLE);
                    moreText.setVisibility(View.GONE);
                    moreIcon.setVisibility(View.VISIBLE);
                    ImageLoaderProvider.with(HSApplication.getContext())
                            .load(packages.get(0))
                            .into(firstAppIcon);
                    ImageLoaderProvider.with(HSApplication.getContext())
                            .load(packages.get(1))
                            .into(secondAppIcon);
                    ImageLoaderProvider.with(HSApplication.getContext())
                            .load(packages.get(2))
                            .into(thirdAppIcon);
                    break;

                default:
                    appIconImage.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.h3, null));
                    iconsContainer.setVisibility(View.VISIBLE);
                    moreText.setVisibility(View.GONE);
                    moreIcon.setVisibility(View.VISIBLE);
                    ImageLoaderProvider.with(HSApplication.getContext())
                            .load(packages.get(0))
                            .into(firstAppIcon);
                    ImageLoaderProvider.with(HSApplication.getContext())
                            .load(packages.get(1))
                            .into(secondAppIcon);
                    ImageLoaderProvider.with(HSApplication.getContext())
                            .load(packages.get(2))
                            .into(thirdAppIcon);

                    break;
            }
        }
    }

    /**
     * Does nothing unless the alert is showing. Shared state is reset at once, then the card
     * slides up by the overlay's height over 300 ms, and the view is removed when that ends.
     */
    public void dismiss() {
        if (isShowing) {
            isShowing = false;
            notificationCounts.clear();
            for (NativeAd adItem : adList) {
                adItem.release();
            }
            adList.clear();
            // Reset so the next showing waits for a new ad before growing.
            adLoaded = false;
            if (growAnimator != null) {
                // Canceling also fires onAnimationEnd on its listener, which makes the buttons
                // clickable again.
                growAnimator.cancel();
                growAnimator = null;
            }
            // Moving by the full overlay height puts the card off the top of the screen.
            ObjectAnimator animator = ObjectAnimator.ofFloat(cardView, "translationY", 0, -getHeight());
            animator.setDuration(300);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Collapses the card and hides the ad parts before the view leaves the window.
                    ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                    layoutParams.height = measureView.getHeight();
                    cardView.setLayoutParams(layoutParams);
                    adContainer.setVisibility(View.GONE);
                    shadowImage.setVisibility(View.GONE);
                    shadowView.setVisibility(View.GONE);
                    // Unregistering or removing can throw, for instance if the view is no longer
                    // attached; the exception is printed and ignored.
                    try {
                        if (homeKeyReceiver != null) {
                            getContext().unregisterReceiver(homeKeyReceiver);
                            homeKeyReceiver = null;
                        }
                        windowManager.removeViewImmediate(MessageSecurityAlertView.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            animator.start();
        }
    }

    // The back key is swallowed; the alert closes only through its own controls.
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The || returns true for back key events without passing them to child views; other keys
        // go through normal dispatch.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    /**
     * Returns a layout listener that runs once, after the view is first laid out in the window. It
     * fades in the dim layer, then slides the card in, then prepares growAnimator.
     */
    public ViewTreeObserver.OnGlobalLayoutListener getListener() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first keeps the sequence from restarting on later layout passes.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    dimView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    dimView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // The card stays invisible until the slide-in starts, and its height is fixed to
                // the collapsed measureView height.
                cardView.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                layoutParams.height = measureView.getHeight();
                cardView.setLayoutParams(layoutParams);
                ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);
                fadeAnimator.setInterpolator(new LinearInterpolator());
                fadeAnimator.setDuration(333);
                fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        // Alpha rises from 0 to 138 of 255, rounded: at value 0.5 it is (int) 69.5
                        // = 69.
                        dimView.setBackgroundColor(Color.argb((int) (value * 138 + 0.5f), 0, 0, 0));
                    }
                });
                fadeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                        // The start offset puts the card above the screen: -(screen height - card
                        // y + card height). Values 1920, 200 and 600 give -2320, animated to 0.
                        float distance = -(windowManager.getDefaultDisplay().getHeight() - cardView.getY() + cardView.getHeight());
                        ValueAnimator animator = ValueAnimator.ofFloat(distance, 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(667);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float value = (float) animation.getAnimatedValue();
                                cardView.setTranslationY(value);
                            }
                        });
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                cardView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The grow amount is ICON_SIZE + ICON_GAP + half the card width.
                                // At 3x density with a 1080 px card, that is 192 + 126 + 540 = 858
                                // px added to the current height.
                                int growth = ICON_SIZE + ICON_GAP;
                                growth += cardView.getWidth() / 2;
                                final int bodyHeight = cardView.getHeight();
                                growAnimator = ValueAnimator.ofInt(bodyHeight, bodyHeight + growth);
                                growAnimator.setInterpolator(new DecelerateInterpolator());
                                growAnimator.setDuration(667);
                                growAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        // While the card grows, the ad area and shadows appear and
                                        // the three buttons ignore taps; they become clickable
                                        // again when the animation ends or is canceled.
                                        adContainer.setVisibility(View.VISIBLE);
                                        shadowView.setVisibility(View.VISIBLE);
                                        shadowImage.setVisibility(View.VISIBLE);
                                        dismissButton.setClickable(false);
                                        laterButton.setClickable(false);
                                        readButton.setClickable(false);
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        dismissButton.setClickable(true);
                                        laterButton.setClickable(true);
                                        readButton.setClickable(true);
                                    }
                                });

                                // Each frame writes the animated height into the card's layout
                                // params, so the card lays out again as it grows.
                                growAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                                        layoutParams.height = (int) animation.getAnimatedValue();
                                        cardView.setLayoutParams(layoutParams);
                                    }
                                });

                                if (adLoaded) {
                                    growAnimator.start();
                                }
                            }
                        });
                        animator.start();

                        // The ad request starts only after the slide-in begins, so onAdReceived
                        // may run before or after growAnimator exists.
                        loadPromoteAd();
                    }
                });
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    cardView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                fadeAnimator.start();
            }
        };
    }

    /**
     * Rebuilds the layout after a configuration change, sets the dim layer straight to its final
     * alpha, and asks for an ad again. No slide-in listener is attached here, so a later ad starts
     * growAnimator only if it was created before the change.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.md, this);
        initViews();
        updateContent();
        dimView.setBackgroundColor(Color.argb(138, 0, 0, 0));
        adContainer.setVisibility(GONE);
        shadowImage.setVisibility(View.GONE);
        loadPromoteAd();
    }
}
