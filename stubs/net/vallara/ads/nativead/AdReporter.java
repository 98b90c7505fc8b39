// Stand-in for the ad SDK's ad-chance reporter (net.vallara.ads.nativead.AdReporter): records
// whether an ad was shown at a placement's chance (log tag "AdReporter"); nothing sent.
package net.vallara.ads.nativead;

import android.util.Log;

public final class AdReporter {
    private AdReporter() {
    }

    public static void report(String placement, boolean shown) {
        Log.i("AdReporter", placement + (shown ? " shown" : " not shown"));
    }
}
