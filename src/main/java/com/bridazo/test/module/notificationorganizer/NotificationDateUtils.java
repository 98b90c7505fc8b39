package com.bridazo.test.module.notificationorganizer;

import com.apps.security.master.antivirus.applock.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date utilities.
 */
public final class NotificationDateUtils {
    /**
     * @return millisecond timestamp of the end of the day a week ago
     */
    public static long getWeekAgoEndMillis() {
        // Pruning cutoff: 23:59:59 on the date seven days back. Example: on the 15th at 10:00,
        // this returns the 8th at 23:59:59.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        Date weekAgoEnd = getEndOfDay(calendar.getTime());
        return weekAgoEnd.getTime();
    }

    /**
     * @param timeMillis timestamp in milliseconds
     * @return the formatted string according to the specified timestamp
     * <p/>
     * for today, it returns the time as "h:mm a"
     * for one day ago, it returns a localized label
     * for two to seven days ago, it returns the name of the day of the week
     * for earlier days, it returns "MM/dd/yyyy"
     * for days after today, it returns an empty string
     */
    public static String formatRelativeDate(long timeMillis) {
        final long oneDayMillis = 1000 * 60 * 60 * 24;
        final long currentTimeDaysEnd = getEndOfDay(new Date()).getTime();
        // Measured from the end of today, so any time earlier today gives 0. Example: a post
        // yesterday at 22:00 is 25h59m before 23:59:59 today, and integer division by 24h gives 1.
        final long deltaDays = (currentTimeDaysEnd - timeMillis) / oneDayMillis;

        String result;
        if (timeMillis > currentTimeDaysEnd) {
            result = "";
        } else if (deltaDays == 0L) {
            DateFormat format = new SimpleDateFormat("h:mm a", Locale.getDefault());
            result = format.format(timeMillis);
        } else if (deltaDays == 1L) {
            result = com.ihs.app.framework.HSApplication.getContext().getString(R.string.se);
        } else if (deltaDays > 1L && deltaDays <= 7L) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                result = com.ihs.app.framework.HSApplication.getContext().getString(R.string.s9);
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
                result = com.ihs.app.framework.HSApplication.getContext().getString(R.string.sc);
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
                result = com.ihs.app.framework.HSApplication.getContext().getString(R.string.sd);
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
                result = com.ihs.app.framework.HSApplication.getContext().getString(R.string.sb);
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                result = com.ihs.app.framework.HSApplication.getContext().getString(R.string.s8);
            } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                result = com.ihs.app.framework.HSApplication.getContext().getString(R.string.s_);
            } else {
                result = com.ihs.app.framework.HSApplication.getContext().getString(R.string.sa);
            }
        } else {
            DateFormat format = new SimpleDateFormat("MM/dd/yyyy");
            result = format.format(timeMillis);
        }
        return result;
    }

    private static Date getEndOfDay(Date date) {
        final Calendar calendar = Calendar.getInstance();
        // A fresh Calendar holds the current time, and set() overwrites only year through second.
        // Milliseconds keep the current value, so the result falls within 23:59:59.000 to .999.
        final Calendar endOfDayCalendar = Calendar.getInstance();
        calendar.setTime(date);
        endOfDayCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
        return endOfDayCalendar.getTime();
    }
}
