// Stand-in for the ad SDK's interstitial ad loader (net.vallara.ads.interstitialads.InterstitialAdLoader):
// delivers one placeholder interstitial on the main thread when InterstitialAdManager is
// initialized and the placement is active, otherwise an error; no network.
package net.vallara.ads.interstitialads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.InterstitialAd;
import net.vallara.ads.nativead.NativeAdLoader;
import net.vallara.common.utils.ErrorInfo;

public class InterstitialAdLoader {
    /** Ads received; loading finished (error or null). */
    public interface AdListener {
        void onAdReceived(List<InterstitialAd> ads);

        void onAdFinished(ErrorInfo error);
    }

    private final String placement;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAdLoader(Context context, String placement) {
        this.placement = placement;
    }

    /** Loads. */
    public void load(final AdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdManager manager = InterstitialAdManager.getInstance();
                if (manager.isInitialized() && manager.placementManager.isActive(placement)) {
                    List<InterstitialAd> ads = new ArrayList<>();
                    ads.add(new InterstitialAd(placement));
                    listener.onAdReceived(ads);
                    listener.onAdFinished(null);
                } else {
                    listener.onAdFinished(new ErrorInfo(NativeAdLoader.ERROR_PLACEMENT_INACTIVE, "placement not active: " + placement));
                }
            }
        });
    }

    /** Cancels a pending delivery. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
