/*
 * Formats and parses dates as yyyy-MM-dd text through one shared static formatter; parse returns
 * null for null or empty input instead of throwing, and throws ParseException for other unreadable
 * text.
 */
package app.calendar.pager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用时间工具类
 */
public class DateUtils {

    public static SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");

    public static String format(Date date) {
        return formater.format(date);
    }
    public static Date parse(String date) throws ParseException{
        if(StringUtils.isEmpty(date))
            return null;
        return formater.parse(date);
    }

    public static class StringUtils{
        public static boolean isEmpty(String s){
            return (null == s || s.equals(""));
        }
    }
}
