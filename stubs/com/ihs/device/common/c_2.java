// Stand-in for the com.ihs device kit's CPU temperature reader (obfuscated com.ihs.device.common.c_2):
// b() is the temperature in degrees Celsius, read from the battery status Android reports.
package com.ihs.device.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ihs.app.framework.HSApplication;

public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private c_2() {
    }

    public static c_2 a() {
        return INSTANCE;
    }

    public float b() {
        Intent battery = HSApplication.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0f : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
