package com.bridazo.test.main.sidebar;

import android.view.View;

import com.bridazo.test.view.FlashButton;

/**
 * The button of the call-assistant promotion shown while config keeps the feature off: the button
 * stops flashing and the promotion closes.
 */
public final class SideBarManager$5 implements View.OnClickListener {
    final SideBarManager manager;

    public SideBarManager$5(SideBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        ((FlashButton) view).flashEnabled = false;
        manager.activity.dismissDialog();
    }
}
