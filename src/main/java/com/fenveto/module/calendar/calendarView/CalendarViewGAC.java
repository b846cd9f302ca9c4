/*
 * A month calendar widget: a header row with previous-month, current-month and next-month labels
 * sits above a ViewPager whose pages come from CalendarPagerAdapter. The constructor must build
 * the header before the pager, since initPager writes today's labels into the header views.
 * Swiping to a page converts its index back to a CalendarDay through the adapter's monthIndex and
 * rewrites all three labels. Day taps come back through onDaySelected, which refreshes every page
 * and then tells the registered listener, so a listener has to be set before the first selection.
 * The adapter's monthViews list is shared state read by selectDate and onMeasure.
 */
package com.fenveto.module.calendar.calendarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.List;

import app.calendar.pager.CalendarPagerAdapter;
import app.calendar.pager.CalendarUtils;
import app.calendar.pager.DayCell;
import app.calendar.pager.DayMarks;
import app.calendar.pager.MonthView2;

/**
 * Calendar view component
 */
public class CalendarViewGAC extends LinearLayout {

    public CalendarViewPager pager;
    public CalendarPagerAdapter adapter;
    public OnDateSelectedListener listener;

    public TextView titleView;
    public TextView lastMonthView;
    public TextView nextMonthView;
    /**
     * Indexed by the zero-based Calendar.MONTH value, so index 0 is the first month.
     */
    public String[] monthNames = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};


    public CalendarViewGAC(Context context) {
        this(context, null);
    }


    /**
     * Looks only in the first month view the adapter holds, comparing date with each cell's
     * getDate().toString(); the first match is selected and the loop stops. Nothing happens when
     * the adapter has no month views or no cell matches.
     */
    public void selectDate(String date) {
        if (adapter != null) {
            List<MonthView2> currents = adapter.monthViews;
            if (currents != null && currents.size() > 0) {
                List<DayCell> dayCells = adapter.monthViews.get(0).cells;
                for (int i = 0; i < dayCells.size(); i++) {
                    DayCell dayCell = dayCells.get(i);
                    if (dayCell.getDate().toString().equals(date)) {
                        dayCell.select();
                        break;
                    }
                }
            }
        }
    }

    public CalendarViewGAC(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarViewGAC(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        initHeader(context);
        initPager(context);

    }

    public final String buildOffsetMonthLabel(int offset) {
        // Starts from today and lets Calendar.add roll the year: offset -1 in month 0 gives month
        // 11 of the previous year, labelled with that year.
        Calendar calendar = CalendarUtils.newCalendar();
        calendar.add(Calendar.MONTH, offset);
        return (calendar.get(Calendar.YEAR) + "年") + getMonthName(calendar.get(Calendar.MONTH));
    }

    public final String buildDayMonthLabel(CalendarDay day, int offset) {
        // Same as buildOffsetMonthLabel, but anchored on the given day instead of today.
        Calendar calendar = CalendarUtils.toCalendar(day.getDate());
        calendar.add(Calendar.MONTH, offset);
        return (calendar.get(Calendar.YEAR) + "年") + getMonthName(calendar.get(Calendar.MONTH));
    }

    public final String getMonthName(int month) {
        // Out-of-range months go to the nearest end: a negative month gives the last name and one
        // above 11 gives the first.
        if (month < 0) {
            return monthNames[11];
        }
        if (month > 11) {
            return monthNames[0];
        } else {
            return monthNames[month];
        }
    }

    public final void initPager(Context context) {
        pager = new CalendarViewPager(context);
        adapter = new CalendarPagerAdapter(context, this);
        pager.setAdapter(adapter);
        int month = CalendarDay.today().getMonth();
        String y = CalendarDay.today().getYear() + "年";
        titleView.setText(y + monthNames[month]);
        lastMonthView.setText(buildOffsetMonthLabel(-1));
        nextMonthView.setText(buildOffsetMonthLabel(1));
        // Opens on the page that monthIndex maps today to.
        pager.setCurrentItem(CalendarPagerAdapter.monthIndex.dayToIndex(CalendarDay.today()));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Converts the page index back to a day with the same monthIndex mapping used to
                // pick the start page; the month then indexes monthNames directly.
                CalendarDay day = CalendarPagerAdapter.monthIndex.indexToDay(position);
                int month = day.getMonth();
                String y = day.getYear() + "年";
                titleView.setText(y + monthNames[month]);
                lastMonthView.setText(buildDayMonthLabel(day, -1));
                nextMonthView.setText(buildDayMonthLabel(day, 1));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Added after the header, so the header is child 0 and the pager child 1, an order that
        // onLayout and onMeasure depend on.
        addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public final void initHeader(Context context) {

        LinearLayout parent = new LinearLayout(context);
        parent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            parent.setOrientation(LinearLayout.HORIZONTAL);
            // An empty click listener still makes the row clickable, so taps on the header are
            // consumed there instead of passing to this view.
            parent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        addView(parent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        lastMonthView = new TextView(context);
        // Equal weight 3 on each of the three labels splits the row into equal shares.
        lastMonthView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
            lastMonthView.setPadding(0, 0, 0, 20);
        lastMonthView.setText("last month");
        lastMonthView.setTextSize(16);
        lastMonthView.setGravity(Gravity.CENTER);
        lastMonthView.setTextColor(Color.parseColor("#FF838383"));
            lastMonthView.setSingleLine();
            parent.addView(lastMonthView);

        titleView = new TextView(context);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
            titleView.setPadding(0, 0, 0, 20);
        titleView.setText(" ");
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine();
            parent.addView(titleView);

        nextMonthView = new TextView(context);
        nextMonthView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
            nextMonthView.setPadding(0, 0, 0, 20);
        nextMonthView.setText(" ");
        nextMonthView.setTextSize(16);
        nextMonthView.setGravity(Gravity.CENTER);
            nextMonthView.setSingleLine();
        nextMonthView.setTextColor(Color.parseColor("#FF838383"));
            parent.addView(nextMonthView);
    }


    public void setDecorator(DayMarks decorator) {
        adapter.setMarks(decorator);
    }

    public void onDaySelected(DayCell cell) {

        // Refreshes all pages first, then calls the listener, which must already be set.
        adapter.refreshAll();
        listener.onDateSelected(cell);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name to accessibility services instead of LinearLayout's.
        event.setClassName(CalendarViewGAC.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CalendarViewGAC.class.getName());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stacks children top to bottom from the top padding, centring each one horizontally
        // between the paddings and ignoring margins and gravity. Example: with no padding, a
        // 1080-wide view and a 1000-wide child give x = (1080 - 1000) / 2 = 40.
        final int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        final int parentRight = r - l - parentLeft - getPaddingRight();
        int y = getPaddingTop();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final int width = child.getMeasuredWidth();
            final int height = child.getMeasuredHeight();
            int x = (parentRight - width) / 2 + parentLeft;
            child.layout(x, y, x + width, y + height);
            y += height;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // Header height is read from the measureChildren pass, before the re-measure below gives
        // each child the full width and at most the given height.
        int h = getChildAt(0).getMeasuredHeight();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }

        // Height is header + 20 + the grid height of the adapter's second month view, e.g. 60 + 20
        // + 600 = 680; this needs at least two month views and ignores the pager's own measured
        // height and this view's padding.
        setMeasuredDimension(width, h + 20 + adapter.monthViews.get(1).gridHeight);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach this view itself are replayed into the pager, with coordinates left
        // in this view's space.
        return pager.dispatchTouchEvent(event);
    }

    public interface OnDateSelectedListener {

        void onDateSelected(DayCell cell);
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one.
     */
    public void setOnDateSelectedLintener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public class CalendarViewPager extends ViewPager {

        /**
         * Starts true and nothing here changes it; when false, the pager reports that it cannot
         * scroll and ignores every touch, so swiping between pages stops.
         */
        public boolean swipeEnabled = true;

        public CalendarViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollHorizontally(int direction) {
            return swipeEnabled && super.canScrollHorizontally(direction);
        }

        @Override
        public boolean canScrollVertically(int direction) {
            return swipeEnabled && super.canScrollVertically(direction);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return swipeEnabled && super.onInterceptTouchEvent(event);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return swipeEnabled && super.onTouchEvent(ev);
        }
    }

}
