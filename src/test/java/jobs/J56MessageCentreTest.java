package jobs;

import com.fenveto.module.message.fragment.AssistantFrag;
import com.fenveto.module.message.fragment.NewMessageMainFrag;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.fenveto.StartApp;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J56: a message-centre push, delivered and tapped, opens the message centre with the user's chats, notices and trends; the click is logged. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J56MessageCentreTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(data -> { // a trade of 新能源先锋, the portfolio of 王样本 whom demo follows
            JsonObject order = new JsonObject();
            order.addProperty("id", 1);
            order.addProperty("combId", 3);
            order.addProperty("innerCode", 1004);
            order.addProperty("orderFlag", 1);
            order.addProperty("startPosition", 0.1);
            order.addProperty("endPosition", 0.25);
            order.addProperty("orderDesc", "光伏排产回升");
            order.addProperty("orderTime", "2026-12-14 14:00:00");
            JsonArray orders = new JsonArray();
            orders.add(order);
            data.add("combOrders", orders);
        });
        job.logIn("demo", "demo123");
    }

    /** A push of the given extras, delivered to the app's receivers and tapped (the start command's step). */
    void tapPush(String extras) {
        job.app.step("push:" + extras);
        StartApp.settle(1000);
    }

    /** A message-centre push, tapped. */
    NewMessageMainFrag openFromPush() {
        tapPush("{\"mt\":41,\"messageId\":77}");
        assertTrue(job.main().currentFragment instanceof NewMessageMainFrag);
        return (NewMessageMainFrag) job.main().currentFragment;
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void pushTapOpensMessageCentre() throws Exception {
        openFromPush();
        assertTrue(android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) ((android.view.View) job.app.find("ll_tab_new").getParent()).getBackground()).getColor()) < 0.5f); // the tab not chosen, 动态 in dddddd, reads on a dark bar
        android.widget.ImageView back = (android.widget.ImageView) job.app.find("rl_back");
        assertTrue(android.graphics.Color.luminance(((android.graphics.drawable.BitmapDrawable) back.getDrawable()).getBitmap().getPixel(0, 0)) - android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) ((android.view.View) back.getParent()).getBackground()).getColor()) > 0.5f); // the back stands apart from the bar
        // demo's chats, listed on opening, with their latest messages; another user's chat does not show
        assertTrue(job.shows("李示例"));
        android.view.View chatName = job.app.find("李示例"), chatCompany = job.app.find("李示例>tv_company");
        int[] at = new int[2], companyAt = new int[2];
        chatName.getLocationOnScreen(at);
        chatCompany.getLocationOnScreen(companyAt);
        assertTrue(companyAt[0] >= at[0] + chatName.getWidth() && Math.abs(companyAt[1] - at[1]) < chatName.getHeight()); // " | 样本研究所" follows the name on its line
        assertTrue(job.shows("本周行业周报已发您邮箱"));
        assertTrue(job.shows("王样本"));
        assertFalse(job.shows("收到，谢谢"));

        // the push logged as it arrived and as it was tapped
        assertNotNull(job.store().first("jpushActionLogs", r -> "push-1".equals(Store.str(r, "msgId"))
                && "arrive".equals(Store.str(r, "type"))));
        JsonObject log = job.store().first("jpushActionLogs", r -> "push-1".equals(Store.str(r, "msgId"))
                && "click".equals(Store.str(r, "type")));
        assertNotNull(log);
        assertEquals("77", Store.str(log, "messageId"));
        assertEquals("1", Store.str(log, "userId"));
    }

    /** The header's unread notice counts; a notice list, read once opened; the trends of the followed. */
    @Test
    public void noticesAndTrends() throws Exception {
        openFromPush();
        assertEquals("1", job.text("tv_comb_count")); // demo's unread portfolio notice
        assertEquals("1", job.text("tv_sub_count"));
        job.app.tap("rl_comb");
        assertTrue(job.main().currentFragment instanceof AssistantFrag);
        assertTrue(android.graphics.Color.luminance(Job.ground(job.main().getTitleBar().rootView)) < 0.5f); // its white title 组合通知 reads on a dark bar
        assertTrue(job.shows("组合调仓提醒"));
        assertTrue(job.shows("您关注的新能源先锋今日调仓"));
        assertFalse(job.shows("路演活动提醒")); // a meeting notice
        assertEquals(1, Store.num(job.store().byId("messageNotices", 1), "readFlag", 0));

        job.app.step("back");
        job.app.tap("动态"); // the trades of the portfolios demo follows
        assertTrue(job.shows("组合：新能源先锋"));
        assertTrue(job.shows("调仓理由：光伏排产回升"));
        assertTrue(job.shows("25.00%"));
        int[] name = new int[2], code = new int[2], end = new int[2]; // the stock's code and its 10.00% → 25.00% stand on its name's line
        job.app.find("tv_secu_name").getLocationOnScreen(name);
        job.app.find("tv_stock_num").getLocationOnScreen(code);
        job.app.find("tv_end_precent").getLocationOnScreen(end);
        assertTrue(code[0] > name[0] && end[0] > code[0] && Math.abs(code[1] - name[1]) + Math.abs(end[1] - name[1]) < job.app.find("tv_secu_name").getHeight());
    }

    /** A tapped push of a notice (here an authorisation request, mt 2) marks that notice read. */
    @Test
    public void pushOfNoticeMarksItRead() throws Exception {
        tapPush("{\"mt\":2,\"messageId\":2}");
        assertEquals(1, Store.num(job.store().byId("messageNotices", 2), "readFlag", 0));
        assertEquals(0, Store.num(job.store().byId("messageNotices", 4), "readFlag", 0));
    }
}
