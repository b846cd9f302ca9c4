/*
 * Formats and tests "yyyy-MM-dd HH:mm:ss" strings and second counts for display. Each thread gets
 * its own SimpleDateFormat through the ThreadLocal fields, since one instance is not safe to share
 * across threads. parseDateTime turns text into a Date or null, and isToday and isTomorrow compare
 * only the yyyy-MM-dd rendering of that date.
 */
package app.media;

import android.text.TextUtils;

import app.parser.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateFormatUtils {

    public static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>(){
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    public static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>(){
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * Hour and minute are read from DateUtils as numbers, so the hour prints unpadded and the
     * minute is zero-padded: 9 and 5 today give "今天 9:05"; other days just lose the trailing
     * ":ss".
     */
    public static String formatDisplayTime(String time){
        if (isToday(time)){
            int hour = Integer.valueOf(DateUtils.getHour(time));
            int minute = Integer.valueOf(DateUtils.getMinute(time));
            return minute < 10 ? "今天 " + hour + ":0" + minute: "今天 " + hour + ":" + minute;
        }else {
            // Unparseable text also lands here, since isToday is false for a null date.
            return time.substring(0, time.length() - 3);
        }
    }
    
    public static String formatShortDate(String time) {
        if (isToday(time)) {
            int hour = Integer.valueOf(DateUtils.getHour(time));
            int minute = Integer.valueOf(DateUtils.getMinute(time));
            return minute < 10 ? "今日 " + hour + ":0" + minute: "今日 " + hour + ":" + minute;
        } else if (isTomorrow(time)) {
            int hour = Integer.valueOf(DateUtils.getHour(time));
            int minute = Integer.valueOf(DateUtils.getMinute(time));
            return minute < 10 ? "明日 " + hour + ":0" + minute: "明日 " + hour + ":" + minute;
        } else {
            // Drops the leading "yyyy-" and the trailing ":ss", leaving "MM-dd HH:mm".
            return time.substring(5, time.length() - 3);
        }
    }

    public static String dateDaysAgo(int daysAgo) {
        // 24L makes the product long, so large daysAgo values do not overflow int milliseconds.
        Date date = new Date(System.currentTimeMillis() - daysAgo * 24L * 60 * 60 * 1000);
        return dateFormat.get().format(date);
    }

    public static boolean isToday(String time) {
        Date date = parseDateTime(time);
        Date today = new Date();
        return date != null && dateFormat.get().format(today).equals(dateFormat.get().format(date));
    }
    
    public static boolean isTomorrow(String time) {
        Date date = parseDateTime(time);
        long ts = System.currentTimeMillis();
        Date tomorrow = new Date(ts + 24 * 60 * 60 * 1000);
        return date != null && TextUtils.equals(dateFormat.get().format(tomorrow),  dateFormat.get().format(date));
    }

    /**
     * pattern receives h, m and s as longs, with hours unwrapped: 3725 s and "%02d:%02d:%02d" give
     * 01:02:05.
     */
    public static String formatHours(long seconds, String pattern) {
        Formatter formatter = new Formatter(new StringBuffer(), Locale.getDefault());
        long h, m, s;
        s = seconds % 60;
        m = (seconds / 60) % 60;
        h = seconds / 3600;
        return formatter.format(pattern, h, m, s).toString();
    }

    public static String formatMinutes(long seconds, String pattern) {
        Formatter formatter = new Formatter(new StringBuffer(), Locale.getDefault());
        long m, s;
        s = seconds % 60;
        // Minutes wrap at 60 and hours are discarded: 3725 s and "%02d:%02d" give 02:05.
        m = (seconds / 60) % 60;
        return formatter.format(pattern, m, s).toString();
    }
    
    /**
     * Parse failures come back as null, so callers must check the result.
     */
    public static Date parseDateTime(String dateTime) {
        try {
            return dateTimeFormat.get().parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
