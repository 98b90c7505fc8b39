/*
 * Copies the animated Float into sectorRadius, the radius of the erasing circle in onDraw. The
 * redraw comes from another animator in the same set.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.ValueAnimator;

final class RadiusListener implements ValueAnimator.AnimatorUpdateListener {
  final SecurityCircleView view;

  RadiusListener(SecurityCircleView view) {
    this.view = view;
  }

  public final void onAnimationUpdate(ValueAnimator animation) {
    view.sectorRadius = (Float) animation.getAnimatedValue();
  }
}
