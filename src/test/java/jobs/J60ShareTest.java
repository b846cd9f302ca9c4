package jobs;


import com.fenveto.R;
import com.fenveto.StartApp;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.chat.detail.IdentityFilterListFrag;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J60: a report's detail (a ShareBaseActivity page) opens the share popup from its share button;
 * a report shares as a link only (no in-app contact option), and WeChat, not installed with the
 * stand-in SDK, is refused with the app's own message before any share link is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J60ShareTest {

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
    public void reportShareToWeChatIsRefused() throws Exception {
        job.tap(job.main().bottomFragment.researchTab);
        job.app.tap("研报");
        job.app.tap("测试光伏：盈利能力改善");
        assertTrue(job.main().currentFragment instanceof NewReportDetailFrag);
        job.app.tap("home_detail_share");
        job.app.tap("授权"); // the app sends the user to its system settings page
        job.app.step("grant:WRITE_EXTERNAL_STORAGE");
        job.app.tap("home_detail_share");

        assertNotNull(job.app.find("朋友圈"));
        assertNull(job.app.find("tv_cancel")); // 取消 shows only where it is given a listener (types 97, 86)
        assertNull(job.app.find("站内好友")); // type 3 (a report) has no in-app option
        job.app.tap("微信好友");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_support_wechat), job.toast());
        assertTrue(job.store().find("shareLinks", r -> true).isEmpty());
    }

    /** An order's read detail shares to 站内好友 -> 常用联系人 -> 关注: the people demo follows (王样本). */
    @Test
    public void inAppShareListsFollowedPeople() throws Exception {
        JsonObject order = new JsonObject(); // an order of demo's portfolio 1, read by 李示例
        order.addProperty("combId", 1);
        order.addProperty("innerCode", 1001);
        order.addProperty("content", "电子景气回升");
        order.addProperty("readNum", 1);
        job.store().insert("combOrders", order);
        JsonObject read = new JsonObject();
        read.addProperty("dataType", 1);
        read.addProperty("dataId", Store.str(order, "id"));
        read.addProperty("userId", 2);
        job.store().insert("contentReads", read);
        for (String step : ("tap:fragment_bottom_find_fm;scroll:tv_my_statistics;tap:tv_my_statistics;"
                + "tap:mine_my_attraction_research_layout;tap:mOrderVolTxt;tap:comb_read_detail_share_button;tap:授权;"
                + "grant:WRITE_EXTERNAL_STORAGE;tap:comb_read_detail_share_button;tap:站内好友;tap:常用联系人;tap:关注").split(";")) {
            job.app.step(step);
            if (step.equals("tap:mOrderVolTxt")) { // a reader's row: the read time on the line of the name, not under the org
                android.view.View name = job.app.find("tv_author_name"), date = job.app.find("tv_attention_date");
                int[] n = new int[2], d = new int[2];
                name.getLocationOnScreen(n);
                date.getLocationOnScreen(d);
                assertTrue(d[0] > n[0] && d[1] < n[1] + name.getHeight());
                assertTrue(job.app.find("阅读") != null && job.app.find("阅读").getParent() == job.app.find("comb_read_detail_count_tv").getParent()); // the read count with its word
            }
            if (step.equals("tap:常用联系人")) { // its search keeps the page's width when empty, not a stub
                assertTrue(job.app.find("search_text_edit").getWidth() > 200);
            }
            if (step.equals("tap:mine_my_attraction_research_layout")) {
                assertTrue(Job.contrast(job.main().getTitleBar().getTitleView()) > 4.5f); // 我的订单 reads on the blue bar
            }
        }
        StartApp.settle(2000);
        assertTrue(job.main().currentFragment instanceof IdentityFilterListFrag.AttentionListFrag);
        assertTrue(job.shows("王样本"));
        int[] all = new int[2], other = new int[2], team = new int[2]; // the tabs 团队 | 联系人 side by side, heading the lists they switch
        job.app.find("allStockRoot").getLocationOnScreen(all);
        job.app.find("otherStockRoot").getLocationOnScreen(other);
        job.app.find("teamList11").getLocationOnScreen(team);
        assertTrue(all[1] == other[1] && team[1] >= all[1] + job.app.find("allStockRoot").getHeight());
        assertFalse(job.shows("请先绑定手机号")); // demo logged in with a phone
    }
}
