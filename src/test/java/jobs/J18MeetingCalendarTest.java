package jobs;

import com.fenveto.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ai.summary.detail.CalendarMainFragment;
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
}
