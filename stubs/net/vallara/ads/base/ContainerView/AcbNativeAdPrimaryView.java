// Stand-in for the ad SDK's native ad primary image view (net.vallara.ads.base.ContainerView).
package net.vallara.ads.base.ContainerView;

import android.content.Context;
import android.util.AttributeSet;

public class AcbNativeAdPrimaryView extends AdImageView {
    public AcbNativeAdPrimaryView(Context context) {
        super(context);
    }

    public AcbNativeAdPrimaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
