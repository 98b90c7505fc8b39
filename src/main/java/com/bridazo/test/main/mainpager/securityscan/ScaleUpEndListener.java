/*
 * Chains the slide: when the scale-up ends, it starts whatever scaleDownAnimator the view holds.
 * Both callers assign that field right after starting the delayed scale-up.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScaleUpEndListener extends AnimatorListenerAdapter {
  final SecurityCircleView view;

  ScaleUpEndListener(SecurityCircleView view) {
    super();
    this.view = view;
  }

  public final void onAnimationEnd(Animator animation) {
    view.scaleDownAnimator.start();
  }
}
