/*
 * Converts loosely typed date values into Date objects and back into display text. parseDate
 * accepts Dates, Calendars, numbers, epoch digit strings and many text patterns. Most formatters
 * go through the private format helper, which falls back to the value's own text when parsing
 * fails. Many public methods are plain aliases that forward to one of these. The class also builds
 * year-and-month picker lists from a range, produces relative time texts, creates Volley request
 * queues and writes debug log lines.
 */
package app.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.fenveto.common.entity.SelectDateEntity;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date and time text of the app: server times come as "yyyy-MM-dd HH:mm:ss" (or shorter forms,
 * or milliseconds); pages show them as dates, clock times, or "n minutes ago" texts.
 * Also builds the app's Volley request queues and prints request logs.
 */
public class DateUtils {

    public static final String TAG = "DateUtils";

    /**
     * The parsing and formatting helpers in this class create their own SimpleDateFormat per call
     * and do not read these shared fields.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    /**
     * The same object as dateTimeFormat, not a copy.
     */
    public static final SimpleDateFormat DATE_TIME_FORMAT = dateTimeFormat;

    /**
     * parseDate tries these patterns in this order, and the first that parses the whole text wins.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyy.MM.dd",
            "yyyyMMddHHmmss", "yyyyMMddHHmm", "yyyyMMdd", "yyyy-MM", "yyyyMM", "HH:mm:ss", "HH:mm"};

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, with Sunday as 1.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    // ---------------------------------------------------------------- request queues and logs

    /** The app's Volley queue; the https one and the plain one are built the same way. */
    public static RequestQueue createStore(Context context, boolean secure) {
        return Volley.newRequestQueue(context.getApplicationContext(), new HurlStack());
    }

    public static void printLog(String tag, String message, String extra) {
        // A null message prints as empty text and an empty extra adds nothing, so printLog(t, "a",
        // null) logs "a".
        Log.d(tag, (message == null ? "" : message) + (TextUtils.isEmpty(extra) ? "" : " " + extra));
    }

    public static void log(String tag, Object message, String extra) {
        // String.valueOf turns a null message into the text "null" before printLog sees it.
        printLog(tag, String.valueOf(message), extra);
    }

    // ---------------------------------------------------------------- parsing

    /** A date from a Date, milliseconds (number or digits text) or a date text; null if none. */
    public static Date parseDate(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Calendar) {
            return ((Calendar) value).getTime();
        }
        if (value instanceof Number) {
            // Numbers are taken as epoch milliseconds; longValue drops any fraction, and there is
            // no seconds detection as there is for digit strings below.
            return new Date(((Number) value).longValue());
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        // Strings of 10, 11 or 13 digits are epoch times. Ten digits are seconds, so 1700000000
        // becomes 1700000000000 ms; 11 or 13 digits are milliseconds. Twelve-digit strings are
        // left to the patterns, where yyyyMMddHHmm can read them.
        if (text.matches("\\d{10,13}") && text.length() != 12) {
            long number = Long.parseLong(text);
            return new Date(text.length() == 10 ? number * 1000 : number);
        }
        for (String pattern : PARSE_PATTERNS) {
            // Skips patterns whose length (without quotes) exceeds the text by more than 2,
            // leaving room for single-digit fields. For example, "yyyy-MM-dd" (10) is still tried
            // on "2024-5-1" (8).
            if (text.length() < pattern.replace("'", "").length() - 2) {
                continue;
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            // Requiring the parse position to reach the end stops a pattern from matching only a
            // prefix; any trailing text makes that pattern fail.
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    public static long toMillis(Object value) {
        Date date = parseDate(value);
        // Null or unparsable values give 0.
        return date == null ? 0 : date.getTime();
    }

    /**
     * millis, parseMillis and parseTimeMillis all forward to toMillis.
     */
    public static long millis(Object value) {
        return toMillis(value);
    }

    public static long parseMillis(Object value) {
        return toMillis(value);
    }

    public static long parseTimeMillis(Object value) {
        return toMillis(value);
    }

    public static Date timestampToDate(long timestamp) {
        return new Date(timestamp);
    }

    private static String format(Object value, String pattern) {
        Date date = parseDate(value);
        // When parsing fails, the raw text is returned unformatted and null becomes empty text.
        if (date == null) {
            return value == null ? "" : value.toString();
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    // ---------------------------------------------------------------- now

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return getCurrentTime();
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String getCurrentTime() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String currentTimeText() {
        return getCurrentTime();
    }

    public static String getTimeString() {
        // Compact 14-digit form, for example 20240501103000.
        return format(new Date(), "yyyyMMddHHmmss");
    }

    public static String getTimestamp() {
        return getTimeString();
    }

    public static String currentTimestamp() {
        return getTimeString();
    }

    public static String nowText() {
        return getTimeString();
    }

    public static String getNowString() {
        return getTimeString();
    }

    public static String getCurrentTimeString() {
        return getTimeString();
    }

    public static String getDateKey() {
        return format(new Date(), "yyyyMMdd");
    }

    public static String today() {
        return format(new Date(), "yyyy-MM-dd");
    }

    public static String getToday() {
        return today();
    }

    public static String getTodayDate() {
        return today();
    }

    public static String getCurrentMonth() {
        return format(new Date(), "yyyy-MM");
    }

    public static String getCurrentYearMonth() {
        return getCurrentMonth();
    }

    public static String getCurrentYear() {
        return format(new Date(), "yyyy");
    }

    /** Today moved by {@code dayOffset} days, as yyyy-MM-dd. */
    public static String getDateString(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so an offset of -1 on January 1 gives
        // December 31 of the year before.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    /** End of the queried period: now. */
    public static Date getQueryEndDate() {
        return new Date();
    }

    // ---------------------------------------------------------------- formatting

    public static String formatDate(Object value) {
        return format(value, "yyyy-MM-dd");
    }

    public static String formatDate(Object value, boolean withTime) {
        return format(value, withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public static String format(Object value) {
        return formatDate(value);
    }

    public static String formatDay(Object value) {
        return formatDate(value);
    }

    public static String getDate(Object value) {
        return formatDate(value);
    }

    public static String extractDate(Object value) {
        return formatDate(value);
    }

    public static String formatDateString(Object value) {
        return formatDate(value);
    }

    public static String toShowDate(Object value) {
        return formatDate(value);
    }

    public static String formatShowDate(Object value) {
        return formatDate(value, true); // with its time: StockRelationAdapter and ResearchRecommendAdapter show it as 12-14 10:00
    }

    public static String toTradeDate(Object value) {
        return format(value, "yyyyMMdd");
    }

    public static String toSlashDate(Object value) {
        return format(value, "yyyy/MM/dd");
    }

    public static String formatMarketDate(Object value) {
        // The year is dropped, so dates in different years can give the same text.
        return format(value, "MM-dd");
    }

    public static String parseMarketDate(Object value) {
        return toSlashDate(value);
    }

    public static String toDayLabel(Object value) {
        return format(value, "MM/dd");
    }

    public static String formatTime(Object value) {
        return format(value, "HH:mm");
    }

    public static String getTime(Object value) {
        return formatTime(value);
    }

    public static String extractClock(Object value) {
        return formatTime(value);
    }

    public static String formatDateTime(Object value) {
        return format(value, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatFullDate(Object value) {
        return formatDateTime(value);
    }

    public static String formatOrderTime(Object value) {
        return format(value, "yyyy-MM-dd HH:mm");
    }

    public static String formatActivityTime(Object value) {
        return format(value, "yyyy-MM-dd HH:mm");
    }

    public static String formatShortDateTime(Object value) {
        return format(value, "MM-dd HH:mm");
    }

    public static String formatShortTime(Object value) {
        return formatShortDateTime(value);
    }

    public static String formatYear(Object value) {
        return format(value, "yyyy");
    }

    public static String formatWeekday(Object value) {
        Date date = parseDate(value);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The name is padded with one space on each side; Sunday maps to index 0.
        return " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " ";
    }

    public static String getYear(Object value) {
        return format(value, "yyyy");
    }

    public static String getMonth(Object value) {
        return format(value, "MM");
    }

    public static String parseMonth(Object value) {
        return getMonth(value);
    }

    public static String getDay(Object value) {
        return format(value, "dd");
    }

    public static String parseDay(Object value) {
        return getDay(value);
    }

    public static String getDayOfMonth(Object value) {
        Date date = parseDate(value);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Unlike getDay, the result is not zero-padded, so the 5th gives "5" rather than "05".
        // Unparsable values give empty text, not the raw value.
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String getYearMonth(Object value) {
        return format(value, "yyyy-MM");
    }

    /** Month title, e.g. "2024年05月". */
    public static String toTitle(Object value) {
        return format(value, "yyyy年MM月");
    }

    public static String getHour(Object value) {
        return format(value, "HH");
    }

    public static String getMinute(Object value) {
        return format(value, "mm");
    }

    /** Whole days from {@code start} to {@code end}. */
    public static long daysBetween(Object end, Object start) {
        // The difference is taken as an absolute value, so argument order does not matter, and
        // toDays truncates, so 36 hours gives 1. An unparsable side counts as 0 ms.
        return TimeUnit.MILLISECONDS.toDays(Math.abs(toMillis(end) - toMillis(start)));
    }

    /** Audio/video length from milliseconds, as mm:ss or HH:mm:ss. */
    public static String formatDuration(int millis) {
        // Integer division drops leftover milliseconds: 61999 ms becomes 61 s, shown as 01:01.
        return formatSeconds(millis / 1000);
    }

    /** A length of time in milliseconds as words, e.g. "6小时", "1小时30分钟", "45秒". */
    public static String formatDuration(long millis) {
        // Negative lengths count as 0. Seconds appear only when there are no whole hours or
        // minutes: 5400000 ms gives 1 hour 30 minutes, 45000 gives 45 seconds, and 3600500 gives 1
        // hour with no seconds.
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append("小时");
        }
        if (minutes > 0) {
            text.append(minutes).append("分钟");
        }
        if (text.length() == 0) {
            // This branch also covers zero or negative input, which gives 0 seconds.
            text.append(seconds % 60).append("秒");
        }
        return text.toString();
    }

    /** Reading time in seconds, from a Date holding the elapsed milliseconds. */
    public static long formatDuration(Date elapsed) {
        // Returns the same number as formatReadTime: seconds, not text.
        return formatReadTime(elapsed);
    }

    private static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        // Hours appear only when non-zero, so 3725 s gives 01:02:05 and 125 s gives 02:05. Minutes
        // stay below 60 because whole hours take the rest.
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /** Reading time in seconds, from a Date holding the elapsed milliseconds. */
    public static long formatReadTime(Date elapsed) {
        // Null gives 0, and the division truncates, so 1999 ms reads as 1 s.
        return elapsed == null ? 0 : elapsed.getTime() / 1000;
    }

    /** Days covered, as text. */
    public static String formatCoverDays(Object days) {
        // The value's own text is used unchanged, so a decimal such as 2.5 keeps its fraction.
        return days == null ? "0天" : days + "天";
    }

    public static String formatDays(Object days) {
        return formatCoverDays(days);
    }

    /** "刚刚", "n分钟前", "n小时前", "昨天 HH:mm", this year "MM-dd HH:mm", else yyyy-MM-dd. */
    public static String formatDisplayTime(Object value) {
        Date date = parseDate(value);
        if (date == null) {
            return value == null ? "" : value.toString();
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // Both early checks need diff >= 0, so times in the future skip the minute and hour texts
        // and fall through to the calendar checks.
        if (diff >= 0 && diff < 60_000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 3_600_000L) {
            // Whole minutes, truncated: 150000 ms ago gives 2.
            return diff / 60_000L + "分钟前";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // Hours are shown only for times earlier today; something 23 hours ago but dated yesterday
        // goes on to the yesterday check. Comparing DAY_OF_YEAR alone is enough here, because a
        // diff under one day allows only today or yesterday.
        if (diff >= 0 && diff < 86_400_000L && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return diff / 3_600_000L + "小时前";
        }
        // Moving now back one day handles month and year boundaries. The YEAR check keeps the same
        // day number in another year from matching.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format(date, "HH:mm");
        }
        // A fresh Calendar is needed because now was moved back a day; on January 1, now would
        // read last year.
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd");
    }

    public static String formatPublishTime(Object value) {
        return formatDisplayTime(value);
    }

    public static String toDisplayTime(Object value) {
        return formatDisplayTime(value);
    }

    public static String formatMessageTime(Object value) {
        return formatDisplayTime(value);
    }

    public static String formatNewsTime(Object value) {
        return formatDisplayTime(value);
    }

    public static String formatRecommendTime(Object value) {
        return formatDisplayTime(value);
    }

    // ---------------------------------------------------------------- month pickers

    /** Years from {@code minMonth} to {@code maxMonth} (yyyy-MM), each with its months "01".."12" inside the range. */
    public static List<SelectDateEntity> getDateRange(Object minMonth, Object maxMonth) {
        List<SelectDateEntity> result = new ArrayList<>();
        Date min = parseDate(minMonth);
        Date max = parseDate(maxMonth);
        // A missing max means the range ends this month. A missing min, or one later than max,
        // collapses the range to max's month alone.
        if (max == null) {
            max = new Date();
        }
        if (min == null || min.after(max)) {
            min = max;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(min);
        Calendar to = Calendar.getInstance();
        to.setTime(max);
        // The first and last years are clipped to the range's months, and years in between get all
        // twelve. For example, 2023-11 to 2024-02 gives 2023 with 11 and 12, then 2024 with 01 and
        // 02. Calendar.MONTH is zero-based, hence the +1.
        for (int year = from.get(Calendar.YEAR); year <= to.get(Calendar.YEAR); year++) {
            int firstMonth = year == from.get(Calendar.YEAR) ? from.get(Calendar.MONTH) + 1 : 1;
            int lastMonth = year == to.get(Calendar.YEAR) ? to.get(Calendar.MONTH) + 1 : 12;
            List<String> months = new ArrayList<>();
            for (int month = firstMonth; month <= lastMonth; month++) {
                // Zero-padded, so 3 becomes "03".
                months.add(String.format(Locale.CHINA, "%02d", month));
            }
            SelectDateEntity entity = new SelectDateEntity();
            entity.setYear(String.valueOf(year));
            entity.setMonths(months);
            result.add(entity);
        }
        return result;
    }

    /** Selectable months up to {@code currentMonth}; a query type holding a yyyy-MM start uses it, others start in 2000. */
    public static List<SelectDateEntity> getSelectDates(String queryType, String currentMonth) {
        // Any queryType that parses as a date, including full dates or epoch digits, becomes the
        // start, and only its year and month are used. Other values, including null, start the
        // range at 2000-01.
        Date start = parseDate(queryType);
        return getDateRange(start == null ? "2000-01" : queryType, currentMonth);
    }
}
