/*
 * Shows the hide-icon invite dialog over a plain activity and checks the hand-off. Showing it
 * marks it as seen in preferences and sets up the animation view. The try button then calls the
 * dismiss listener and opens HideIconActivity with the invite extra.
 */
package com.bridazo.test.module.hideicon;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.apps.security.master.antivirus.applock.R;
import com.ihs.app.framework.HSApplication;
import com.ihs.commons.prefs.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class HideIconDialogTest {

    @Test
    public void inviteShowsAnimationAndHandsOverToListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final HideIconDialog dialog = new HideIconDialog(activity);
        final boolean[] dismissed = {false};
        // The listener has to close the dialog itself; the test checks both that it ran and that
        // the dialog stopped showing.
        dialog.dismissListener = new HideIconDialog.DismissListener() {
            @Override
            public void onDismiss() {
                dismissed[0] = true;
                dialog.dismiss();
            }
        };
        dialog.show();
        // Runs the work posted by show(), after which the animation view has its camera paint.
        shadowOf(Looper.getMainLooper()).idle();
        HideIconInviteAnimView anim = dialog.findViewById(R.id.hide_icon_dialog_anim);
        assertNotNull(anim.cameraPaint);
        assertTrue(PreferenceHelper.getInstance(activity, "optimizer_hide_icon").getBoolean("PREF_KEY_HAVE_SHOWED_HIDE_ICON_DIALOG", false));

        dialog.findViewById(R.id.hide_icon_dialog_try).performClick();
        assertTrue(dismissed[0]);
        assertFalse(dialog.isShowing());
        // The intent started by the try click names HideIconActivity and carries the invite extra
        // set to true.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HideIconActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("INTENT_EXTRA_START_FROM_INVITE_DIALOG", false));
    }
}
