package jobs;

import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.List;

import app.chat.AiQueryFragment;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J61: home -> AI assistant: a typed or suggested question is answered by the stream from the stored reports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J61AiChatTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
        job.app.tap("iv_ai");
        assertTrue(job.main().currentFragment instanceof AiQueryFragment);
    }

    @After
    public void stop() {
        job.stop();
    }

    boolean waitFor(String text) {
        for (int i = 0; i < 40 && !job.shows(text); i++) {
            job.app.step("wait:0.25");
        }
        return job.shows(text);
    }

    @Test
    public void questionIsAnsweredFromStoredReports() throws Exception {
        job.type("inputField", "芯片业务怎么样");
        job.app.tap("sendIcon");
        assertTrue(waitFor("根据1篇相关资料"));
        assertTrue(job.shows("示例电子：芯片业务稳步增长"));
        job.app.tap("复制"); // the answer's copy (as 详情, 重新生成) has its word and a size to touch
        assertEquals("已复制", job.toast());
        List<JsonObject> chats = job.store().find("aiChats", r -> "answer".equals(Store.str(r, "type")));
        assertEquals(1, chats.size());
        assertTrue(Store.str(chats.get(0), "content").contains("芯片业务稳步增长"));
        assertEquals("芯片业务怎么样", Store.str(job.store().byId("aiConversations",
                Store.str(chats.get(0), "conversationId")), "name"));
    }

    @Test
    public void questionWithoutMatchSaysSo() throws Exception {
        job.type("inputField", "天气如何");
        job.app.tap("sendIcon");
        assertTrue(waitFor("没有找到与“天气如何”相关的资料"));
        // reopened after a deep-think chat, it shows none of that chat's reasoning
        job.app.tap("shareButton");
        job.app.tap("titleText");
        job.app.tap("toolbarLayout");
        job.type("inputField", "芯片业务怎么样");
        job.app.tap("sendIcon");
        assertTrue(waitFor("的关键词，找到"));
        job.app.tap("shareButton");
        job.app.tap("天气如何");
        assertTrue(waitFor("没有找到与“天气如何”相关的资料") && !job.shows("的关键词，找到"));
    }

    /** A new chat offers the stored templates; a tap puts one into the box; deep-think shows the reasoning. */
    @Test
    public void templateAskedWithDeepThink() throws Exception {
        assertTrue(job.shows("芯片行业最近有哪些研报？"));
        job.app.tap("示例电子的业绩怎么样？");
        assertEquals("示例电子的业绩怎么样？", job.text("inputField"));
        job.app.tap("toolbarLayout");
        job.app.tap("sendIcon");
        assertTrue(waitFor("的关键词，找到"));
        // the answer's wrapped lines show under the reasoning down to its foot, not pushed off the list by blank rows
        assertTrue(waitFor("回答完毕") && job.app.find("示例投研助手回答完毕").getGlobalVisibleRect(new android.graphics.Rect()));
        assertFalse(job.shows("芯片行业最近有哪些研报？"));
    }

    /** The history lists the chat: renamed (held down, 重命名), opened by a tap after a new chat, deleted. */
    @Test
    public void historyRenamedOpenedDeleted() throws Exception {
        job.type("inputField", "芯片业务怎么样");
        job.app.tap("sendIcon");
        assertTrue(waitFor("根据1篇相关资料"));
        job.app.tap("shareButton");
        job.app.step("longpress:rootLayout");
        job.app.tap("renameView");
        assertEquals("请输入名称", String.valueOf(((android.widget.TextView) job.app.find("inputField")).getHint()));
        assertTrue(job.app.find("inputField").getRootView().getWidth() > 250); // the window is wide enough for its words
        // the rename dialog's window is transparent (dialog4): its layout gives the ground over the chat
        assertTrue(((android.view.View) job.app.find("confirmButton").getParent()).getBackground() != null);
        job.type("inputField", "芯片调研"); // the rename dialog's box, on top
        job.app.tap("confirmButton");
        assertEquals("芯片调研", job.text("historyNameView"));
        assertEquals("芯片调研", Store.str(job.store().find("aiConversations", null).get(0), "name"));

        job.app.tap("titleText"); // a new chat: the templates again
        assertFalse(job.shows("根据1篇相关资料"));
        job.app.tap("shareButton");
        job.app.tap("rootLayout");
        assertTrue(job.shows("根据1篇相关资料"));

        job.app.tap("shareButton");
        job.app.step("longpress:rootLayout");
        job.app.tap("deleteView");
        job.app.tap("确定");
        assertEquals("删除成功", job.toast());
        assertFalse(job.shows("芯片调研"));
        assertTrue(job.store().find("aiConversations", null).isEmpty());
    }

    /** The file icon picks a document; it is uploaded and the next question is answered from its text. */
    @Test
    public void questionOnPickedFile() throws Exception {
        J62AiSummaryTest.choose(job, "searchIcon", "储能调研.txt", "text/plain",
                "光伏组件价格企稳。储能订单排产饱满。\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("储能调研.txt", job.text("hintText"));
        job.type("inputField", "储能订单如何");
        job.app.tap("sendIcon");
        assertTrue(waitFor("根据文件《储能调研.txt》"));
        assertTrue(job.shows("储能订单排产饱满。"));
        assertFalse(job.shows("光伏组件价格企稳。"));
        assertEquals("", job.text("hintText"));
    }

    /** The question asked on a picked file shows the file's name readably on its white row. */
    @Test
    public void pickedFileNameReadsUnderQuestion() throws Exception {
        J62AiSummaryTest.choose(job, "searchIcon", "储能调研.txt", "text/plain",
                "储能订单排产饱满。\n".getBytes(StandardCharsets.UTF_8));
        job.type("inputField", "储能订单如何");
        job.app.tap("sendIcon");
        assertTrue(waitFor("根据文件《储能调研.txt》"));
        assertTrue(Job.contrast((android.widget.TextView) job.app.find("储能调研.txt")) > 4.5f);
    }
}
