/*
 * Applies one frame of a colour-and-fade transition: the animated Integer becomes the disc colour
 * while title and subtitle fade out and the whole View grows toward 1.18× and slides down.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.ValueAnimator;

final class ColorPulseListener implements ValueAnimator.AnimatorUpdateListener {
  final SecurityCircleView view;
  final float translationDistance;

  ColorPulseListener(SecurityCircleView view, float translationDistance) {
    this.view = view;
    this.translationDistance = translationDistance;
  }

  public final void onAnimationUpdate(ValueAnimator animation) {
    view.circlePaint.setColor((Integer) animation.getAnimatedValue());
    float fraction = animation.getAnimatedFraction();
    view.textAlpha = (int) (255 * (1 - fraction));
    view.subtitlePaint.setAlpha((int) (255 * (1 - fraction)));
    // At fraction 0.5 the View scale is 1.09 and the translation is half of translationDistance.
    // The invalidate below is what redraws the changed text alpha.
    view.setScaleX(1 + (1.18f - 1.0f) * fraction);
    view.setScaleY(1 + (1.18f - 1.0f) * fraction);
    view.setTranslationY(fraction * translationDistance);
    view.invalidate();
  }
}
