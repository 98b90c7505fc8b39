/*
 * Per-frame math for the growing half of the slide. The shield scale follows the value, and radius
 * and arcBounds grow with it, reaching 1.03 × the resting radius at the end.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.ValueAnimator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final SecurityCircleView view;

  ScaleUpdateListener(SecurityCircleView view) {
    this.view = view;
  }

  public final void onAnimationUpdate(ValueAnimator animation) {
    float scale = (Float) animation.getAnimatedValue();
    view.scaleY = view.scaleX = scale;
    view.radius = scale * view.viewWidth / 2.0f * 0.753f;
    view.arcBounds.set(-view.radius, -view.radius, view.radius, view.radius);
    view.invalidate();
  }
}
