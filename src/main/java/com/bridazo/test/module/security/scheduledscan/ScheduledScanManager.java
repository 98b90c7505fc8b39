package com.bridazo.test.module.security.scheduledscan;

/**
 * The scheduled security scan of the ":work" process.
 */
public class ScheduledScanManager {
    public static ScheduledScanManager instance;
}
