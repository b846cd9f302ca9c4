/*
 * Lays out one month as a grid: seven weekday header views followed by 42 CalendarBubbleView
 * children, six rows of seven days starting on or before the month's first day. cells and bubbles
 * index the same 42 days, so bindMarks can show each day's DayMarks count in the matching bubble.
 * Clicks on a day cell go to CalendarViewGAC.onDaySelected. onMeasure sizes children to a seventh
 * of the width, and onLayout stacks the rows at two thirds of their height.
 */
package app.calendar.pager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenveto.module.calendar.calendarView.CalendarBubbleView;
import com.fenveto.module.calendar.calendarView.CalendarDay;
import com.fenveto.module.calendar.calendarView.CalendarViewGAC;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthView2 extends ViewGroup implements View.OnClickListener {


    /**
     * Day views of the 42 bubbles, in the same order as bubbles, so position i in one matches
     * position i in the other.
     */
    public List<DayCell> cells = new ArrayList<>();
    public List<CalendarBubbleView> bubbles = new ArrayList<>();
    public CalendarViewGAC calendarView;

    /**
     * monthStart.getMonth() plus one; fillDays compares it with Calendar.MONTH + 1 to decide which
     * days belong to this month.
     */
    public int month;

    /**
     * Height of the overlapped grid as onLayout stacks it, computed in onMeasure.
     */
    public int gridHeight;

    public MonthView2(Context context,
                      CalendarDay monthStart,
                      CalendarViewGAC calendarView) {
        super(context);

        this.month = monthStart.getMonth() + 1;
        this.calendarView = calendarView;
        addWeekHeader();
        fillDays(monthStart);

    }

    /**
     * Rows counted into the measured height; fillDays sets 6 when the first day's offset is 7,
     * else 5.
     */
    public int weekRows = 5;

    public void bindMarks(DayMarks marks) {
        if (marks == null) {
            return;
        }
        for (int i = 0; i < cells.size(); i++) {
            // Marks are looked up by each cell's unshifted day; a mark of 0 hides the bubble
            // title, and any other value is shown as text.
            int mark = marks.getMark(cells.get(i).getDay());
            if (mark == 0) {
                bubbles.get(i).titleView.setVisibility(GONE);
            } else {
                bubbles.get(i).titleView.setVisibility(VISIBLE);
                bubbles.get(i).titleView.setText(mark+"");
            }
        }
    }


    /**
     * Adds the seven headers first, so they are children 0 to 6 and the day bubbles start at child
     * 7; onMeasure and onLayout rely on this order.
     */
    public final void addWeekHeader() {
        //星期天
        TextView sunView1 = new TextView(getContext());
        sunView1.setText("SUN");
        sunView1.setTextSize(15);
        sunView1.setGravity(Gravity.CENTER);
        sunView1.setTextColor(Color.parseColor("#FF838383"));
        sunView1.setIncludeFontPadding(false);

        //星期一
        TextView monView = new TextView(getContext());
        monView.setGravity(Gravity.CENTER);
        monView.setTextSize(15);
        monView.setText("MON");

        //星期二
        TextView tueView = new TextView(getContext());
        tueView.setGravity(Gravity.CENTER);
        tueView.setTextSize(15);
        tueView.setText("TUE");

        //星期三
        TextView wedView = new TextView(getContext());
        wedView.setGravity(Gravity.CENTER);
        wedView.setTextSize(15);
        wedView.setText("WED");

        //星期四
        TextView thuView = new TextView(getContext());
        thuView.setGravity(Gravity.CENTER);
        thuView.setTextSize(15);
        thuView.setText("THU");

        //星期五
        TextView friView = new TextView(getContext());
        friView.setGravity(Gravity.CENTER);
        friView.setTextSize(15);
        friView.setText("FRI");

        //星期六
        TextView sunView = new TextView(getContext());
        sunView.setGravity(Gravity.CENTER);
        sunView.setTextSize(15);
        sunView.setTextColor(Color.parseColor("#FF838383"));
        sunView.setText("SAT");

        addView(sunView1);
        addView(monView);
        addView(tueView);
        addView(wedView);
        addView(thuView);
        addView(friView);
        addView(sunView);
    }


    public final void fillDays(CalendarDay monthStart) {
        cells.clear();
        Calendar calendar = monthStart.getCalendar();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int offset = CalendarUtils.getDayOfWeek(calendar);
        if (offset == 7) {
            weekRows = 6;
        } else {
            weekRows = 5;
        }
        // Moves back offset-1 days, so offset 1 keeps the first of the month in the first column
        // and offset 4 starts the grid three days earlier.
        if (offset > 0) {
            calendar.add(Calendar.DATE, 1 - offset);
        }
        // Always builds 42 cells, even when only five rows are counted into the height.
        for (int index = 0; index < 6 * 7; index++) {
            CalendarBubbleView cell = new CalendarBubbleView(getContext());
            // Days outside this month are created with their day view invisible.
            if (month != calendar.get(Calendar.MONTH) + 1) {
                cell.setDate(calendar, INVISIBLE);
            } else {
                cell.setDate(calendar, VISIBLE);
            }

            // A second check hides the whole bubble when the month from the day view's getDate,
            // which is shifted up by one, differs from month.
            if (month != cell.dayView.getDate().getMonth()) {
                cell.setVisibility(INVISIBLE);
            }

            // The tag holds the cell's grid position, 0 to 41.
            cell.dayView.setTag(index);
            calendar.add(Calendar.DATE, 1);
            cell.dayView.setOnClickListener(this);
            cells.add(cell.dayView);
            bubbles.add(cell);
            addView(cell);
        }

    }

    /**
     * Clears the selection on every day cell; the adapter calls this for all pages in refreshAll.
     */
    public void refresh() {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).deselect();
        }
    }
    public int getCurrentMonth() {
        return month;
    }

    @Override
    public void onClick(View v) {
        DayCell view = (DayCell) v;
        // The cast holds for the listeners set in fillDays, all of which are on day views.
        calendarView.onDaySelected(view);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        /**
         * 子view的id分解为每7个子view排在一个row上
         * 每个子view宽度一样
         */
        // Row 彼此之间在垂直方向放置着。
        int row = 0;
        // Row内部的列彼此之间在水平方向放置着。
        int column = 0;
        int childView = getChildCount();

        // Places children left to right in groups of seven, starting with the header row.
        for (int i = 0; i < childView; i++) {
            View childView1 = getChildAt(i);
            int childWidth = childView1.getMeasuredWidth();
            int childHeight = childView1.getMeasuredHeight();
            // 子View布局
            childView1.layout(column, row, column + childWidth, row + childHeight);
            // 摆放child子view,要明确对哪里进行摆，按照余数算;
            if (i % 7 == 6) {
                //换行，重置列
                row += childHeight * 2 / 3;
                // Rows advance by two thirds of the last child's height, so each row overlaps the
                // one above: a 90 px child moves the next row down 60 px.
                column = 0;
            } else {
                // 不是换行 列继续累加
                column += childWidth;
            }
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Both dimensions must come from the parent, since the width drives every child size.
        if (heightMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.UNSPECIFIED) {
            throw new IllegalStateException("CalendarPagerView should never be left to decide it's size");
        }

        // Each column is a seventh of the width, rounded down: 1080 px gives 154.
        int childWidth = width / 7;
        int childNumbers = getChildCount();

        for (int i = 0; i < childNumbers; i++) {
            View view = getChildAt(i);
            // Header views get at most childWidth of height, while day bubbles are exactly
            // childWidth square.
            view.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    i < 7 ? MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.AT_MOST) :
                            MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY));
        }
        // Read after the children are measured in this pass. Child 8 is the second day cell.
        int topHeight = getChildAt(0).getMeasuredHeight();
        int childHeight = getChildAt(8).getMeasuredHeight();
        //手动设置这个viewgroup的大小
        setMeasuredDimension(width, (weekRows * childHeight + topHeight+5));
        // Matches the rows as onLayout stacks them at two thirds height: with a header of 40,
        // bubbles of 154 and five rows, 40 + 5*154*2/3 + 5 = 40 + 513 + 5 = 558, while the
        // measured height is 5*154 + 40 + 5 = 815.
        gridHeight = topHeight+weekRows * childHeight * 2 / 3+5;
    }

}
