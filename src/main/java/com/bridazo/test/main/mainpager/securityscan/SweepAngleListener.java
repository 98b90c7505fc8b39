/*
 * Maps the animated 0–1 value to a 0–360° sweep and redraws, so the sector fills clockwise from
 * its start angle.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.ValueAnimator;

final class SweepAngleListener implements ValueAnimator.AnimatorUpdateListener {
  final SecurityCircleView view;

  SweepAngleListener(SecurityCircleView view) {
    this.view = view;
  }

  public final void onAnimationUpdate(ValueAnimator animation) {
    float fraction = (Float) animation.getAnimatedValue();
    view.sweepAngle = fraction * 360f;
    view.invalidate();
  }
}
