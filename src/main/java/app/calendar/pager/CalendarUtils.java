/*
 * Produces Calendar values that hold only a date, with the time of day cleared, so that days can
 * be compared field by field; the small getters read single fields back.
 */
package app.calendar.pager;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendar helpers of the meeting calendar. Months are Calendar's 0-based months.
 */
public class CalendarUtils {

    public static Calendar newCalendar() {
        Calendar calendar = Calendar.getInstance();
        // Passing the same object as source and target turns the current moment into today at
        // 00:00:00.000, so a call made at 14:30 yields midnight of the same day.
        copyDateTo(calendar, calendar);
        return calendar;
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        // A null date leaves the calendar at the current moment, so the result is today at
        // midnight.
        if (date != null) {
            calendar.setTime(date);
        }
        copyDateTo(calendar, calendar);
        return calendar;
    }

    /**
     * Keeps year, month and day and clears the time of day.
     */
    public static void copyDateTo(Calendar from, Calendar to) {
        // All three fields are read before clear(), which is what lets from and to be the same
        // object, as newCalendar and toCalendar pass them.
        int year = getYear(from);
        int month = getMonth(from);
        int day = getDay(from);
        to.clear();
        to.set(year, month, day);
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getDay(Calendar calendar) {
        return calendar.get(Calendar.DATE);
    }

    /**
     * Calendar.DATE and DAY_OF_MONTH name the same field, so this returns the same value as
     * getDay.
     */
    public static int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 1 = Sunday ... 7 = Saturday.
     */
    public static int getDayOfWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
