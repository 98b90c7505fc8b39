/*
 * Exposes two fixed CPU temperature thresholds through getters: 55 degrees for high and 45 for
 * medium, so the high one is the larger.
 */
package com.bridazo.test.module.cpucooler;

/** CPU temperature levels, in degrees Celsius. */
public final class CpuCoolerUtils {
    private static final int HIGH_TEMPERATURE_THRESHOLD = 55;
    private static final int MEDIUM_TEMPERATURE_THRESHOLD = 45;

    public static int getHighTemperatureThreshold() {
        return HIGH_TEMPERATURE_THRESHOLD;
    }

    public static int getMediumTemperatureThreshold() {
        return MEDIUM_TEMPERATURE_THRESHOLD;
    }
}
