// Stand-in for the ad SDK's native ad (net.vallara.ads.base.NativeAd): a plain placeholder ad with a
// title, a body, an action word and a one-colour image; no network.
package net.vallara.ads.base;

public class NativeAd extends BaseAd {
    public interface ClickListener {
        void onAdClicked(BaseAd ad);
    }

    public static final int PLACEHOLDER_COLOR = 0xFF9E9E9E;
    public ClickListener clickListener;

    public NativeAd(String placement) {
        super(placement);
    }

    public String getTitle() {
        return "Sponsored";
    }

    public String getBody() {
        return "Placeholder ad of " + placement;
    }

    /** The word on the ad's call-to-action button. */
    public String getCallToAction() {
        return "Learn more";
    }

    public String getSubtitle() {
        return placement;
    }

    /** The placeholder image is drawn locally: it has no URL. */
    public String getImageUrl() {
        return null;
    }

    /** A click on the shown ad; a released ad takes no clicks. */
    public void performClick() {
        if (!released && clickListener != null) {
            clickListener.onAdClicked(this);
        }
    }

    @Override
    public void release() {
        super.release();
        clickListener = null;
    }
}
