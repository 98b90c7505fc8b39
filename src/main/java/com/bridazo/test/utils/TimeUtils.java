package com.bridazo.test.utils;

import java.util.Calendar;

public class TimeUtils {
    /** Whether both times fall on the same calendar day in the default time zone. */
    public static boolean isSameDay(long time1, long time2) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(time1);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(time2);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
