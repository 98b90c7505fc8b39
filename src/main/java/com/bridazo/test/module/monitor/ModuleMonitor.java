package com.bridazo.test.module.monitor;

/**
 * Watches the app's modules from the ":work" process.
 */
public class ModuleMonitor {
    public static ModuleMonitor instance;
}
