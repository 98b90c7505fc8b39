/*
 * Shrinks the sweep as the value falls from 0.35 to 0, which is 126° down to 0°. The redraw comes
 * from the start-angle animator in the same set.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.ValueAnimator;

final class SweepFadeListener implements ValueAnimator.AnimatorUpdateListener {
  final SecurityCircleView view;

  SweepFadeListener(SecurityCircleView view) {
    this.view = view;
  }

  public final void onAnimationUpdate(ValueAnimator animation) {
    float fraction = (Float) animation.getAnimatedValue();
    view.sweepAngle = fraction * 360f;
  }
}
