/*
 * Checks that the hide-icon switch disables and re-enables the EnterAppActivity component, and
 * what each toggle starts: the lead screen when hiding, EnterAppActivity when showing. It also
 * drives the lead screen's shortcut button and the shortcut intent. Last, it opens the screen with
 * the invite-dialog extra, which turns hiding on during setup. Started intents are read from the
 * shadow's queue in order, and each getNextStartedActivity call takes one entry off it.
 */
package com.bridazo.test.module.hideicon;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.main.EnterAppActivity;
import com.bridazo.test.main.LeadAppActivity;
import com.bridazo.test.main.MainActivity;
import com.ihs.app.framework.HSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class HideIconActivityTest {

    @Test
    public void switchTogglesLauncherEntryAndOffersShortcut() {
        HideIconActivity activity = Robolectric.buildActivity(HideIconActivity.class).setup().get();
        ComponentName enter = new ComponentName(activity, EnterAppActivity.class);
        PackageManager pm = activity.getPackageManager();
        SwitchCompat hideSwitch = activity.findViewById(R.id.l3);
        // The switch starts off, so both toggles below are real changes.
        assertFalse(hideSwitch.isChecked());

        hideSwitch.setChecked(true);
        // Hiding disables the component through the package manager, sets the helper's flag, shows
        // the a85 toast and opens the lead screen with the a7g toolbar title.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(enter));
        assertTrue(HideIconHelper.isHideIconEnabled(activity));
        assertEquals(activity.getString(R.string.a85), ShadowToast.getTextOfLatestToast());
        Intent lead = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeadAppActivity.class.getName(), lead.getComponent().getClassName());
        assertEquals(activity.getString(R.string.a7g), lead.getStringExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE"));

        hideSwitch.setChecked(false);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(enter));
        assertFalse(HideIconHelper.isHideIconEnabled(activity));
        // Showing the icon again re-enables the component and starts EnterAppActivity; the lead
        // intent above was already taken off the queue.
        assertEquals(EnterAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ld).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        // Runs posted main-thread work before clicking menu item at8. The click must report
        // handled and open the lead screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.at8));
        assertEquals(LeadAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The lead screen pins a shortcut that comes back to it and opens the app.
        LeadAppActivity leadApp = Robolectric.buildActivity(LeadAppActivity.class, lead).setup().get();
        leadApp.findViewById(R.id.lead_app_create).performClick();
        assertEquals(activity.getString(R.string.lead_app_created), ShadowToast.getTextOfLatestToast());
        // The shortcut intent carries the LEAD_APP action. Created with create() only, the screen
        // forwards straight to MainActivity.
        Intent shortcut = new Intent(activity, LeadAppActivity.class).setAction("com.bridazo.test.action.LEAD_APP");
        leadApp = Robolectric.buildActivity(LeadAppActivity.class, shortcut).create().get();
        assertEquals(MainActivity.class.getName(), shadowOf(leadApp).getNextStartedActivity().getComponent().getClassName());

        // Opened from the invite dialog, the screen hides the icon at once (IfAlertOpenSwitch).
        HideIconActivity invited = Robolectric.buildActivity(HideIconActivity.class,
                new Intent().putExtra("INTENT_EXTRA_START_FROM_INVITE_DIALOG", true)).setup().get();
        // The invite extra alone makes setup check the switch and disable the component again.
        assertTrue(((SwitchCompat) invited.findViewById(R.id.l3)).isChecked());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(enter));
    }
}
