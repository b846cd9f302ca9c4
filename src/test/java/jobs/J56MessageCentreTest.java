package jobs;

import com.fenveto.module.message.MessageReceiver;
import com.fenveto.module.message.fragment.NewMessageMainFrag;
import com.fenveto.module.message.fragment.TabMessageFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.jpush.android.api.NotificationMessage;
import com.fenveto.StartApp;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J56: tapping a message-centre push opens the message centre with the user's chats; the click is logged. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J56MessageCentreTest {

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
    public void pushTapOpensMessageCentre() throws Exception {
        NotificationMessage push = new NotificationMessage();
        push.msgId = "push-77";
        push.notificationExtras = "{\"mt\":41,\"messageId\":77}";
        new MessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), push);
        StartApp.settle(3000);

        assertTrue(job.main().currentFragment instanceof NewMessageMainFrag);
        // the chat list loads on a pull-down of the message tab
        TabMessageFrag tab = (TabMessageFrag) ((NewMessageMainFrag) job.main().currentFragment)
                .getChildFragmentManager().getFragments().get(0);
        tab.refresh_layout.autoRefresh();
        StartApp.settle(3000);
        // demo's chats with their latest messages; another user's chat does not show
        assertTrue(job.shows("李示例"));
        assertTrue(job.shows("本周行业周报已发您邮箱"));
        assertTrue(job.shows("王样本"));
        assertFalse(job.shows("收到，谢谢"));

        JsonObject log = job.store().first("jpushActionLogs", r -> "push-77".equals(Store.str(r, "msgId")));
        assertNotNull(log);
        assertEquals("click", Store.str(log, "type"));
        assertEquals("77", Store.str(log, "messageId"));
        assertEquals("1", Store.str(log, "userId"));
    }
}
