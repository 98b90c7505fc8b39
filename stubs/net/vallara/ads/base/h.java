// Stand-in for the ad SDK's interstitial ad (net.vallara.ads.base.h): a placeholder interstitial
// of a placement; showing it reports it viewed and closed at once, as no ad screen exists here.
package net.vallara.ads.base;

import android.app.Activity;

public class h extends BaseAd {
    /** Viewed, clicked and closed. */
    public interface b_2 {
        void a();

        void b();

        void c();
    }

    /** The show animation. */
    public enum a_2 {
        ANIM_NULL
    }

    public b_2 a;

    public h(String placement) {
        super(placement);
    }

    /** Shows the ad over the activity. */
    public void a(Activity activity, a_2 animation) {
        if (!released && a != null) {
            a.a();
            a.c();
        }
    }

    public void m() {
        release();
    }
}
