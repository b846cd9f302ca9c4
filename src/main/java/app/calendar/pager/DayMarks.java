package app.calendar.pager;

import com.fenveto.module.calendar.calendarView.CalendarDay;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Allows paged calendars to add markers to dates.
 */
public class DayMarks {
	public HashSet<CalendarDay> markedDays;
	public HashMap<String,Integer> marks;
	public DayMarks(HashMap<String,Integer> marks) {
		this.marks = marks;
		markedDays = new HashSet<>();
		Iterator<String> iterator = marks.keySet().iterator();
		while (iterator.hasNext()) {
			Date date = new Date();
			// If parsing throws, that key is skipped and no day is added for it.
			try {
				date = DateUtils.parse(iterator.next());
			} catch (ParseException e) {
				e.printStackTrace();
				continue;
			}
			CalendarDay day = CalendarDay.fromDate(date);
			markedDays.add(day);
		}
	}

	public int getMark(CalendarDay day) {
		// Keys must be yyyy-MM-dd to match; missing days return 0, which bindMarks hides.
		String key = DateUtils.format(day.getDate());
		if(marks.containsKey(key)) {
			return marks.get(key);
		} else {
			return 0;
		}
	}
}
