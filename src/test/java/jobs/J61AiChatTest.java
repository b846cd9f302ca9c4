package jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.chat.AiQueryFragment;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J61: home -> AI assistant: a question is answered by the stream from the stored reports. */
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

    static EditText editText(View v) {
        if (v instanceof EditText && v.isShown()) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    boolean waitFor(String text) {
        for (int i = 0; i < 40 && !job.shows(text); i++) {
            job.app.step("wait:0.25");
        }
        return job.shows(text);
    }

    @Test
    public void questionIsAnsweredFromStoredReports() throws Exception {
        EditText input = editText(job.main().currentFragment.getView());
        assertNotNull(input);
        input.setText("芯片业务怎么样");
        job.app.tap("发送");
        assertTrue(waitFor("根据1篇相关资料"));
        assertTrue(job.shows("示例电子：芯片业务稳步增长"));
        List<JsonObject> chats = job.store().find("aiChats", r -> "answer".equals(Store.str(r, "type")));
        assertEquals(1, chats.size());
        assertTrue(Store.str(chats.get(0), "content").contains("芯片业务稳步增长"));
        assertEquals("芯片业务怎么样", Store.str(job.store().byId("aiConversations",
                Store.str(chats.get(0), "conversationId")), "name"));
    }

    @Test
    public void questionWithoutMatchSaysSo() throws Exception {
        EditText input = editText(job.main().currentFragment.getView());
        input.setText("天气如何");
        job.app.tap("发送");
        assertTrue(waitFor("没有找到与“天气如何”相关的资料"));
    }
}
