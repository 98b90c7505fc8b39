package com.bridazo.test.module.batterymonitor;

/**
 * The battery monitor of the ":work" process.
 */
public class BatteryMonitorManager {
    public static BatteryMonitorManager instance;
}
