/*
 * Holds one ChargingReportManager behind a private constructor; the instance is created when
 * Holder is first used and reached only through Holder.getInstance.
 */
package com.bridazo.test.module.chargingreport;

/**
 * The charging report of the ":work" process.
 */
public class ChargingReportManager {
    private ChargingReportManager() {
    }

    public static final class Holder {
        private static final ChargingReportManager INSTANCE = new ChargingReportManager();

        public static ChargingReportManager getInstance() {
            return INSTANCE;
        }
    }
}
