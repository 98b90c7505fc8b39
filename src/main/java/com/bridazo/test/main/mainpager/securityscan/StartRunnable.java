/*
 * Begins the view's repeating loading animation when run.
 */
package com.bridazo.test.main.mainpager.securityscan;

final class StartRunnable implements Runnable {
  final SecurityCircleView view;

  StartRunnable(SecurityCircleView view) {
    this.view = view;
  }

  public final void run() {
    view.startLoadingAnimation();
  }
}
