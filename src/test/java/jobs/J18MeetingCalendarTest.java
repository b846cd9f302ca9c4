package jobs;

import android.view.View;

import com.fenveto.StartApp;
import com.fenveto.module.calendar.calendarView.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ai.summary.detail.CalendarMainFragment;
import app.calendar.pager.MonthView2;
import app.parser.AppUtils2;

import static org.junit.Assert.assertTrue;

/**
 * J18: the meeting calendar lists the store's coming meetings. No button or app:// code of the
 * code opens this page, so the test opens it as a server link would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J18MeetingCalendarTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void calendarListsMeetings() throws Exception {
        AppUtils2.openFragment(new CalendarMainFragment(), null);
        StartApp.settle(3000);
        job.app.show("j18-calendar");
        assertTrue(job.main().currentFragment instanceof CalendarMainFragment);
        assertTrue(job.shows("新能源产业链年度展望"));
        assertTrue(job.shows("消费复苏电话会"));
    }

    @Test
    public void aNewMonthTakesItsRowsOnItsFirstMeasure() throws Exception {
        MonthView2 month = new MonthView2(job.main(), CalendarDay.today(), null);
        month.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        assertTrue(month.getMeasuredHeight() >= month.weekRows * 100); // each week a row of square days, a seventh of the width
    }
}
