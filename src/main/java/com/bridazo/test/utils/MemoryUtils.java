/*
 * Fills an ActivityManager.MemoryInfo from the application context and returns its totalMem field,
 * the device's total memory in bytes.
 */
package com.bridazo.test.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.ihs.app.framework.HSApplication;

/** The device's memory. */
public final class MemoryUtils {

    /** Total memory in bytes. */
    public static long getTotalMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) HSApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }
}
