// Stand-in for the ad SDK's interstitial ad loader (net.vallara.ads.interstitialads.a_2):
// delivers one placeholder interstitial on the main thread when InterstitialAdManager is
// initialized and the placement is active, otherwise an error; no network.
package net.vallara.ads.interstitialads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.h;
import net.vallara.common.utils.ErrorInfo;

public class a_2 {
    /** Ads received; loading finished (error or null). */
    public interface a_3 {
        void a(List<h> ads);

        void a(ErrorInfo error);
    }

    private final String placement;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public a_2(Context context, String placement) {
        this.placement = placement;
    }

    /** Loads. */
    public void a(final a_3 listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdManager manager = InterstitialAdManager.getInstance();
                if (manager.isInitialized() && manager.placementManager.isActive(placement)) {
                    List<h> ads = new ArrayList<>();
                    ads.add(new h(placement));
                    listener.a(ads);
                    listener.a((ErrorInfo) null);
                } else {
                    listener.a(new ErrorInfo(1, "placement not active: " + placement));
                }
            }
        });
    }

    /** Cancels a pending delivery. */
    public void c() {
        handler.removeCallbacksAndMessages(null);
    }
}
