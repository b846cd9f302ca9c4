package jobs;

import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J19: a meeting row of the meeting tab opens its room; the user joins it and a chat message is stored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J19AttendMeetingTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.researchTab);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void joinRoomAndChat() throws Exception {
        job.app.tap("tv_meeting_title"); // the first card: 新能源产业链年度展望 (meeting 1)
        job.app.show("j19-room");
        assertTrue(job.main().currentFragment instanceof LargeClassActivity);
        assertEquals(1, job.store().find("liveRoomUsers", r -> r.get("roomId").getAsString().equals("1")
                && r.get("userId").getAsInt() == 1).size());

        LargeClassActivity room = (LargeClassActivity) job.main().currentFragment;
        job.app.tap("iv_show_keyboard"); // opens the chat input
        room.chatMsgContent.setText("请问储能订单怎么看？");
        job.tap(room.getView().findViewById(R.id.edit_send));
        List<JsonObject> chats = job.store().find("liveChats", r -> r.get("uid").getAsInt() == 1);
        assertEquals(1, chats.size());
        assertEquals("请问储能订单怎么看？", chats.get(0).get("content").getAsString());
        assertEquals("1", chats.get(0).get("roomId").getAsString());
    }
}
