// Stand-in for the ad SDK's interstitial ad (net.vallara.ads.base.InterstitialAd): a placeholder
// interstitial of a placement; showing it reports it viewed and closed at once, as no ad screen
// exists here.
package net.vallara.ads.base;

import android.app.Activity;

public class InterstitialAd extends BaseAd {
    /** Viewed, clicked and closed. */
    public interface Listener {
        void onAdViewed();

        void onAdClicked();

        void onAdClosed();
    }

    /** The show animation. */
    public enum ShowAnimation {
        ANIM_NULL
    }

    public Listener listener;

    public InterstitialAd(String placement) {
        super(placement);
    }

    /** Shows the ad over the activity. */
    public void show(Activity activity, ShowAnimation animation) {
        if (!released && listener != null) {
            listener.onAdViewed();
            listener.onAdClosed();
        }
    }
}
