/*
 * Supplies month pages to a ViewPager: each page position maps to a year and month through
 * MonthIndex. instantiateItem builds a MonthView2 for that month and keeps it in monthViews until
 * destroyItem drops it, then rebinds the current DayMarks to every live page.
 */
package app.calendar.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenveto.module.calendar.calendarView.CalendarDay;
import com.fenveto.module.calendar.calendarView.CalendarViewGAC;

import java.util.ArrayList;
import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {

	public Context context;
	public CalendarViewGAC calendarView;
	public MonthView2 currentView;

	/**
	 * Cached month index of the current day, recomputed while still -1 or whenever page 0 is
	 * built.
	 */
	public int todayIndex = -1;
	public DayMarks marks;
	public List<MonthView2> monthViews = new ArrayList<>();

	public void refreshAll() {
		for (int i = 0; i < monthViews.size(); i++) {
			monthViews.get(i).refresh();
		}
	}

	public CalendarPagerAdapter(Context context, CalendarViewGAC calendarView) {
		this.context = context;
		this.calendarView = calendarView;
	}

	@Override
	public int getCount() {
		// Fixed count of 50,000 pages, which MonthIndex maps to years 1 through 4167.
		return 10000*5;
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		// Each page object is the MonthView2 itself.
		return view == o;
	}
	public final MonthView2 createMonthView(int position) {

		if (todayIndex == -1 || position == 0) {
			todayIndex = MonthIndex.dayToIndex(CalendarDay.today());
		}

		CalendarDay calendarDay = MonthIndex.indexToDay(position);

		return new MonthView2(context, calendarDay, calendarView);
	}
	public final void applyMarks() {
		for (int i = 0; i < monthViews.size(); i++) {
			monthViews.get(i).bindMarks(marks);
		}
	}
	/**
	 * Set the marked days
	 */
	public void setMarks(DayMarks marks) {
		this.marks = marks;
		applyMarks();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pager = (ViewPager) container;
		pager.removeView((MonthView2) object);
		monthViews.remove((MonthView2) object);
	}


	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		currentView = createMonthView(position);
		monthViews.add(currentView);
		container.addView(currentView);
		// Rebinds marks on all live pages, not only the new one; bindMarks does nothing while
		// marks is null.
		applyMarks();
		return currentView;
	}
	public static final MonthIndex monthIndex = new MonthIndex();

	public static class MonthIndex {

		/**
		 * Index 25 gives year 25/12+1 = 3 and month 25%12 = 1; dayToIndex reverses it as
		 * (3-1)*12+1 = 25.
		 */
		public static CalendarDay indexToDay(int index) {
			int realMonth = index % 12;
			int year = index / 12;
			int month = realMonth;
			return CalendarDay.create(year + 1, month, 1);
		}

		public static int dayToIndex(CalendarDay day) {
			return ((day.getYear() - 1) * 12) + day.getMonth();
		}

	}

}
