package com.bridazo.test.main;

import android.view.View;

/**
 * Tap on the home page's luck-draw gift (shown only when config LuckDraw.Enable is on). The
 * luck-draw screen is not part of this program, so the tap does nothing.
 */
final class LuckDrawClickListener implements View.OnClickListener {
    final MainActivity activity;

    LuckDrawClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
