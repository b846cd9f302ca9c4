package jobs;

import com.fenveto.module.calendar.live.classroom.MeetControlFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20: the host of a meeting opens its control panel from the room and starts the meeting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J20HostMeetingTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        // the demo user (id 1) hosts the first upcoming meeting
        job.start(data -> data.getAsJsonArray("activities").get(0).getAsJsonObject().addProperty("hostUid", 1));
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.researchTab);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void hostStartsMeeting() throws Exception {
        job.app.tap("tv_meeting_title"); // the first card: meeting 1
        job.app.tap("ll_enter_control");
        job.app.show("j20-control");
        assertTrue(job.main().currentFragment instanceof MeetControlFrag);

        job.app.tap("tv_start_meet");
        assertEquals(1, job.store().byId("activities", 1).get("courseState").getAsInt());
    }
}
