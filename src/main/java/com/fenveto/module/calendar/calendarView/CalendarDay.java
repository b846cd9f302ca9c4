/*
 * An immutable year-month-day value that can travel in a Parcel and serve as a map key. The
 * factories build it from fields, a Calendar or a Date, and return null for null input. The
 * Calendar and Date views are built lazily and cached in transient fields that are not parceled.
 * Equality and hashing use only the three int fields.
 */
package com.fenveto.module.calendar.calendarView;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

import app.calendar.pager.CalendarUtils;

public final class CalendarDay implements Parcelable {

    public static final Parcelable.Creator<CalendarDay> CREATOR = new Parcelable.Creator<CalendarDay>() {
        @Override
        public CalendarDay createFromParcel(Parcel source) {
            return new CalendarDay(source);
        }

        @Override
        public CalendarDay[] newArray(int size) {
            return new CalendarDay[size];
        }
    };

    public final int year;
    public final int month;
    public final int day;

    public transient Calendar calendar;
    public transient Date date;

    @Deprecated
    public CalendarDay() {
        this(CalendarUtils.newCalendar());
    }

    @Deprecated
    public CalendarDay(Calendar calendar) {
        // Reads the fields through CalendarUtils, so month keeps whatever numbering
        // CalendarUtils.getMonth returns.
        this(CalendarUtils.getYear(calendar), CalendarUtils.getMonth(calendar), CalendarUtils.getDay(calendar));
    }

    @Deprecated
    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public CalendarDay(Parcel in) {
        // Java evaluates the arguments left to right, so the three reads line up with the year,
        // month, day order that writeToParcel writes; changing either order corrupts the value.
        this(in.readInt(), in.readInt(), in.readInt());
    }

    /**
     * Packs the fields into decimal digits: year 2000, month 11, day 5 gives 20000000 + 1100 + 5 =
     * 20001105. Keys stay distinct only while month and day are below 100.
     */
    public static int toKey(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    public static CalendarDay create(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay fromCalendar(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return CalendarDay.create(CalendarUtils.getYear(calendar), CalendarUtils.getMonth(calendar), CalendarUtils.getDay(calendar));
    }

    public static CalendarDay fromDate(Date date) {
        if (date == null) {
            return null;
        }
        return fromCalendar(CalendarUtils.toCalendar(date));
    }

    public static CalendarDay today() {
        return fromCalendar(CalendarUtils.newCalendar());
    }

    /**
     * Clears every field first so no time of day survives, then passes month to Calendar.set,
     * which reads it as a zero-based month.
     */
    public void applyTo(Calendar calendar) {
        calendar.clear();
        calendar.set(year, month, day);
    }

    public Calendar getCalendar() {
        if (calendar == null) {
            calendar = CalendarUtils.newCalendar();
            applyTo(calendar);
        }
        return calendar;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Date getDate() {
        if (date == null) {
            date = getCalendar().getTime();
        }
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Month is printed as stored, with no offset, and padded to two digits: month 3, day 7
        // give "...-03-07".
        String h = month < 10 ? "0" + month : "" + month;
        String d = day < 10 ? "0" + day : "" + day;
        return year + "-" + h + "-" + d;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.year);
        dest.writeInt(this.month);
        dest.writeInt(this.day);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CalendarDay that = (CalendarDay) o;

        return day == that.day && month == that.month && year == that.year;

    }

    @Override
    public int hashCode() {
        // Consistent with equals because it is computed from the same three fields.
        return toKey(year, month, day);
    }

}
