/*
 * Sets the shield's horizontal shake offset to the animated value times 4 × display density, then
 * redraws. At density 2, an interpolated −0.33 moves it about 2.6 px left.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.ValueAnimator;

import com.ihs.app.framework.HSApplication;

final class RippleOffsetListener implements ValueAnimator.AnimatorUpdateListener {
  final SecurityCircleView view;
  float dpOffset;

  RippleOffsetListener(SecurityCircleView view) {
    this.view = view;
    dpOffset = HSApplication.getContext().getResources().getDisplayMetrics().density * 4.0f;
  }

  public final void onAnimationUpdate(ValueAnimator animation) {
    view.offsetX = dpOffset * (Float) animation.getAnimatedValue();
    view.invalidate();
  }
}
