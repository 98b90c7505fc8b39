/*
 * Rotates the sector start from −90° through one full turn and redraws every frame. Values past
 * 269° snap to 270°, so 0.999 (269.64°) lands exactly on the end angle.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.ValueAnimator;

final class StartAngleListener implements ValueAnimator.AnimatorUpdateListener {
  final SecurityCircleView view;

  StartAngleListener(SecurityCircleView view) {
    this.view = view;
  }

  public final void onAnimationUpdate(ValueAnimator animation) {
    float fraction = (Float) animation.getAnimatedValue();
    view.startAngle = -90f + fraction * 360f;
    if (view.startAngle > 269) {
      view.startAngle = 270;
    }
    view.invalidate();
  }
}
