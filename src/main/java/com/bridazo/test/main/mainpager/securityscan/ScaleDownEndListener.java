/*
 * Runs the given Runnable when the scale-down ends, which also happens when the animation is
 * cancelled. A null Runnable, as in the repeating slide pulse, makes it do nothing.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScaleDownEndListener extends AnimatorListenerAdapter {
  final SecurityCircleView view;
  final Runnable runnable;

  ScaleDownEndListener(SecurityCircleView view, Runnable runnable) {
    super();
    this.view = view;
    this.runnable = runnable;
  }

  public final void onAnimationEnd(Animator animation) {
    if (runnable != null) {
      runnable.run();
    }
  }
}
