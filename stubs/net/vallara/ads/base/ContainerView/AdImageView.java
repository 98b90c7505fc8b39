// Stand-in for the ad SDK's ad image views (net.vallara.ads.base.ContainerView): an ImageView in
// a frame that shows an ad's one-colour placeholder image.
package net.vallara.ads.base.ContainerView;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class AdImageView extends FrameLayout {
    private final ImageView imageView;
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public AdImageView(Context context) {
        this(context, null);
    }

    public AdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBitmapConfig(Bitmap.Config config) {
        bitmapConfig = config;
    }

    public void setImageViewScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /** Shows a one-pixel bitmap of that colour, scaled by the image view. */
    public void showPlaceholder(int color) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
        bitmap.eraseColor(color);
        imageView.setImageBitmap(bitmap);
    }
}
