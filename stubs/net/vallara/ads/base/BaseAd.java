// Stand-in for the ad SDK's ad base class (net.vallara.ads): one placeholder ad of a placement.
package net.vallara.ads.base;

public class BaseAd {
    public final String placement;
    protected boolean released;

    public BaseAd(String placement) {
        this.placement = placement;
    }

    public void release() {
        released = true;
    }
}
