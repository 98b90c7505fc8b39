/*
 * Reports the memory in use as a whole-number percentage of total memory, through one shared
 * instance.
 */
package com.bridazo.test.module.memoryboost.normalboost;

import android.app.ActivityManager;
import android.content.Context;

import com.ihs.app.framework.HSApplication;

public class MemoryUsageHelper {
    private static final MemoryUsageHelper INSTANCE = new MemoryUsageHelper();

    public static MemoryUsageHelper getInstance() {
        return INSTANCE;
    }

    /** The device's memory in use, in percent of its total memory. */
    public int getMemoryUsage() {
        ActivityManager activityManager = (ActivityManager) HSApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Guards the division below; a total of zero or less reports 0.
        if (memoryInfo.totalMem <= 0) {
            return 0;
        }
        // Used memory times 100 over total, rounded; for example, a total of 4000 MB with 1000 MB
        // free gives 3000 * 100 / 4000 = 75.
        return Math.round((memoryInfo.totalMem - memoryInfo.availMem) * 100f / memoryInfo.totalMem);
    }
}
