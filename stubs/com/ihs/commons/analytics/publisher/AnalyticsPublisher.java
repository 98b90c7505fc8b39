// Stand-in for the com.ihs framework's AnalyticsPublisher: only its PublishData, the install
// attribution in the framework's form.
package com.ihs.commons.analytics.publisher;

import net.vallara.common.analytics.appsflyer.AppsFlyerData;

public final class AnalyticsPublisher {

    private AnalyticsPublisher() {
    }

    public static final class PublishData {
        public final int status;
        public final String mediaSource;
        public final String campaignId;
        public final String campaign;
        public final String agency;

        public PublishData(AppsFlyerData data) {
            if ("Non-organic".equalsIgnoreCase(data.afStatus)) {
                status = Status.NON_ORGANIC;
            } else if ("Organic".equalsIgnoreCase(data.afStatus)) {
                status = Status.ORGANIC;
            } else {
                status = Status.UNKNOWN;
            }
            mediaSource = data.mediaSource;
            campaignId = data.campaignId;
            campaign = data.campaign;
            agency = data.agency;
        }

        @Override
        public String toString() {
            return "status=" + status + ", mediaSource=" + mediaSource + ", campaignId=" + campaignId
                    + ", campaign=" + campaign + ", agency=" + agency;
        }

        public static final class Status {
            public static final int UNKNOWN = 0;
            public static final int ORGANIC = 1;
            public static final int NON_ORGANIC = 2;

            private Status() {
            }
        }
    }
}
