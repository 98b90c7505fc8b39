/*
 * Offers a used-memory percentage read from ActivityManager and a one-shot wait for the unlock
 * broadcast. The static receiver field is shared state, guarded by the class lock, so at most one
 * waiting receiver is registered at a time.
 */
package com.bridazo.test.module.notificationtoggle;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bridazo.test.module.userpresent.UserPresentPlacementProvider;
import com.ihs.app.framework.HSApplication;

/**
 * Helpers of the notification toggle.
 */
public final class NotificationToggleUtils {
    /**
     * Non-null exactly while a receiver is registered and waiting for the unlock broadcast.
     */
    private static BroadcastReceiver userPresentReceiver;

    /** Used memory in percent of the total. */
    public static int getMemoryUsedPercent() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) HSApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Used memory is total minus available: with 4 GB total and 1 GB available this gives
        // round(3 * 100 / 4) = 75. A zero total returns 0 instead of dividing by zero.
        return memoryInfo.totalMem == 0 ? 0 : Math.round((memoryInfo.totalMem - memoryInfo.availMem) * 100f / memoryInfo.totalMem);
    }

    /** Shows the waiting user-present content when the user next unlocks the device. */
    public static synchronized void requestUserPresentContent() {
        // A request made while one is already waiting adds nothing; the waiting receiver serves
        // both.
        if (userPresentReceiver != null) {
            return;
        }
        userPresentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering clears the field under the same lock, so a request made afterwards
                // registers a fresh receiver and the broadcast is handled once.
                synchronized (NotificationToggleUtils.class) {
                    HSApplication.getContext().unregisterReceiver(this);
                    userPresentReceiver = null;
                }
                // Runs after the lock is released, so the content is shown without holding it.
                UserPresentPlacementProvider.showContent();
            }
        };
        HSApplication.getContext().registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }
}
