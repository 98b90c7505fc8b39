/*
 * Holds one shared RuleManager for installs; the private constructor leaves getInstance as the
 * only way to reach it.
 */
package com.bridazo.test.module.appinstallationmonitor;

import com.bridazo.test.recommend.RuleManager;

public final class AppInstallRuleManager extends RuleManager {
    private static final AppInstallRuleManager INSTANCE = new AppInstallRuleManager();

    private AppInstallRuleManager() {
    }

    public static AppInstallRuleManager getInstance() {
        return INSTANCE;
    }
}
