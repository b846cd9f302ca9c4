/*
 * Parses a string with a caller-supplied SimpleDateFormat pattern in the Chinese locale and
 * returns epoch milliseconds, the month or the year. Any failure, including a null input, is
 * caught and yields 0.
 */
package app.photo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateParser {
    /**
     * 解析时间返回毫秒
     */
    public static long parseTimeMillis(String sourceData, String dateFormat) {
        long time = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
            Date parse = sdf.parse(sourceData);
            time = parse.getTime();
        } catch (Exception e) {

        }
        return time;
    }

    /**
     * 获取，月份
     */
    public static int parseMonth(String sourceData, String dateFormat) {
        int month = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
            Date date = sdf.parse(sourceData);
            // getMonth counts from zero, so January gives 1 and December 12.
            month = date.getMonth() + 1;
        } catch (Exception e) {

        }
        return month;
    }

    /**
     * 获取，年份
     */
    public static int parseYear(String sourceData, String dateFormat) {
        int year = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.CHINA);
            Date date = sdf.parse(sourceData);
            // getYear counts years from 1900, so adding 1900 gives back the calendar year.
            year = date.getYear() + 1900;
        } catch (Exception e) {

        }
        return year;
    }
}
