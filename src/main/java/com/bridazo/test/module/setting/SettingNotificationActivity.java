/*
 * Builds the screen in code on top of the screen_text layout, whose text view is hidden. It
 * creates one SwitchCompat per LABELS entry in a vertical LinearLayout, wraps that in a
 * ScrollView, and adds it to the text view's parent. A switch's index ties its label to the same
 * case in isOpen and setOpen, and every checked change saves at once.
 */
package com.bridazo.test.module.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.BaseActivity;

/**
 * One switch per kind of notification the app may post, each stored through SettingProvider.
 */
public class SettingNotificationActivity extends BaseActivity {
    /**
     * The order here is the contract with the cases in isOpen and setOpen: 0 is boost, 4 is
     * security and 8 is clipboard. A label added without matching cases in both methods would fall
     * into their default clipboard branch.
     */
    private static final int[] LABELS = {R.string.setting_notification_boost, R.string.setting_notification_junk,
            R.string.setting_notification_cpu, R.string.setting_notification_battery,
            R.string.setting_notification_security, R.string.setting_notification_game_booster,
            R.string.setting_notification_wifi, R.string.setting_notification_browsing_history,
            R.string.setting_notification_clipboard};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_text);
        ((Toolbar) findViewById(R.id.ee)).setTitle(R.string.setting_notification_settings);
        View text = findViewById(R.id.screen_text);
        text.setVisibility(View.GONE);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < LABELS.length; i++) {
            // This final copy of i is captured by the anonymous listener, so each switch writes
            // its own index.
            final int index = i;
            SwitchCompat item = new SwitchCompat(this);
            item.setText(LABELS[i]);
            // The state is set before the listener exists, so showing the stored value does not
            // save it again.
            item.setChecked(isOpen(this, i));
            item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setOpen(SettingNotificationActivity.this, index, isChecked);
                }
            });
            list.addView(item);
        }
        ScrollView scrollView = new ScrollView(this);
        // A ScrollView takes a single direct child, which is why one LinearLayout wraps all the
        // switches.
        scrollView.addView(list);
        ((ViewGroup) text.getParent()).addView(scrollView);
    }

    /**
     * Maps an index to its SettingProvider getter, and any index outside 0 to 7 reaches the
     * default, which reads the clipboard switch. For example, index 8 returns
     * isNotificationClipboardSwitchOpen.
     */
    private static boolean isOpen(Context context, int index) {
        switch (index) {
            case 0: return SettingProvider.isNotificationBoostSwitchOpen(context);
            case 1: return SettingProvider.isNotificationJunkSwitchOpen(context);
            case 2: return SettingProvider.isNotificationCpuSwitchOpen(context);
            case 3: return SettingProvider.isNotificationBatterySwitchOpen(context);
            case 4: return SettingProvider.isNotificationSecuritySwitchOpen(context);
            case 5: return SettingProvider.isNotificationGameBoosterSwitchOpen(context);
            case 6: return SettingProvider.isNotificationWifiBoostSwitchOpen(context);
            case 7: return SettingProvider.isNotificationBrowsingHistorySwitchOpen(context);
            default: return SettingProvider.isNotificationClipboardSwitchOpen(context);
        }
    }

    /**
     * Uses the same index mapping as isOpen but for the setters, so index 8 and any other
     * unmatched value write the clipboard switch.
     */
    private static void setOpen(Context context, int index, boolean open) {
        switch (index) {
            case 0: SettingProvider.setNotificationBoostSwitch(context, open); break;
            case 1: SettingProvider.setNotificationJunkSwitch(context, open); break;
            case 2: SettingProvider.setNotificationCpuSwitch(context, open); break;
            case 3: SettingProvider.setNotificationBatterySwitch(context, open); break;
            case 4: SettingProvider.setNotificationSecuritySwitch(context, open); break;
            case 5: SettingProvider.setNotificationGameBoosterSwitch(context, open); break;
            case 6: SettingProvider.setNotificationWifiBoostSwitch(context, open); break;
            case 7: SettingProvider.setNotificationBrowsingHistorySwitch(context, open); break;
            default: SettingProvider.setNotificationClipboardSwitch(context, open); break;
        }
    }
}
