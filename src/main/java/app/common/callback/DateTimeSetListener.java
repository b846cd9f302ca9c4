package app.common.callback;

/**
 * 时间设置的监听器
 */

public interface DateTimeSetListener {
    /**
     * 时间的设置
     */
    void onDateTimeSet(int year, int month, int day, int hour, int minute, int second);
}
