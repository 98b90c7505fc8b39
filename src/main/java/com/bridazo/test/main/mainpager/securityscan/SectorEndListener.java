/*
 * When the sector intro set ends, drops sectorRadius to zero so the erasing circle collapses, runs
 * the follow-up Runnable, then reports onAnimationFinished. Null targets are skipped.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SectorEndListener extends AnimatorListenerAdapter {
  final SecurityCircleView view;
  final Runnable runnable;

  SectorEndListener(SecurityCircleView view, Runnable runnable) {
    super();
    this.view = view;
    this.runnable = runnable;
  }

  public final void onAnimationEnd(Animator animation) {
    view.sectorRadius = 0f;
    if (runnable != null) {
      runnable.run();
    }
    if (view.listener != null) {
      view.listener.onAnimationFinished();
    }
  }
}
