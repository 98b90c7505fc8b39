// Stand-in for the com.ihs device kit's CPU temperature reader (CpuTemperatureReader):
// getTemperature() is the temperature in degrees Celsius, read from the battery status Android
// reports.
package com.ihs.device.common;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ihs.app.framework.HSApplication;

public final class CpuTemperatureReader {

    private static final CpuTemperatureReader INSTANCE = new CpuTemperatureReader();

    private CpuTemperatureReader() {
    }

    public static CpuTemperatureReader getInstance() {
        return INSTANCE;
    }

    public float getTemperature() {
        Intent battery = HSApplication.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0f : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }
}
