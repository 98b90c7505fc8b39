/*
 * Keeps the battery section only to reach its activity, which starts the system
 * ACTION_POWER_USAGE_SUMMARY intent on every tap.
 */
package com.bridazo.test.module.setting;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system's battery usage screen.
 */
final class BatteryEntryClickListener implements View.OnClickListener {
    final BatterySection section;

    BatteryEntryClickListener(BatterySection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        section.activity.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
    }
}
