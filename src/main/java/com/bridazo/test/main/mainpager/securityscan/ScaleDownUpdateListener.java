/*
 * Applies the animated scale to the shield and recomputes the disc radius and sector bounds from
 * it. For example, viewWidth 400 at scale 1.03 gives radius 1.03 × 200 × 0.753 ≈ 155.1.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.ValueAnimator;

final class ScaleDownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final SecurityCircleView view;

  ScaleDownUpdateListener(SecurityCircleView view) {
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
