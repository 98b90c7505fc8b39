/*
 * Checks that NotificationDateUtils labels a timestamp relative to now and that its one-week
 * cut-off lands on the right day. The labels are a clock time for today, "Yesterday", the weekday
 * name within the week, a numeric date for older days, and an empty string for future times. Every
 * sample is built by daysAgoAtNoon, so each sits mid-day and away from a midnight boundary.
 */
package com.bridazo.test.module.notificationorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ihs.app.framework.HSApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = HSApplication.class)
public class NotificationDateUtilsTest {

    /**
     * Returns noon on the day that lies the given number of days before today, in the default time
     * zone. A negative count gives a future day: -2 is noon the day after tomorrow. Seconds and
     * milliseconds keep their current values.
     */
    static long daysAgoAtNoon(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void labelsTodayYesterdayWeekdayOlderAndFuture() {
        // Pins the default locale to US so that strings formatted without an explicit locale, such
        // as the MM/dd/yyyy pattern below, have a known form.
        Locale.setDefault(Locale.US);
        long today = daysAgoAtNoon(0);
        assertEquals(new SimpleDateFormat("h:mm a", Locale.US).format(today), NotificationDateUtils.formatRelativeDate(today));
        assertEquals("Yesterday", NotificationDateUtils.formatRelativeDate(daysAgoAtNoon(1)));
        long threeDaysAgo = daysAgoAtNoon(3);
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(threeDaysAgo), NotificationDateUtils.formatRelativeDate(threeDaysAgo));
        long tenDaysAgo = daysAgoAtNoon(10);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(tenDaysAgo), NotificationDateUtils.formatRelativeDate(tenDaysAgo));
        assertEquals("", NotificationDateUtils.formatRelativeDate(daysAgoAtNoon(-2)));

        // The cut-off for old records: the end of the day a week ago.
        long cutOff = NotificationDateUtils.getWeekAgoEndMillis();
        // Puts the cut-off between noon seven days back and noon six days back.
        assertTrue(cutOff > daysAgoAtNoon(7) && cutOff < daysAgoAtNoon(6));
    }
}
