// Stand-in for the com.ihs device kit's HSCompetitorStatisticsManager (statistics of competing apps
// in the foreground, sent to the vendor's analytics): nothing is gathered or sent here.
package com.ihs.device.monitor.topapp;

public final class HSCompetitorStatisticsManager {

    private HSCompetitorStatisticsManager() {
    }

    public static final class Holder {
        private static final HSCompetitorStatisticsManager INSTANCE = new HSCompetitorStatisticsManager();

        private Holder() {
        }

        public static HSCompetitorStatisticsManager getInstance() {
            return INSTANCE;
        }
    }
}
