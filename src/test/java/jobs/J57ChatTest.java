/*
 * Robolectric tests that drive the app against a local store, with demo logged in: each test
 * starts the job, optionally editing its seed data first, logs in, opens the one-to-one chat with
 * user 2 through a chat push (mt 1), taps away the two guides, then checks what the chat shows and
 * what the store holds. openChatWithUser2 gathers these opening steps; sharedTopicShows repeats
 * them inline because it needs its own seed edits. Every test runs job.start before logIn and the
 * push, and stop() in @After ends the job after each test.
 */
package jobs;

import com.fenveto.StartApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.chat.detail.ChatFragment;
import app.parser.AppUtils2;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J57: a chat push opens the one-to-one chat with its stored messages; a sent message reaches the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J57ChatTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own Job.
     */
    Job job = new Job();

    /**
     * When blockedByUser2 is true, a blackList row with userId 2 and chatId 1 is added to the seed
     * data; when it is false, start gets null and the seed data is left as it is.
     */
    void openChatWithUser2(boolean blockedByUser2) throws Exception {
        job.start(blockedByUser2 ? data -> {
            JsonObject block = new JsonObject();
            block.addProperty("id", 99);
            block.addProperty("userId", 2);
            block.addProperty("chatId", 1);
            // The row goes into the seed's existing blackList array, so start sees it along with
            // the rest of the data.
            data.getAsJsonArray("blackList").add(block);
        } : null);
        job.logIn("demo", "demo123");
        job.app.step("push:{\"mt\":1,\"chatId\":2,\"chatType\":1,\"chatName\":\"李示例\",\"chatCompany\":\"样本研究所\"}");
        // Three seconds lets the push open the chat and load its messages before the fragment
        // check.
        StartApp.settle(3000);
        assertTrue(job.main().currentFragment instanceof ChatFragment);
        job.app.tap("guide_right_upgrade"); // the chat's two guides, laid over it, tapped away
        job.app.tap("guide_left_upgrade");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void showsConversationAndSends() throws Exception {
        openChatWithUser2(false);
        assertTrue(job.shows("您好，周报需要纸质版吗？"));
        assertTrue(job.shows("电子版就可以"));
        assertFalse(job.shows("明天的路演几点开始？"));

        job.type("et_input", "好的，收到了");
        job.tap(job.app.find("m_btn_send_msg"));
        // The message text is unique in the seed, so findBy on it finds the row just sent: sender
        // 1 is demo and receiver 2 is the push's chatId.
        JsonObject sent = job.store().findBy("chatMessages", "message", "好的，收到了");
        assertNotNull(sent);
        assertEquals("1", Store.str(sent, "senderId"));
        assertEquals("2", Store.str(sent, "recevierId"));
        // User 2's session row for chat 1 must now carry the new message as its text.
        JsonObject theirRow = job.store().first("chatSessions",
                r -> "2".equals(Store.str(r, "userId")) && "1".equals(Store.str(r, "chatId")));
        assertNotNull(theirRow);
        assertEquals("好的，收到了", Store.str(theirRow, "message"));
        assertTrue(job.shows("好的，收到了"));
    }

    /** A shared group topic (message type 22) shows as its own row in the chat; one the user shared sits on the other side. */
    @Test
    public void sharedTopicShows() throws Exception {
        // Two type-22 messages are seeded: id 90 from user 2 to demo, and id 91 going the other
        // way one minute later.
        job.start(data -> {
            JsonObject share = new JsonObject();
            share.addProperty("id", 90);
            share.addProperty("senderId", 2);
            share.addProperty("recevierId", 1);
            share.addProperty("recevierType", 1);
            share.addProperty("messageType", 22);
            share.addProperty("message", "新能源讨论组本周话题");
            share.addProperty("createTime", "2024-03-06 09:30:00");
            share.addProperty("messageStatus", 1);
            data.getAsJsonArray("chatMessages").add(share);
            // deepCopy keeps share's fields unchanged when own is edited, because both objects sit
            // in the array.
            JsonObject own = share.deepCopy();
            own.addProperty("id", 91);
            own.addProperty("senderId", 1);
            own.addProperty("recevierId", 2);
            own.addProperty("message", "光伏讨论组本周话题");
            own.addProperty("createTime", "2024-03-06 09:31:00");
            data.getAsJsonArray("chatMessages").add(own);
        });
        job.logIn("demo", "demo123");
        job.app.step("push:{\"mt\":1,\"chatId\":2,\"chatType\":1,\"chatName\":\"李示例\",\"chatCompany\":\"样本研究所\"}");
        StartApp.settle(3000);
        job.app.tap("guide_right_upgrade");
        job.app.tap("guide_left_upgrade");
        job.app.show("j57-shared-topic");
        assertTrue(job.shows("content_text: 新能源讨论组本周话题"));
        // Demo's own shared topic must centre further right than the one it received.
        assertTrue(StartApp.centre(job.app.named("光伏讨论组本周话题"))[0] > StartApp.centre(job.app.named("新能源讨论组本周话题"))[0]);
    }

    /** 撤回 on a message of one's own: the chat, opened again, still shows it withdrawn. */
    @Test
    public void revokedMessageStaysWithdrawn() throws Exception {
        openChatWithUser2(false);
        job.type("et_input", "材料稍后发您");
        job.tap(job.app.find("m_btn_send_msg"));
        // The long press on the sent text opens the message menu that holds 撤回.
        job.app.step("longpress:材料稍后发您");
        job.app.step("tap:撤回");
        job.app.step("back");
        // The same push opens the chat again, so the withdrawn notice has to come from the stored
        // state, not the screen that was open.
        job.app.step("push:{\"mt\":1,\"chatId\":2,\"chatType\":1,\"chatName\":\"李示例\",\"chatCompany\":\"样本研究所\"}");
        StartApp.settle(3000);
        assertTrue(job.shows("你撤回了一条消息"));
    }

    /** A message collected while the server can't be reached: the user stays logged in. */
    @Test
    public void failedCollectKeepsLogin() throws Exception {
        openChatWithUser2(false);
        job.app.step("longpress:您好，周报需要纸质版吗？");
        // The server stops only after the menu is open, so only the collect request fails.
        job.app.server.stop();
        job.app.step("tap:删除"); // the menu's type-4 entry, which collects the message
        StartApp.settle(1000);
        // A non-null token shows the failed request did not log the user out.
        assertNotNull(AppUtils2.token);
    }

    @Test
    public void blockedSenderCannotSend() throws Exception {
        openChatWithUser2(true);
        job.type("et_input", "还在吗");
        job.tap(job.app.find("m_btn_send_msg"));
        // No stored row with this text means the block stopped the send.
        assertNull(job.store().findBy("chatMessages", "message", "还在吗"));
    }

    /** The group chat's detail page (nothing opens it yet): 投诉 and the group name row take a finger. */
    @Test
    public void groupDetailRowsTakeTaps() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        android.os.Bundle args = new android.os.Bundle();
        // chatType 3 with a group name marks the page as a group chat's detail page.
        args.putInt("chatType", 3);
        args.putString("userName", "研究交流群");
        job.main().currentFragment.setSavedArgs(args);
        job.main().replaceFragment(new app.chat.detail.ChatDetailFrag());
        StartApp.settle(1500);
        // The member row is tapped first; only the complaint row's tap is checked, and it must
        // land on ComplaintFrag.
        job.app.tap("member_layout");
        job.app.tap("chat_complaint_layout");
        assertTrue(job.main().currentFragment instanceof com.fenveto.module.message.fragment.ComplaintFrag);
    }
}
