/*
 * Chooses between the popup alert and the lock alert view using a daily show count and a one-hour
 * interval, both kept in the preferences file that ShowRemindRunnable also uses. The two runnables
 * share the date and the daily counter, but this one records its last-shown time under its own
 * key.
 */
package com.bridazo.test.module.messagesecurity;

import com.ihs.app.framework.HSApplication;
import com.ihs.commons.config.HSConfig;
import com.ihs.commons.prefs.PreferenceHelper;
import com.bridazo.test.utils.TimeUtils;
import com.bridazo.test.module.messagesecurity.view.ShowAlertTask;

public final class ShowAlertRunnable implements Runnable {

    final MessageSecurityManager manager;

    public ShowAlertRunnable(MessageSecurityManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {

        PreferenceHelper hsPreferences = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_message_security_controller");
        // When the stored date is not today, the date and count are reset; the default 0 also
        // forces a reset on the first run.
        long showAlertDate = hsPreferences.getLong("PREF_KEY_SHOW_ALERT_DATE", 0L);
        if (!TimeUtils.isSameDay(showAlertDate, System.currentTimeMillis())) {
            hsPreferences.putLong("PREF_KEY_SHOW_ALERT_DATE", System.currentTimeMillis());
            hsPreferences.putInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", 0);
        }
        // Uses <=, so DailyMaxCount + 1 shows are allowed per day; e.g. a maximum of 3 permits
        // shows at counts 0, 1, 2 and 3.
        boolean notExceedDayCount = hsPreferences.getInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", 0) <=
                HSConfig.getInteger("Application", "Modules", "PrivateMessage", "DailyMaxCount");
        // Requires more than 3,600,000 ms, one hour, since this runnable last showed the popup.
        boolean biggerThanAlertInterval = System.currentTimeMillis() - hsPreferences.getLong("PREF_KEY_LAST_SCREEN_ON_SHOW_ALERT_TIME", 0L)
                > 60 * 60 * 1000;
        if (notExceedDayCount && biggerThanAlertInterval) {
            // ShowAlertTask runs on its own thread, and the time and count below are recorded at
            // once without waiting for it.
            new Thread(new ShowAlertTask(manager.popupView)).start();

            hsPreferences = PreferenceHelper.getInstance(HSApplication.getContext(), "optimizer_message_security_controller");
            hsPreferences.putLong("PREF_KEY_LAST_SCREEN_ON_SHOW_ALERT_TIME", System.currentTimeMillis());
            hsPreferences.putInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", hsPreferences.getInt("PREF_KEY_SHOW_ALERT_COUNT_TODAY", 0) + 1);
        } else {
            // When either limit blocks the popup, the lock alert view is shown with no message
            // attached.
            manager.lockAlertView.show(null);
        }
    }
}
