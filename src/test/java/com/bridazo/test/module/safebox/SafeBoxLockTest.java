/*
 * Drives one Safe Box unlock flow under Robolectric. It sets a passcode and turns app lock on,
 * then switches on the Safe Box row in the app-lock guide screen and taps it. The intent that tap
 * starts opens the Safe Box home screen, which must launch the self-lock screen for a result. The
 * test enters a wrong passcode and then the right one, and hands RESULT_OK back by hand. It then
 * checks that a user-present broadcast does not lock again within the session, that a stop/start
 * cycle does, and that nothing locks once app lock is off. The static lastUnlockId and the
 * AppLockProvider settings carry across every screen, so the steps only work in this order.
 */
package com.bridazo.test.module.safebox;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.security.master.antivirus.applock.R;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.bridazo.test.module.appprotect.lockscreen.SelfLockActivity;
import com.ihs.app.framework.HSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class SafeBoxLockTest {

    @Test
    public void safeBoxLockedFromAppLockAsksForPasscodeOncePerSession() {
        // Static fields live as long as the JVM rather than one Robolectric test, so lastUnlockId
        // is reset by reflection to -1 before anything else runs.
        ReflectionHelpers.setStaticField(SafeBoxActivity.class, "lastUnlockId", -1);
        AppLockProvider.setPasscode("2468");
        AppLockProvider.setAppLockEnabled(true);

        // App lock's Safe Box row (the shipped topic values turn it on): its switch locks the box, a tap opens it.
        ActivityController<GuideAppProtectedActivity> appLockController = Robolectric.buildActivity(GuideAppProtectedActivity.class).setup();
        GuideAppProtectedActivity appLock = appLockController.get();
        ListView list = appLock.findViewById(R.id.screen_list);
        // A ListView with one header wraps its adapter so that position 0 is that header, which is
        // why getView(0) renders the Safe Box row.
        assertEquals(1, list.getHeaderViewsCount());
        View safeBoxRow = list.getAdapter().getView(0, null, list);
        assertEquals(appLock.getString(R.string.x3), ((TextView) safeBoxRow.findViewById(R.id.app_lock_item_label)).getText().toString());
        // Clicking the switch, not the row, is what marks the box as locked; the row click
        // afterwards only opens it.
        safeBoxRow.findViewById(R.id.app_lock_item_switch).performClick();
        assertTrue(SafeBoxUtils.hasLockedSafeBox());
        safeBoxRow.performClick();
        // The row opens the home screen with startActivityForResult, so the intent is read from
        // the for-result queue rather than the plain started-activity queue.
        Intent open = shadowOf(appLock).getNextStartedActivityForResult().intent;
        assertEquals(SafeBoxHomeActivity.class.getName(), open.getComponent().getClassName());
        appLockController.pause().stop();

        // Building from the captured intent passes on whatever extras the row attached.
        ActivityController<SafeBoxHomeActivity> controller = Robolectric.buildActivity(SafeBoxHomeActivity.class, open).setup();
        SafeBoxHomeActivity box = controller.get();
        // setup() runs create, start and resume, so the home screen has already asked for the lock
        // by this point, and that request must be its next for-result launch.
        ShadowActivity.IntentForResult lock = shadowOf(box).getNextStartedActivityForResult();
        assertEquals(SelfLockActivity.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals(110, lock.requestCode);
        assertEquals(box.getString(R.string.x3), lock.intent.getStringExtra("INTENT_EXTRA_KEY_TOOLBAR_TITLE"));

        // A wrong passcode keeps the lock up; the right one answers RESULT_OK.
        ActivityController<SelfLockActivity> lockController = Robolectric.buildActivity(SelfLockActivity.class, lock.intent).setup();
        SelfLockActivity selfLock = lockController.get();
        EditText passcode = selfLock.findViewById(R.id.app_lock_passcode);
        passcode.setText("1111");
        selfLock.findViewById(R.id.app_lock_confirm).performClick();
        // A wrong code leaves the lock screen running.
        assertFalse(selfLock.isFinishing());
        passcode.setText("2468");
        selfLock.findViewById(R.id.app_lock_confirm).performClick();
        assertTrue(selfLock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selfLock).getResultCode());
        lockController.pause().stop().destroy();
        // Robolectric does not pass a finished activity's result back on its own, so RESULT_OK is
        // delivered by hand, matched to the request by the intent that started the lock.
        shadowOf(box).receiveResult(lock.intent, Activity.RESULT_OK, null);

        // Open for the rest of the session: the screen coming on does not lock again.
        box.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Runs the receivers queued on the main looper so that the check below sees their effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(box).getNextStartedActivityForResult());

        // A new session locks again; with app lock off it does not.
        controller.pause().stop().start();
        // After stop and start the session counts as new, so the lock is requested again.
        assertNotNull(shadowOf(box).getNextStartedActivityForResult());
        AppLockProvider.setAppLockEnabled(false);
        controller.stop().start();
        // With app lock disabled, the same stop/start cycle starts nothing.
        assertNull(shadowOf(box).getNextStartedActivityForResult());
    }
}
