// Stand-in for the ad SDK's native ad icon image view (net.vallara.ads.base.ContainerView).
package net.vallara.ads.base.ContainerView;

import android.content.Context;
import android.util.AttributeSet;

public class AcbNativeAdIconView extends AdImageView {
    public AcbNativeAdIconView(Context context) {
        super(context);
    }

    public AcbNativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
