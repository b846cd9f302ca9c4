package jobs;

import com.fenveto.module.research.MeetingFrag;
import com.fenveto.module.research.ResearchMainFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17: the research tab opens on the meeting tab, which lists the store's upcoming meetings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J17MeetingListsTest {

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
    public void upcomingMeetingsAreListed() throws Exception {
        job.tap(job.main().bottomFragment.researchTab);
        ResearchMainFrag research = (ResearchMainFrag) job.main().currentFragment;
        assertTrue(research.fragments.get(0) instanceof MeetingFrag);
        job.app.show("j17-meetings");
        assertTrue(job.shows("新能源产业链年度展望")); // the first card of the strip
        MeetingFrag meetings = (MeetingFrag) research.fragments.get(0);
        assertEquals(4, meetings.meetingList.size()); // the four upcoming meetings of the store
        assertEquals("消费复苏电话会", meetings.meetingList.get(1).getTitle());
    }
}
