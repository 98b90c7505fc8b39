package com.bridazo.test.module.appinstallationmonitor;

/**
 * Watches app installs and removals in the ":work" process; the rules it applies are kept by
 * AppInstallRuleManager and AppUninstallRuleManager.
 */
public class AppInstallationMonitor {
    public static AppInstallationMonitor instance;
}
