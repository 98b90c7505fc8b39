package com.bridazo.test.module.chargingreport;

import com.ihs.commons.config.HSConfig;

/**
 * Whether the charging report feature is offered (config
 * Application.FeatureRelation.Charging.ChargingReport, off when absent).
 */
public final class ChargingReportUtil {
    private ChargingReportUtil() {
    }

    public static boolean isEnabled() {
        return HSConfig.optBoolean(false, "Application", "FeatureRelation", "Charging", "ChargingReport");
    }
}
