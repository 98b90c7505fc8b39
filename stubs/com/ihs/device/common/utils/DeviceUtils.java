// Stand-in for the com.ihs device kit's DeviceUtils: the screen state from PowerManager.
package com.ihs.device.common.utils;

import android.content.Context;
import android.os.PowerManager;

import com.ihs.app.framework.HSApplication;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static boolean isScreenOn() {
        PowerManager powerManager = (PowerManager) HSApplication.getContext().getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }
}
