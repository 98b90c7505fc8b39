/*
 * Shows a page whose switch disables or re-enables the EnterAppActivity component. The page also
 * shows two texts with a keyword picked out in color, a button that opens the phone dialer, and a
 * menu item that opens LeadAppActivity. Each switch change saves the choice through HideIconHelper
 * and then kills the background processes of home-screen apps on a worker thread. When the page is
 * opened, or gets a new intent, carrying the invite-dialog extra, a config flag can turn the
 * switch on by code. That runs the same enable path as a tap. Each user action and each page view
 * is logged to HSAnalytics and AutopilotTracker.
 */
package com.bridazo.test.module.hideicon;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;
import com.bridazo.test.utils.ActivityLauncher;
import com.bridazo.test.main.EnterAppActivity;
import com.bridazo.test.main.LeadAppActivity;

import net.vallara.autopilot.AutopilotTracker;

import java.util.List;

public class HideIconActivity extends BaseActivity {
    /**
     * Held as a field so onNewIntent can set it later; it is assigned in onCreate.
     */
    private SwitchCompat hideIconSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b9);

        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        setToolbar(toolbar);

        TextView textView1 = (TextView) findViewById(R.id.lb);
        String keywordString = getString(R.string.a70);
        String originalString = getString(R.string.np);
        // Only the keyword's substring inside the full text gets the color span; for example, a
        // keyword of length 3 found at index 4 gets the span from 4 up to 7.
        int index = originalString.indexOf(keywordString);
        int length = keywordString.length();
        // When the keyword is absent, indexOf gives -1, which would make setSpan fail; resetting
        // index and length to 0 gives an empty span at the start instead, so the text shows
        // uncolored.
        if (index < 0) {
            index = 0;
            length = 0;
        }
        SpannableString spannableString = new SpannableString(originalString);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.f4)), index, length + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView1.setText(spannableString);

        TextView textView2 = (TextView) findViewById(R.id.l8);
        String keywordString2 = getString(R.string.a84);
        String originalString2 = getString(R.string.nq);
        // Same highlighting as above for the second text, with its own keyword and the same color.
        int index2 = originalString2.indexOf(keywordString2);
        int length2 = keywordString2.length();
        if (index2 < 0) {
            index2 = 0;
            length2 = 0;
        }
        SpannableString spannableString2 = new SpannableString(originalString2);
        spannableString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.f4)), index2, length2 + index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView2.setText(spannableString2);

        findViewById(R.id.ld).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with no number opens the dialer empty, for the user to type into;
                // NEW_TASK puts the dialer in its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                com.ihs.app.analytics.HSAnalytics.logEvent("HideIcon_Page_TryIt_Clicked");
                AutopilotTracker.track("topic-1517884279531-134", "sy13_hideicon_page_tryit_clicked");
            }
        });

        hideIconSwitch = (SwitchCompat) findViewById(R.id.l3);
        // The saved state is applied before the listener is attached, so this first setChecked
        // runs none of the enable or disable work.
        hideIconSwitch.setChecked(HideIconHelper.isHideIconEnabled(this));
        hideIconSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // DONT_KILL_APP lets the component change apply without the system stopping
                    // this app's process, which would end this page.
                    getPackageManager().setComponentEnabledSetting(
                            new ComponentName(HideIconActivity.this, EnterAppActivity.class.getName()),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);

                    HideIconHelper.setHideIconEnabled(HideIconActivity.this, true);
                    // Runs only after both the component state and the saved flag are updated, so
                    // the killed home apps see the new state when they come back.
                    killHomeAppProcesses();
                    Toast.makeText(com.ihs.app.framework.HSApplication.getContext(), R.string.a85, Toast.LENGTH_SHORT).show();
                    com.ihs.app.analytics.HSAnalytics.logEvent("HideIcon_Switch_Enabled");
                    AutopilotTracker.track("topic-1517884279531-134", "sy13_hideicon_switch_enabled");

                    // Only when this config flag is on does enabling also open LeadAppActivity,
                    // passing a string resource.
                    boolean isShowCreateShortcutButton = com.ihs.commons.config.HSConfig.optBoolean(false, new String[]{"Application", "Modules", "HideIcon", "IfCreateShortcut"});
                    if (isShowCreateShortcutButton) {
                        ActivityLauncher.launchActivity(HideIconActivity.this, LeadAppActivity.class, getString(R.string.a7g));
                    }
                } else {
                    // The component is re-enabled before EnterAppActivity is launched, since a
                    // disabled activity cannot be started.
                    getPackageManager().setComponentEnabledSetting(
                            new ComponentName(HideIconActivity.this, EnterAppActivity.class.getName()),
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);

                    HideIconHelper.setHideIconEnabled(HideIconActivity.this, false);
                    ActivityLauncher.launchActivity(HideIconActivity.this, EnterAppActivity.class);
                    killHomeAppProcesses();
                    com.ihs.app.analytics.HSAnalytics.logEvent("HideIcon_Switch_Closed");
                    AutopilotTracker.track("topic-1517884279531-134", "sy13_hideicon_switch_closed");
                }
            }
        });

        // This setChecked runs after the listener is attached, so it goes through the full enable
        // path, including its logging. It fires only when the page came from the invite dialog,
        // the IfAlertOpenSwitch config flag is on, and hiding is not already on.
        boolean startFromInviteDialog = getIntent().getBooleanExtra("INTENT_EXTRA_START_FROM_INVITE_DIALOG", false);
        boolean ifAlertOpenSwitch = com.ihs.commons.config.HSConfig.optBoolean(false, new String[]{"Application", "Modules", "HideIcon", "IfAlertOpenSwitch"});
        boolean hideIconEnabled = HideIconHelper.isHideIconEnabled(this);
        if(startFromInviteDialog && ifAlertOpenSwitch && !hideIconEnabled) {
            hideIconSwitch.setChecked(true);
        }
    }

    /**
     * Finds every activity that answers MAIN with the HOME and DEFAULT categories and asks
     * ActivityManager to kill each one's background processes. Entries with no activityInfo are
     * skipped. The work runs on a new thread so the query and kills stay off the UI thread, and
     * the method returns without waiting for it.
     */
    private void killHomeAppProcesses() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                Intent intentApp = new Intent(Intent.ACTION_MAIN);
                intentApp.addCategory(Intent.CATEGORY_HOME);
                intentApp.addCategory(Intent.CATEGORY_DEFAULT);
                List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intentApp, 0);
                for (ResolveInfo resInfo : resolveInfos) {
                    if (resInfo.activityInfo != null) {
                        am.killBackgroundProcesses(resInfo.activityInfo.packageName);
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds this page's menu, whose at8 item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.h, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats onCreate's invite-dialog check for an intent delivered to an existing instance;
        // hideIconSwitch was already set in onCreate.
        boolean startFromInviteDialog = intent.getBooleanExtra("INTENT_EXTRA_START_FROM_INVITE_DIALOG", false);
        boolean ifAlertOpenSwitch = com.ihs.commons.config.HSConfig.optBoolean(false, new String[]{"Application", "Modules", "HideIcon", "IfAlertOpenSwitch"});
        boolean hideIconEnabled = HideIconHelper.isHideIconEnabled(this);
        if(startFromInviteDialog && ifAlertOpenSwitch && !hideIconEnabled) {
            hideIconSwitch.setChecked(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the two handled items; any other item goes to the base class.
        switch (item.getItemId()) {
            // The toolbar's home button closes the page.
            case android.R.id.home:
                finish();
                break;

            // Opens LeadAppActivity with the same string resource that the switch's enable path
            // passes.
            case R.id.at8:
                ActivityLauncher.launchActivity(this, LeadAppActivity.class, getString(R.string.a7g));
                com.ihs.app.analytics.HSAnalytics.logEvent("HideIcon_Page_Recreate_Shortcut");
                AutopilotTracker.track("topic-1517884279531-134", "sy13_hideicon_page_recreate_shortcut");
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onStart() {
        // Logs a view each time the page becomes visible, so coming back from the dialer counts
        // again.
        super.onStart();
        com.ihs.app.analytics.HSAnalytics.logEvent("HideIcon_Page_Viewed");
        AutopilotTracker.track("topic-1517884279531-134", "sy13_hideicon_page_viewed");
    }

}
