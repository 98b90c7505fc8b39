/*
 * When the sweep-fill animation ends, first runs the supplied follow-up Runnable, then reports
 * onSectorDismissed to the registered listener. Either step is skipped when its target is null.
 */
package com.bridazo.test.main.mainpager.securityscan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SectorAnimatorEndListener extends AnimatorListenerAdapter {
  final SecurityCircleView view;
  final Runnable runnable;

  SectorAnimatorEndListener(SecurityCircleView view, Runnable runnable) {
    super();
    this.view = view;
    this.runnable = runnable;
  }

  public final void onAnimationEnd(Animator animation) {
    if (runnable != null) {
      runnable.run();
    }
    if (view.listener != null) {
      view.listener.onSectorDismissed();
    }
  }
}
