/*
 * Puts the view into its faded, enlarged state: title and subtitle hidden, View scaled to 1.18 and
 * shifted down by 13% of viewSize.
 */
package com.bridazo.test.main.mainpager.securityscan;

final class ResetStateRunnable implements Runnable {
  final SecurityCircleView view;

  ResetStateRunnable(SecurityCircleView view) {
    this.view = view;
  }

  public final void run() {
    view.textAlpha = 0;
    view.subtitlePaint.setAlpha(0);
    view.setScaleX(1.18f);
    view.setScaleY(1.18f);
    view.setTranslationY((float) (view.viewSize * 0.13));
    view.invalidate();
  }
}
