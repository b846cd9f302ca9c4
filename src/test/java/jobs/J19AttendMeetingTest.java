package jobs;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenveto.R;
import com.fenveto.StartApp;
import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.calendar.live.classroom.bean.msg.ChannelMsg;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J19: a meeting row of the meeting tab opens its room; the user joins it, chats, raises a hand and takes it back.
 * An ended meeting of the home's replay cell plays its room's replay.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J19AttendMeetingTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(data -> {
            JsonObject first = data.getAsJsonArray("activities").get(0).getAsJsonObject();
            first.addProperty("authorCode", 99); // a speaker with no authors record
            first.addProperty("authorName", "孙讲者");
            data.getAsJsonArray("activities").get(3).getAsJsonObject().addProperty("replayUrl", "http://127.0.0.1:9/replay/4.mp4");
        });
        job.logIn("demo", "demo123");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void joinRoomChatAndRaiseHand() throws Exception {
        job.tap(job.main().bottomFragment.researchTab);
        job.app.tap("tv_meeting_title"); // the first card: 新能源产业链年度展望 (meeting 1)
        job.app.show("j19-room");
        assertTrue(job.main().currentFragment instanceof LargeClassActivity);
        assertEquals("新能源产业链年度展望", job.text("title_tv_2"));
        assertEquals(1, job.store().find("liveRoomUsers", r -> r.get("roomId").getAsString().equals("1")
                && r.get("userId").getAsInt() == 1).size());

        LargeClassActivity room = (LargeClassActivity) job.main().currentFragment;
        assertTrue(job.app.find("tv_name").getTop() == job.app.find("tv_company_2").getTop() // a message: its sender's name, role and company on one line,
                && ((View) job.app.find("tv_name").getParent()).getBottom() <= job.app.find("tv_content_2").getTop()); // over the words
        job.app.tap("iv_show_keyboard"); // opens the chat input
        job.type("chat_msg_content", "请问储能订单怎么看？");
        job.tap(room.getView().findViewById(R.id.edit_send));
        assertEquals("", room.chatMsgContent.getText().toString()); // sent: the input is emptied
        assertTrue(job.shows("欢迎参加本次电话会")); // the room's chat: its history and the message sent
        assertTrue(job.shows("请问储能订单怎么看？"));
        List<JsonObject> chats = job.store().find("liveChats", r -> r.get("uid").getAsInt() == 1);
        assertEquals(1, chats.size());
        assertEquals("请问储能订单怎么看？", chats.get(0).get("content").getAsString());
        assertEquals("1", chats.get(0).get("roomId").getAsString());

        job.app.tap("iv_show_speek_2"); // the speak bar: raise a hand
        assertEquals("举手发言", String.valueOf(room.bt_send_handel.content)); // the word ShapeButton draws
        job.app.tap("bt_send_handel_2");
        job.app.show("j19-hand-up");
        assertEquals("取消举手", job.text("tv_cancel_handle_2"));
        assertEquals(1, job.store().first("liveRoomUsers", r -> r.get("userId").getAsInt() == 1).get("handUp").getAsInt());
        job.app.tap("取消举手"); // and takes it back
        assertEquals(View.VISIBLE, room.bt_send_handel.getVisibility());
        assertEquals(0, job.store().first("liveRoomUsers", r -> r.get("userId").getAsInt() == 1).get("handUp").getAsInt());
        job.app.step("back"); // leaves the room, and the room is told
        job.app.step("wait:1");
        assertTrue(!server.Store.flag(job.store().first("liveRoomUsers", r -> r.get("userId").getAsInt() == 1), "in", true));
    }

    @Test
    public void avatarOfAChannelMessageOpensItsSender() throws Exception {
        job.store().remove("liveChats", r -> true); // the room's chat has no history yet
        job.tap(job.main().bottomFragment.researchTab);
        job.app.tap("tv_meeting_title");
        LargeClassActivity room = (LargeClassActivity) job.main().currentFragment;
        ChannelMsg.ChatMsg msg = new ChannelMsg.ChatMsg(); // a message of the room's channel
        msg.user3Id = "3";
        msg.userName = "王样本";
        msg.message = "大家好";
        msg.type = 1;
        room.onChatMsg(msg);
        StartApp.settle(2000);
        assertTrue(job.shows("大家好"));
        job.app.tap("civ_avatar"); // the sender's picture opens the sender's card
        assertTrue(job.main().currentFragment instanceof PersonCenterFrag);
    }

    @Test
    public void aNoonMessageIsMarkedAfternoon() throws Exception {
        job.store().remove("liveChats", r -> true);
        job.tap(job.main().bottomFragment.researchTab);
        job.app.tap("tv_meeting_title");
        LargeClassActivity room = (LargeClassActivity) job.main().currentFragment;
        ChannelMsg.ChatMsg msg = new ChannelMsg.ChatMsg();
        msg.userName = "王样本";
        msg.message = "午间好";
        msg.createTime = "2024-03-06 12:05:00"; // the first message: its time is shown
        msg.type = 1;
        room.onChatMsg(msg);
        StartApp.settle(2000);
        assertTrue(job.shows("下午 12:05")); // noon is afternoon; 上午 12:05 would be just after midnight
    }

    @Test
    public void endedMeetingPlaysItsReplay() throws Exception {
        job.app.scroll("ll_review_meeting"); // down the home page
        job.app.tap("ll_review_meeting"); // the home's replays: 医药创新药季度路演 (meeting 4)
        LargeClassActivity room = (LargeClassActivity) job.main().currentFragment;
        assertEquals("医药创新药季度路演", job.text("title_tv_2"));
        Drawable paused = room.iv_play_pause.getDrawable().getCurrent();
        job.app.tap("ib_play_pause"); // play
        assertNotSame(paused, room.iv_play_pause.getDrawable().getCurrent()); // the picture shows it
        job.app.show("j19-replay");
        assertEquals(View.VISIBLE, room.video_view_reply.getVisibility());
        assertNotNull(room.video_view_reply.getPlayer());
        assertTrue(room.replayPlayer.getPlayWhenReady());
    }

    @Test
    public void replayRoomEnteredWhenThePermissionComesAfterTheDetail() throws Exception {
        JsonObject meeting = job.store().first("activities", r -> r.get("id").getAsInt() == 4);
        meeting.addProperty("permissionLabel", 6); // for the paid members of 华信研究所: the demo's order is not paid
        meeting.addProperty("orgCode", 1001);
        job.app.scroll("ll_review_meeting");
        job.app.tap("ll_review_meeting");
        LargeClassActivity room = (LargeClassActivity) job.main().currentFragment;
        assertNull(room.room); // no permission: the room is not entered
        job.store().first("serviceOrders", r -> r.get("id").getAsInt() == 1).addProperty("status", 2); // paid
        job.app.controller.pause().resume(); // the app back in front asks the permission again: its answer comes after the detail's
        StartApp.settle(2000);
        assertNotNull(room.room); // the room is entered
        assertNotNull(room.video_view_reply.getPlayer());
    }
}
