/*
 * Builds and keeps in sync the app's settings screen. onCreate sets up the toolbar, a hidden
 * press-and-hold trigger for a remote config fetch, the language row, the temperature unit dialog
 * and an optional scroll-and-highlight of one setting named in the launch intent. It then creates
 * the section helpers and assigns their switch fields and row click listeners by view id. onResume
 * reads each stored preference back into those switches and the temperature label, so it relies on
 * onCreate having assigned them. onDestroy dismisses any engine dialogs still held by the security
 * section and unregisters the config receiver if one was created.
 */
package com.bridazo.test.module.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.module.callassistant.CallAssistantUtils;
import com.bridazo.test.module.chargingreport.ChargingReportUtil;
import com.bridazo.test.module.notificationorganizer.NotificationOrganizerLauncher;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.setting.ChargingSettingPresenter.ChargingReportClickListener;
import com.bridazo.test.module.setting.ChargingSettingPresenter.ChargingToggleClickListener;
import com.bridazo.test.module.setting.ChargingSettingPresenter.FullChargeNoticeClickListener;
import com.bridazo.test.module.setting.ChargingSettingPresenter.HighTemperatureNoticeClickListener;
import com.bridazo.test.module.setting.ChargingSettingPresenter.SmartLockClickListener;
import com.bridazo.test.module.setting.NotificationOrganizerSettingPresenter.NotificationOrganizerClickListener;
import com.bridazo.test.module.setting.NotificationOrganizerSettingPresenter.NotificationSettingsClickListener;
import com.bridazo.test.module.setting.NotificationOrganizerSettingPresenter.NotificationToggleClickListener;
import com.bridazo.test.module.setting.SecuritySettingPresenter.EngineUpdateClickListener;
import com.bridazo.test.module.setting.SecuritySettingPresenter.IgnoreListClickListener;
import com.bridazo.test.module.setting.SecuritySettingPresenter.RealTimeProtectionClickListener;
import com.bridazo.test.module.setting.SecuritySettingPresenter.SecurityLockClickListener;
import com.bridazo.test.module.setting.dialog.BaseDialog;
import com.bridazo.test.module.setting.dialog.EngineDialogHolder;
import com.bridazo.test.module.setting.dialog.EngineUpdateDialogManager;
import com.bridazo.test.utils.LanguageUtils;
import com.bridazo.test.utils.StatusBarUtil;
import com.bridazo.test.utils.TextResUtils;

public class SettingActivity extends BaseActivity {
    /**
     * Section helpers are created once in onCreate. onResume and onDestroy read their view fields,
     * so those fields must be assigned before either runs.
     */
    private GeneralSection generalSection;
    private ChargingSettingPresenter alertSection;
    private CallSection callSection;
    private NotificationOrganizerSettingPresenter notificationSection;
    private SecuritySettingPresenter securitySection;
    private AutopilotSettingHelper autopilotSection;
    private ShortcutSection shortcutSection;
    private BatterySection batterySection;
    private OtherSection otherSection;
    private MiscSection miscSection;
    /**
     * Stays null until the hidden fetch first runs. onDestroy unregisters it only when it is
     * non-null.
     */
    private BroadcastReceiver configReceiver;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper. It delays the
     * hidden fetch task and cancels it again.
     */
    private Handler handler = new Handler();

    /**
     * Package-private so DialogDismissListener can refresh it after the unit dialog closes. It is
     * assigned in onCreate before the dialog can be opened.
     */
    TextView temperatureUnitLabel;

    @Override
    protected final void applyThemeColor() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.jd));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cd);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.ks));
        toolbar.setTitle(getString(R.string.a2k));
        // SRC_ATOP paints the icon's visible pixels in the title color, so the back arrow matches
        // the title text.
        final Drawable drawable = VectorDrawableCompat.create(getResources(), R.drawable.f7, null);
        drawable.setColorFilter(ContextCompat.getColor(this, R.color.ks), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(drawable);
        setSupportActionBar(toolbar);

        ActionBar bar = getDelegate().getSupportActionBar();
        // Up navigation shows the navigation icon. Tapping it arrives in onOptionsItemSelected as
        // android.R.id.home, which finishes the activity.
        bar.setDisplayHomeAsUpEnabled(true);

        // Holding this label for five seconds starts a remote config fetch
        ((TextView)findViewById(R.id.rn)).setOnTouchListener(new View.OnTouchListener() {
            // A single Runnable instance is kept so that removeCallbacks can cancel exactly the
            // post made on ACTION_DOWN.
            private Runnable fetchConfigTask = new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "Start Fetch Remote Config", Toast.LENGTH_SHORT).show();
                    // The receiver is registered only on the first fetch, and later fetches reuse
                    // it. It shows a success toast whenever the config-load-finished broadcast
                    // arrives.
                    if(configReceiver == null) {
                        configReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                if ("hs.commons.config.CONFIG_LOAD_FINISHED".equals(intent.getAction())) {
                                    Toast.makeText(getApplicationContext(), "Fetch Remote Config Success", Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("hs.commons.config.CONFIG_LOAD_FINISHED");
                        registerReceiver(configReceiver, intentFilter);
                    }
                    // The receiver is registered before the fetch starts, so a completion
                    // broadcast sent by the fetch can be received.
                    net.vallara.common.config.ConfigFetcher.fetch();
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press schedules the task for 5000 ms later, and lifting or cancelling removes
                // it. Released after 3 s, nothing runs. Held past 5 s, the fetch runs while the
                // finger is still down.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.postDelayed(fetchConfigTask, 5000);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(fetchConfigTask);
                        break;
                }
                // Consuming every event keeps the label receiving the later UP or CANCEL events.
                // Without that, a released press could not cancel the pending task.
                return true;
            }
        });

        temperatureUnitLabel = (TextView) findViewById(R.id.rs);

        TextView languageLabel = (TextView)findViewById(R.id.rp);
        String languageName;
        // Maps the current language code to a name shown in that language. For "zh", country CN
        // gives the simplified name and any other country the traditional one. "id" and "in" are
        // both accepted for Indonesian. Unlisted codes fall back to English.
        switch(LanguageUtils.getLanguage()) {
            case "en":
                languageName = "English";
                break;
            case "hi":
                languageName = "हिंदी";
                break;
            case "ar":
                languageName = "العربية";
                break;
            case "zh":
                languageName = TextUtils.equals("CN", LanguageUtils.getCountry()) ? "中文" : "繁體中文";
                break;
            case "nl":
                languageName = "Dutch";
                break;
            case "fr":
                languageName = "Français";
                break;
            case "de":
                languageName = "Deutsch";
                break;
            case "id":
            case "in":
                languageName = "Indonesia";
                break;
            case "it":
                languageName = "Italiano";
                break;
            case "ja":
                languageName = "日本語";
                break;
            case "ko":
                languageName = "한국어";
                break;
            case "pt":
                languageName = "Português";
                break;
            case "ru":
                languageName = "русский";
                break;
            case "es":
                languageName = "Español";
                break;
            case "th":
                languageName = "ไทย";
                break;
            case "tr":
                languageName = "Türkçe";
                break;
            case "vi":
                languageName = "Tiếng Việt";
                break;
            default:
                languageName = "English";
                break;
        }
        languageLabel.setText(languageName);
        findViewById(R.id.ro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, SettingLanguageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        findViewById(R.id.rr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog and content view are built on every click, so each opening starts
                // from the stored unit.
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle(getString(R.string.a2h));
                View content = LayoutInflater.from(SettingActivity.this).inflate(R.layout.m0, null);
                final RadioButton celsiusRB = (RadioButton) content.findViewById(R.id.as3);
                final RadioButton fahrenheitRB = (RadioButton) content.findViewById(R.id.as5);
                final View celsiusRL = content.findViewById(R.id.as2);
                final View fahrenheitRL = content.findViewById(R.id.as4);

                // Preselects the stored unit so exactly one button is checked when the dialog
                // opens. If either button is missing from the layout, neither is touched.
                if (celsiusRB != null && fahrenheitRB != null) {
                    if (SettingProvider.isCelsiusTemperatureUnit(SettingActivity.this)) {
                        celsiusRB.setChecked(true);
                        fahrenheitRB.setChecked(false);
                    } else {
                        fahrenheitRB.setChecked(true);
                        celsiusRB.setChecked(false);
                    }
                }

                builder.setView(content);
                String positiveText = getString(R.string.te);
                SpannableString positiveLabel = new SpannableString(positiveText);
                // The span covers the whole label, from 0 to its length, so the entire button text
                // is drawn in medium-weight sans-serif. The negative label below gets the same
                // span.
                positiveLabel.setSpan(new TypefaceSpan("sans-serif-medium"), 0, positiveText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only the Celsius button is passed. The saved value is whether it is checked, and
                // Fahrenheit is implied when it is not.
                builder.setPositiveButton(positiveLabel, new DialogConfirmListener(SettingActivity.this, celsiusRB));

                String negativeText = getString(R.string.fq);
                SpannableString negativeLabel = new SpannableString(negativeText);
                negativeLabel.setSpan(new TypefaceSpan("sans-serif-medium"), 0, negativeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The empty handler saves nothing. The dialog still closes, and its dismiss
                // listener resets the label from the stored unit.
                builder.setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                AlertDialog temperatureUnitDialog = builder.create();

                // Row handlers and button colors are attached once the dialog shows. The dismiss
                // listener refreshes temperatureUnitLabel whether the dialog was confirmed or
                // cancelled.
                temperatureUnitDialog.setOnShowListener(new DialogShowListener(SettingActivity.this, celsiusRB, fahrenheitRB, celsiusRL, fahrenheitRL));
                temperatureUnitDialog.setOnDismissListener(new DialogDismissListener(SettingActivity.this));
                showDialog(temperatureUnitDialog);
            }
        });

        // Scroll to and highlight the requested setting once the layout is ready
        final int scrollToId = getIntent().getIntExtra("EXTRA_KEY_SCROLL_TO_ID", -1);
        if (scrollToId != -1) {
            // The extra is removed from the activity's intent so the same intent does not trigger
            // the scroll and flash again.
            getIntent().removeExtra("EXTRA_KEY_SCROLL_TO_ID");
            final View container = findViewById(R.id.rm);
            // Waits for a layout pass so that the target's position has been computed before
            // scrolling.
            container.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // removeOnGlobalLayoutListener exists only on API 16 and later; older
                            // versions use the older method name. The listener is removed on its
                            // first call, so the scroll and highlight happen once.
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }

                            final ScrollView scrollView = (ScrollView) findViewById(R.id.hq);
                            View targetView = findViewById(scrollToId);
                            // An id that is not found in this layout is ignored.
                            if (targetView != null) {
                                scrollView.smoothScrollTo(0, (int) targetView.getY());
                                // The target fades from 0.1 to full opacity over 500 ms. A repeat
                                // count of 1 plays it twice, and RESTART jumps back to 0.1 each
                                // time, giving two flashes over about one second.
                                AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
                                animation.setDuration(500);
                                animation.setRepeatCount(1);
                                animation.setRepeatMode(AlphaAnimation.RESTART);
                                targetView.setAnimation(animation);
                                animation.start();
                            }
                        }
                    });
        }

        generalSection = new GeneralSection(this);
        // Each presenter's switch and row fields are filled right after construction. Its click
        // listeners and onResume read these fields.
        alertSection = new ChargingSettingPresenter(this);
        alertSection.smartLockSwitch = (SwitchCompat) alertSection.activity.findViewById(R.id.ru);
        alertSection.chargingSwitch = (SwitchCompat) alertSection.activity.findViewById(R.id.rx);
        alertSection.fullChargeNoticeSwitch = (SwitchCompat) alertSection.activity.findViewById(R.id.rz);
        alertSection.highTemperatureNoticeSwitch = (SwitchCompat) alertSection.activity.findViewById(R.id.s1);
        alertSection.fullChargeNoticeRow = alertSection.activity.findViewById(R.id.ry);
        alertSection.highTemperatureNoticeRow = alertSection.activity.findViewById(R.id.s0);
        View chargingReportRow = alertSection.activity.findViewById(R.id.hr);
        View chargingReportDivider = alertSection.activity.findViewById(R.id.s2);
        // The charging report row and its divider are made visible and clickable only when the
        // feature is enabled. Otherwise they keep the visibility set in the layout.
        if (ChargingReportUtil.isEnabled()) {
            chargingReportRow.setVisibility(View.VISIBLE);
            chargingReportDivider.setVisibility(View.VISIBLE);
            chargingReportRow.setOnClickListener(new ChargingReportClickListener(alertSection));
        }
        alertSection.activity.findViewById(R.id.rt).setOnClickListener(new SmartLockClickListener(alertSection));
        alertSection.activity.findViewById(R.id.rw).setOnClickListener(new ChargingToggleClickListener(alertSection));
        alertSection.fullChargeNoticeRow.setOnClickListener(new FullChargeNoticeClickListener(alertSection));
        alertSection.highTemperatureNoticeRow.setOnClickListener(new HighTemperatureNoticeClickListener(alertSection));
        // The dependent rows are only usable while charging is enabled
        if (SettingProvider.isSmartChargingSwitchOpen(alertSection.activity)) {
            alertSection.fullChargeNoticeRow.setClickable(true);
            alertSection.highTemperatureNoticeRow.setClickable(true);
            alertSection.fullChargeNoticeRow.setAlpha(1.0f);
            alertSection.highTemperatureNoticeRow.setAlpha(1.0f);
        } else {
            alertSection.fullChargeNoticeRow.setClickable(false);
            alertSection.highTemperatureNoticeRow.setClickable(false);
            alertSection.fullChargeNoticeRow.setAlpha(0.38f);
            alertSection.highTemperatureNoticeRow.setAlpha(0.38f);
        }

        callSection = new CallSection(this);
        callSection.callReminderSwitch = (SwitchCompat) callSection.activity.findViewById(R.id.s8);
        callSection.blockerReminderSwitch = (SwitchCompat) callSection.activity.findViewById(R.id.sa);
        callSection.messageReminderSwitch = (SwitchCompat) callSection.activity.findViewById(R.id.sd);
        // The call section's container is shown or hidden as a whole, depending on whether the
        // call assistant section is available.
        if (CallAssistantUtils.isSectionAvailable()) {
            callSection.activity.findViewById(R.id.s6).setVisibility(View.VISIBLE);
        } else {
            callSection.activity.findViewById(R.id.s6).setVisibility(View.GONE);
        }
        // The message reminder row and its companion view are shown or hidden together.
        if (CallAssistantUtils.isMessageAssistantEnabled()) {
            callSection.activity.findViewById(R.id.sc).setVisibility(View.VISIBLE);
            callSection.activity.findViewById(R.id.sb).setVisibility(View.VISIBLE);
        } else {
            callSection.activity.findViewById(R.id.sc).setVisibility(View.GONE);
            callSection.activity.findViewById(R.id.sb).setVisibility(View.GONE);
        }
        ((TextView) callSection.activity.findViewById(R.id.s9))
                .setText(callSection.activity.getString(R.string.a0_) + " " + callSection.activity.getString(R.string.hc));
        callSection.activity.findViewById(R.id.s7).setOnClickListener(new CallReminderClickListener(callSection));
        callSection.activity.findViewById(R.id.s_).setOnClickListener(new BlockerReminderClickListener(callSection));
        callSection.activity.findViewById(R.id.sc).setOnClickListener(new MessageReminderClickListener(callSection));

        miscSection = new MiscSection();

        notificationSection = new NotificationOrganizerSettingPresenter(this);
        notificationSection.notificationToggleSwitch = (SwitchCompat) notificationSection.activity.findViewById(R.id.sf);
        notificationSection.activity.findViewById(R.id.se).setOnClickListener(new NotificationToggleClickListener(notificationSection));
        // The organizer row is set up only on API 18 (JELLY_BEAN_MR2) and later. organizerSwitch
        // is assigned only here, which is why onResume checks it for null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            notificationSection.organizerSwitch = (SwitchCompat) notificationSection.activity.findViewById(R.id.si);
            View organizerRow = notificationSection.activity.findViewById(R.id.sh);
            ((TextView) notificationSection.activity.findViewById(R.id.sj))
                    .setText(notificationSection.activity.getString(TextResUtils.getLabelResId()));
            organizerRow.setVisibility(View.VISIBLE);
            notificationSection.activity.findViewById(R.id.sk).setVisibility(View.VISIBLE);
            organizerRow.setOnClickListener(new NotificationOrganizerClickListener(notificationSection));
        }
        notificationSection.activity.findViewById(R.id.sl).setOnClickListener(new NotificationSettingsClickListener(notificationSection));

        securitySection = new SecuritySettingPresenter(this);
        securitySection.lockSwitch = (SwitchCompat) securitySection.activity.findViewById(R.id.t3);
        securitySection.realTimeProtectionSwitch = (SwitchCompat) securitySection.activity.findViewById(R.id.t5);
        securitySection.autoScanSwitch = (SwitchCompat) securitySection.activity.findViewById(R.id.t9);
        securitySection.activity.findViewById(R.id.sx).setOnClickListener(new EngineUpdateClickListener(securitySection));
        securitySection.activity.findViewById(R.id.t2).setOnClickListener(new SecurityLockClickListener(securitySection));
        securitySection.activity.findViewById(R.id.t4).setOnClickListener(new RealTimeProtectionClickListener(securitySection));
        securitySection.activity.findViewById(R.id.t6).setOnClickListener(new IgnoreListClickListener(securitySection));

        autopilotSection = new AutopilotSettingHelper(this);
        // Called again in onResume.
        AutopilotSettingHelper.refreshAutopilotPreference();
        shortcutSection = new ShortcutSection(this);

        batterySection = new BatterySection(this);
        // Each battery row gets its switch assigned before its listener is attached. onResume
        // later sets these switches from the stored flags.
        View apkRemovalRow = batterySection.activity.findViewById(R.id.te);
        batterySection.apkRemovalSwitch = (SwitchCompat) batterySection.activity.findViewById(R.id.tf);
        apkRemovalRow.setOnClickListener(new ApkRemovalClickListener(batterySection));
        View residualJunkRow = batterySection.activity.findViewById(R.id.th);
        batterySection.residualJunkSwitch = (SwitchCompat) batterySection.activity.findViewById(R.id.ti);
        residualJunkRow.setOnClickListener(new ResidualJunkClickListener(batterySection));
        // These battery rows are made visible without any condition.
        batterySection.activity.findViewById(R.id.td).setVisibility(View.VISIBLE);
        View batteryEntryRow = batterySection.activity.findViewById(R.id.tc);
        batteryEntryRow.setVisibility(View.VISIBLE);
        batteryEntryRow.setOnClickListener(new BatteryEntryClickListener(batterySection));

        otherSection = new OtherSection();
        // These two sections are constructed but not stored, so their constructors are their only
        // effect here.
        new ExtraSection(this);
        new StaticSection();
        PrivacyPolicySection privacyPolicySection = new PrivacyPolicySection(this);
        // The privacy policy and terms rows each get a listener built around their own section
        // object.
        privacyPolicySection.activity.findViewById(R.id.tm).setOnClickListener(new PrivacyPolicyClickListener(privacyPolicySection));
        TermsOfServiceSection termsOfServiceSection = new TermsOfServiceSection(this);
        termsOfServiceSection.activity.findViewById(R.id.tn).setOnClickListener(new TermsOfServiceClickListener(termsOfServiceSection));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each engine dialog still held is dismissed and its list cleared, so none outlives the
        // activity. Both holders may be null if the engine dialogs were never created.
        if (securitySection.engineDialog != null) {
            EngineDialogHolder dialogHolder = securitySection.engineDialog;
            for (BaseDialog dialog : dialogHolder.dialogs) {
                dialog.dismiss();
            }
            dialogHolder.dialogs.clear();
        }
        if (securitySection.engineUpdateManager != null) {
            EngineUpdateDialogManager updateManager = securitySection.engineUpdateManager;
            for (BaseDialog dialog : updateManager.dialogs) {
                dialog.dismiss();
            }
            updateManager.dialogs.clear();
        }
        // Unregistration is needed only if the hidden fetch ever created and registered the
        // receiver.
        if (configReceiver != null) {
            unregisterReceiver(configReceiver);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // This runs after onCreate and again on each return to the screen. It re-reads every
        // stored setting, so changes made in other screens or by the dialogs show here.
        super.onResume();

        temperatureUnitLabel.setText(SettingProvider.isCelsiusTemperatureUnit(this) ? getString(R.string.a2e) : getString(R.string.a2i));

        alertSection.smartLockSwitch.setChecked(SettingProvider.isSmartLockerSwitchOpen(alertSection.activity));
        alertSection.chargingSwitch.setChecked(SettingProvider.isSmartChargingSwitchOpen(alertSection.activity));
        alertSection.fullChargeNoticeSwitch.setChecked(SettingProvider.isChargingFullPowerNoticeSwitchOpen(alertSection.activity));
        alertSection.highTemperatureNoticeSwitch.setChecked(SettingProvider.isBatteryHighTemperatureNoticeSwitchOpen(alertSection.activity));
        // The switch has just been set from the stored charging flag, so this applies the same
        // enable-or-dim rule onCreate used for the two notice rows.
        if (alertSection.chargingSwitch.isChecked()) {
            alertSection.fullChargeNoticeRow.setClickable(true);
            alertSection.highTemperatureNoticeRow.setClickable(true);
            alertSection.fullChargeNoticeRow.setAlpha(1.0f);
            alertSection.highTemperatureNoticeRow.setAlpha(1.0f);
        } else {
            alertSection.fullChargeNoticeRow.setClickable(false);
            alertSection.highTemperatureNoticeRow.setClickable(false);
            alertSection.fullChargeNoticeRow.setAlpha(0.38f);
            alertSection.highTemperatureNoticeRow.setAlpha(0.38f);
        }

        callSection.callReminderSwitch.setChecked(SettingProvider.isCallReminderSwitchOpen(callSection.activity));
        callSection.blockerReminderSwitch.setChecked(SettingProvider.isBlockerReminderSwitchOpen(callSection.activity));
        callSection.messageReminderSwitch.setChecked(SettingProvider.isMessageReminderSwitchOpen(callSection.activity));

        notificationSection.notificationToggleSwitch.setChecked(SettingProvider.isNotificationToggleSwitchOpen(notificationSection.activity));
        // The switch is null below API 18, where the organizer row was never set up.
        if (notificationSection.organizerSwitch != null) {
            notificationSection.organizerSwitch.setChecked(NotificationOrganizerLauncher.isEnabled());
        }

        securitySection.lockSwitch.setChecked(SecurityProvider.isLockEnabled(securitySection.activity));
        securitySection.realTimeProtectionSwitch.setChecked(SecurityProvider.isRealTimeProtectionEnabled(securitySection.activity));
        securitySection.autoScanSwitch.setChecked(SecurityProvider.isAutoScanEveryDayEnabled(securitySection.activity));

        // The autopilot preference is refreshed on each resume, as it was once in onCreate.
        AutopilotSettingHelper.refreshAutopilotPreference();

        batterySection.residualJunkSwitch.setChecked(SettingProvider.isResidualJunkSwitchOpen(batterySection.activity));
        batterySection.apkRemovalSwitch.setChecked(SettingProvider.isApkRemovalSwitchOpen(batterySection.activity));
    }
}
