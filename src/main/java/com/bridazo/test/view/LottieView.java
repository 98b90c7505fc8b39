package com.bridazo.test.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The home page's gift. It keeps the path of its Lottie animation asset; with no Lottie player on
 * this build, playing it gives the gift a short bounce.
 */
public class LottieView extends ImageView {
    private String lottiePath;

    public LottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLottiePath(String assetPath) {
        lottiePath = assetPath;
    }

    public void playAnimation() {
        ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.15f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.15f, 1f)).setDuration(600).start();
    }
}
