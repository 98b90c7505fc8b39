package com.bridazo.test.module.batterymonitor;

import com.bridazo.test.recommend.RuleManager;

/**
 * Watches the battery state; keeps the rules that react to it.
 */
public class BatteryStateMonitor {
    private static final BatteryStateMonitor INSTANCE = new BatteryStateMonitor();

    public final RuleManager ruleManager = new RuleManager();

    public static BatteryStateMonitor getInstance() {
        return INSTANCE;
    }
}
