/*
 * Holds one shared RuleManager for uninstalls; with the constructor private, getInstance is the
 * only access point.
 */
package com.bridazo.test.module.appinstallationmonitor;

import com.bridazo.test.recommend.RuleManager;

public final class AppUninstallRuleManager extends RuleManager {
    private static final AppUninstallRuleManager INSTANCE = new AppUninstallRuleManager();

    private AppUninstallRuleManager() {
    }

    public static AppUninstallRuleManager getInstance() {
        return INSTANCE;
    }
}
