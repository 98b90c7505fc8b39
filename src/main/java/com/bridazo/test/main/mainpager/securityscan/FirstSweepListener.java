/*
 * Turns the animated fraction into the sector sweep, so 0.35 gives 126°. The redraw comes from
 * StartAngleListener, which runs alongside it in startAnimation's set.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.ValueAnimator;

final class FirstSweepListener implements ValueAnimator.AnimatorUpdateListener {
  final SecurityCircleView view;

  FirstSweepListener(SecurityCircleView view) {
    this.view = view;
  }

  public final void onAnimationUpdate(ValueAnimator animation) {
    float fraction = (Float) animation.getAnimatedValue();
    view.sweepAngle = fraction * 360f;
  }
}
