// Stand-in for haibin CalendarView (com.haibin:calendarview:3.7.1): shows one month through a MonthView, pages months, marks scheme days and reports selections and month changes.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub never calls this, since it has no date range; the library calls it when a day
         * outside its min–max range is picked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private MonthView monthView;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only a month grid is shown here, while the library's view also has a week bar with the
        // day names above it.
        setMonthView(DefaultMonthView.class);
    }

    /** Uses the given MonthView subclass (it needs a (Context) constructor) to draw the month. */
    public void setMonthView(Class<?> cls) {
        MonthView view;
        try {
            view = (MonthView) cls.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException | ClassCastException e) {
            view = new DefaultMonthView(getContext());
        }
        int year = monthView != null ? monthView.mYear : view.mYear;
        int month = monthView != null ? monthView.mMonth : view.mMonth;
        removeAllViews();
        monthView = view;
        monthView.mSchemes = schemes;
        monthView.mSelected = selected;
        monthView.mDayClickListener = new MonthView.OnDayClickListener() {
            @Override
            public void onDayClick(Calendar calendar) {
                selected = calendar;
                if (selectListener != null) {
                    selectListener.onCalendarSelect(calendar, true);
                }
                if (!calendar.isCurrentMonth()) {
                    scrollToCalendar(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                }
            }
        };
        monthView.setup(year, month);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    /** Marks the days given, keyed by "yyyyMMdd" (Calendar.toString()). */
    public void setSchemeDate(Map<String, Calendar> mSchemeDates) {
        schemes.clear();
        if (mSchemeDates != null) {
            schemes.putAll(mSchemeDates);
        }
        monthView.applySchemes();
    }

    public void clearSchemeDate() {
        schemes.clear();
        monthView.applySchemes();
    }

    public void scrollToNext() {
        int m = monthView.mMonth + 1;
        showMonth(m > 12 ? monthView.mYear + 1 : monthView.mYear, m > 12 ? 1 : m);
    }

    public void scrollToPre() {
        int m = monthView.mMonth - 1;
        showMonth(m < 1 ? monthView.mYear - 1 : monthView.mYear, m < 1 ? 12 : m);
    }

    public void scrollToCurrent() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        scrollToCalendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = new Calendar();
        target.setYear(year);
        target.setMonth(month);
        target.setDay(day);
        selected = target;
        monthView.mSelected = target;
        showMonth(year, month);
        if (selectListener != null) {
            selectListener.onCalendarSelect(target, false);
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != monthView.mYear || month != monthView.mMonth;
        monthView.setup(year, month);
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Plain month cells: a filled circle for scheme and selection, the day number centred. */
    public static class DefaultMonthView extends MonthView {
        public DefaultMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return false;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, Math.min(mItemWidth, mItemHeight) * 0.06f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            float cx = x + mItemWidth / 2f;
            float baseline = mTextBaseLine + y;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? (hasScheme ? mSchemeTextPaint : mCurMonthTextPaint) : mOtherMonthTextPaint);
        }
    }
}
