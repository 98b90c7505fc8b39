package com.bridazo.test.main.sidebar;

import android.view.View;

import com.bridazo.test.view.FlashButton;
import com.ihs.app.analytics.HSAnalytics;

/**
 * The button of the call-assistant promotion shown while config keeps the feature off: the tap is
 * recorded and the button stops flashing.
 */
public final class SideBarManager$5 implements View.OnClickListener {
    final SideBarManager manager;

    public SideBarManager$5(SideBarManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        HSAnalytics.logEvent("SideBar_CallAssistant_Alert_Clicked");
        ((FlashButton) view).flashEnabled = false;
    }
}
