// Stand-in for the ad SDK's native ad loader (net.vallara.ads.nativead.NativeAdLoader): delivers
// one placeholder NativeAd on the main thread when NativeAdManager is initialized and the placement
// is active, otherwise an error; no network.
package net.vallara.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.NativeAd;
import net.vallara.ads.nativeads.NativeAdManager;
import net.vallara.common.utils.ErrorInfo;

public class NativeAdLoader {
    public interface AdListener {
        void onAdReceived(List<NativeAd> ads);

        void onAdFinished(ErrorInfo error);
    }

    public static final int ERROR_PLACEMENT_INACTIVE = 1;
    protected final Context context;
    protected final String placement;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeAdLoader(Context context, String placement) {
        this.context = context;
        this.placement = placement;
    }

    /** Drops a pending delivery: the listener hears nothing more. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void load(final AdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                NativeAdManager manager = NativeAdManager.getInstance();
                if (manager.isInitialized() && manager.placementManager.isActive(placement)) {
                    List<NativeAd> ads = new ArrayList<>();
                    ads.add(new NativeAd(placement));
                    listener.onAdReceived(ads);
                    listener.onAdFinished(null);
                } else {
                    listener.onAdFinished(new ErrorInfo(ERROR_PLACEMENT_INACTIVE, "placement not active: " + placement));
                }
            }
        });
    }
}
