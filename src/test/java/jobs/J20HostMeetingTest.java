package jobs;

import android.view.View;

import com.fenveto.module.calendar.live.classroom.MeetControlFrag;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J20: the host of a meeting opens its control panel from the room, starts the meeting, sees the
 * room's chat and members, asks a question, takes up a raised hand, calls out to a number of the
 * call-out list and shows a document of the room.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J20HostMeetingTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(data -> {
            // the demo user (id 1) hosts the first upcoming meeting; 李示例 is in its room
            data.getAsJsonArray("activities").get(0).getAsJsonObject().addProperty("hostUid", 1);
            data.getAsJsonArray("liveRoomUsers").add(JsonParser.parseString("{roomId: '1', userId: 2, in: true, handUp: 1}"));
            data.getAsJsonArray("liveCallOuts").add(JsonParser.parseString("{id: 1, roomId: '1', callName: '钱客户', telNo: '13900000001',"
                    + " companyName: '远景基金', listType: 1, callStatus: 0, callStatusStr: '未呼叫', callCount: 0}"));
            data.getAsJsonArray("liveDocs").add(JsonParser.parseString("{id: 2, roomId: '1', fileName: '储能产业图谱.pdf', pageCount: 2,"
                    + " pictureUrls: ['', ''], uid: 1, isShow: 0, createTime: '2026-12-19 20:00:00'}"));
        });
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.researchTab);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void hostStartsMeetingCallsOutAndShowsSlides() throws Exception {
        job.app.tap("tv_meeting_title"); // the first card: meeting 1
        job.app.tap("ll_enter_control");
        job.app.show("j20-control");
        assertTrue(job.main().currentFragment instanceof MeetControlFrag);

        assertTrue(job.app.find("tv_more").getLeft() > job.app.find("iv_exit_question").getRight()); // the menu's words stand apart, not 文档聊天更多开始会议
        assertTrue(job.app.find("ll_brush").getLeft() > job.app.find("tv_ppt_back").getRight()); // the slide tools stand apart, not 返回画笔缩放旋转设置
        job.app.tap("开始会议"); // the host's menu at the bottom of the page
        assertEquals("结束会议", job.text("tv_start_meet_2"));
        assertEquals(1, job.store().byId("activities", 1).get("courseState").getAsInt());

        assertTrue(job.shows("欢迎参加本次电话会")); // the room's chat
        job.app.tap("rl_question"); // the questions: the host asks one
        // the questions panel lies over the chat: its layout gives the ground its words are read on
        assertTrue(((View) job.app.find("rl_edit_text").getParent()).getBackground() != null);
        job.app.tap("edit_text");
        job.type("edit_question", "储能的海外需求怎么看？");
        job.app.tap("tv_send_question");
        assertEquals("1", job.text("tv_question_count"));
        assertEquals(2, job.store().first("liveChats", r -> "储能的海外需求怎么看？".equals(r.get("content").getAsString())).get("type").getAsInt());
        job.app.tap("ll_check_list"); // the members: 李示例's raised hand is taken up (co-video)
        job.app.show("j20-members");
        assertTrue(job.shows("李示例"));
        job.type("edit_query", "李"); // the search keeps the members it names
        assertTrue(job.shows("李示例") && !job.shows("演示用户"));
        View audio = job.app.find("iv_local_audio"), search = job.app.find("edit_query"), close = job.app.find("iv_close");
        int[] a = new int[2], s = new int[2], c = new int[2]; // the header, one row: audio | search (the free width) | close
        audio.getLocationOnScreen(a);
        search.getLocationOnScreen(s);
        close.getLocationOnScreen(c);
        assertTrue(a[0] < s[0] && s[0] + search.getWidth() <= c[0] && search.getWidth() > search.getRootView().getWidth() / 2
                && Math.abs((a[1] + audio.getHeight() / 2) - (c[1] + close.getHeight() / 2)) <= 1 && Math.abs(a[1] - s[1]) < search.getHeight());
        assertTrue(((android.widget.ImageView) job.app.find("iv_more")).getDrawable() != null); // the row's more shows its picture
        int[] more = new int[2], name = new int[2]; // a member's row: its more at the end of its name's line, not under its company
        job.app.find("iv_more").getLocationOnScreen(more);
        job.app.find("tv_nickname").getLocationOnScreen(name);
        assertTrue(more[0] > name[0] && Math.abs(more[1] - name[1]) < 2 * job.app.find("tv_nickname").getHeight());
        job.app.tap("iv_more");
        assertTrue(job.app.find("tv_agree_hand_up").getRootView().getWidth() >= 280); // the member's card: 280dp, not its words' width
        View card = job.app.find("tv_agree_hand_up").getRootView(); // its role beside its name, not among the buttons
        assertEquals(card.findViewById(com.fenveto.R.id.tv_name).getTop(), card.findViewById(com.fenveto.R.id.tv_role_tag).getTop());
        job.app.tap("同意连麦");
        assertEquals(1, job.store().first("liveRoomUsers", r -> r.get("userId").getAsInt() == 2).get("coVideo").getAsInt());
        job.app.step("back");

        job.app.tap("fl_cell_out"); // the call-out list: call the number
        assertTrue(job.shows("钱客户"));
        int[] word = new int[2], count = new int[2], row = new int[2]; // its tabs: each word beside its count, above the rows
        job.app.find("tv_tab_one_2").getLocationOnScreen(word);
        job.app.find("tv_tab_one_num").getLocationOnScreen(count);
        job.app.find("tv_com_name").getLocationOnScreen(row);
        assertTrue(Math.abs(count[1] - word[1]) < job.app.find("tv_tab_one_2").getHeight() / 2 && count[0] > word[0] && count[1] < row[1]);
        View company = job.app.find("tv_com_name"); // a row: the company beside the person's name
        assertTrue(company.getLeft() > 0 && company.getTop() == ((android.view.ViewGroup) company.getParent()).getChildAt(0).getTop());
        job.app.tap("tv_edit");
        job.app.tap("cb_check_all");
        job.app.tap("tv_call");
        job.app.show("j20-called");
        assertTrue(job.shows("呼叫中"));
        assertEquals(1, job.store().byId("liveCallOuts", 1).get("callStatus").getAsInt());
        job.app.step("back");

        job.app.tap("iv_show_float_view"); // the floating window, in the FloatView that drags it
        assertEquals(View.VISIBLE, ((MeetControlFrag) job.main().currentFragment).rl_floatView.getVisibility());
        job.app.tap("文档"); // the room's slides: show one
        // the slides dialog's window is transparent: its layout gives the ground over the room's page
        assertTrue(((View) job.app.find("recycler_view_doc_list_2").getParent()).getBackground() != null);
        assertEquals(job.app.find("tv_close_dialog_2").getTop(), job.app.find("tv_show_doc").getTop()); // its actions on one bar, not one a line
        job.app.tap("储能产业图谱.pdf");
        job.app.tap("演示文档");
        JsonObject doc = job.store().byId("liveDocs", 2);
        assertEquals(1, doc.get("isShow").getAsInt());
    }

    @Test
    public void aChosenSlideIsLetGoByASecondTap() throws Exception {
        job.app.tap("tv_meeting_title");
        job.app.tap("ll_enter_control");
        job.app.tap("文档"); // the room's slides: one chosen, then tapped again
        job.app.tap("储能产业图谱.pdf");
        assertTrue(job.app.find("tv_show_doc").isEnabled());
        job.app.tap("储能产业图谱.pdf");
        assertFalse(job.app.find("tv_show_doc").isEnabled()); // none chosen, so none to show
    }

    @Test
    public void aCallerOffTheWhitelistIsListedForConfirmation() throws Exception {
        job.app.tap("tv_meeting_title");
        job.app.tap("ll_enter_control");
        job.app.tap("fl_cell_out"); // the call-out list: add a caller whose number no user has
        job.app.tap("添加参会人");
        job.type("et_add_out_call", "孙客户 13900000002 远景基金");
        job.app.tap("bt_identify");
        job.app.tap("tv_add_out_call");
        assertEquals("13900000002", job.text("tv_tel")); // the not-whitelisted dialog's row: the number to confirm
    }
}
