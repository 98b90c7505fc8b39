// Stand-in for the ad SDK's native ad container (net.vallara.ads.base.ContainerView.NativeAdContainerView):
// holds the caller's ad layout at its own height, fills its title, body, action word and images from
// a NativeAd and passes clicks on the layout to the ad.
package net.vallara.ads.base.ContainerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import net.vallara.ads.base.NativeAd;

public class NativeAdContainerView extends FrameLayout {
    private View contentView;
    private View adActionView;
    private TextView adTitleView;
    private TextView adBodyView;
    private AcbNativeAdIconView adIconView;
    private AcbNativeAdPrimaryView adPrimaryView;
    private ViewGroup adChoiceView;
    private List<View> clickViews;

    public NativeAdContainerView(Context context) {
        super(context);
    }

    public void addContentView(View view) {
        contentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdActionView(View view) {
        adActionView = view;
    }

    public void setAdTitleView(TextView view) {
        adTitleView = view;
    }

    public void setAdBodyView(TextView view) {
        adBodyView = view;
    }

    public void setAdIconView(AcbNativeAdIconView view) {
        adIconView = view;
    }

    public void setAdPrimaryView(AcbNativeAdPrimaryView view) {
        adPrimaryView = view;
    }

    public void setAdChoiceView(ViewGroup view) {
        adChoiceView = view;
    }

    public View getAdActionView() {
        return adActionView;
    }

    public TextView getAdTitleView() {
        return adTitleView;
    }

    public TextView getAdBodyView() {
        return adBodyView;
    }

    /** This container binds no subtitle view. */
    public TextView getAdSubTitleView() {
        return null;
    }

    public AcbNativeAdIconView getAdIconView() {
        return adIconView;
    }

    public AcbNativeAdPrimaryView getAdPrimaryView() {
        return adPrimaryView;
    }

    public ViewGroup getAdChoiceView() {
        return adChoiceView;
    }

    /** The views that take the ad's clicks, in place of the whole layout and the action view. */
    public void setClickViewList(List<View> views) {
        clickViews = views;
    }

    public void fillNativeAd(final NativeAd ad) {
        if (adTitleView != null) {
            adTitleView.setText(ad.getTitle());
        }
        if (adBodyView != null) {
            adBodyView.setText(ad.getBody());
        }
        if (adActionView instanceof TextView) {
            ((TextView) adActionView).setText(ad.getCallToAction());
        }
        if (adIconView != null) {
            adIconView.showPlaceholder(NativeAd.PLACEHOLDER_COLOR);
        }
        if (adPrimaryView != null) {
            adPrimaryView.showPlaceholder(NativeAd.PLACEHOLDER_COLOR);
        }
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.performClick();
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
            return;
        }
        if (contentView != null) {
            contentView.setOnClickListener(click);
        }
        if (adActionView != null) {
            adActionView.setOnClickListener(click);
        }
    }
}
