package jobs;

import com.fenveto.module.find.MineFrag;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.empower.cancel.MineGroupReadOrCareDetailFrag;
import app.empower.cancel.MineGroupReadedOrCaredFragment;
import app.empower.cancel.MineMyAttractionFragment;
import app.empower.cancel.MyOrderOrViewpointFragment;
import app.empower.cancel.OrderViewpointReadDetailFrag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J67: Mine -> my attraction: how many users read and follow each of my portfolios, and who; who read my viewpoint. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J67MyAttractionTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(data -> {
            // user 3 also follows demo's portfolio 1
            JsonObject follow = new JsonObject();
            follow.addProperty("id", 99);
            follow.addProperty("userId", 3);
            follow.addProperty("combId", 1);
            data.getAsJsonArray("combFollows").add(follow);
            // user 2's viewpoint 1 becomes demo's, read by user 3
            data.getAsJsonArray("viewPoints").get(0).getAsJsonObject().addProperty("uid", 1);
            JsonObject read = new JsonObject();
            read.addProperty("dataType", 2);
            read.addProperty("dataId", 1);
            read.addProperty("userId", 3);
            read.addProperty("readTime", "2026-12-14 15:05:00");
            JsonArray reads = new JsonArray();
            reads.add(read);
            data.add("contentReads", reads);
        });
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        job.app.step("scroll:tv_my_statistics"); // below on Mine
        job.tap(((MineFrag) job.main().currentFragment).statisticsBtnView);
        assertTrue(job.main().currentFragment instanceof MineMyAttractionFragment);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void myMeetingsWatchersAndAnOrderNoOneRead() throws Exception {
        job.app.tap("mine_my_attraction_my_activity_layout");
        job.app.tap("tv_activity_descs"); // demo hosts 消费复苏电话会; user 3 watched it
        assertTrue(job.shows("王样本"));
        int[] head = new int[2], week = new int[2]; // 近一周, on the header row beside 今日 and 累计, heads the week figures' column
        job.app.find("mine_group_week").getLocationOnScreen(head);
        job.app.find("tv_week_count").getLocationOnScreen(week);
        assertEquals(week[0], head[0]);
        job.app.step("back");
        job.app.step("back");
        JsonObject order = new JsonObject(); // a trade of demo's portfolio, its reason kept as orderDesc
        order.addProperty("combId", 1);
        order.addProperty("innerCode", 1001);
        order.addProperty("orderDesc", "估值回落，建仓");
        order.addProperty("orderTime", "2026-12-14 10:00:00");
        order.addProperty("endPosition", 25); // in percent, as the store keeps it
        job.store().insert("combOrders", order);
        job.app.tap("mine_my_attraction_research_layout");
        assertTrue(job.shows("示例电子") && job.shows("12-14 10:00") && job.shows("25.00%") && !job.shows("申请授权")); // my own order drawn: its stock, time and position, no asking leave to see it
        assertTrue(job.app.find("mEndPositionTxt").getLeft() > job.app.find("mStartPositionTxt").getRight()); // from → to on one line
        job.app.tap("估值回落，建仓");
        assertTrue(job.app.find("comb_read_detail_share_button").getHeight() > 0); // no readers: the header still has its size
    }

    @Test
    public void readersAndFollowersOfMyPortfolios() throws Exception {
        job.app.tap("mine_my_attraction_readed_group_layout");
        assertTrue(job.main().currentFragment instanceof MineGroupReadedOrCaredFragment);
        MineGroupReadedOrCaredFragment read = (MineGroupReadedOrCaredFragment) job.main().currentFragment;
        // only demo's own portfolio; two distinct readers in combReads
        assertEquals(1, read.groupList.size());
        assertEquals("稳健成长一号", read.groupList.get(0).getGroupName());
        assertEquals(2, read.groupList.get(0).getNumber());
        assertTrue(job.shows("稳健成长一号"));
        int[] name = new int[2], number = new int[2], head = new int[2]; // the count beside its portfolio, under 阅读人数
        job.app.find("tv_group_name").getLocationOnScreen(name);
        job.app.find("tv_number").getLocationOnScreen(number);
        job.app.find("title_text").getLocationOnScreen(head);
        assertTrue(Math.abs(number[1] - name[1]) < job.app.find("tv_group_name").getHeight() / 2 && number[0] + job.app.find("tv_number").getWidth() == head[0] + job.app.find("title_text").getWidth());
        // the portfolio's readers, each with their reads
        job.app.tap("稳健成长一号");
        assertTrue(job.main().currentFragment instanceof MineGroupReadOrCareDetailFrag);
        assertTrue(job.shows("李示例"));
        assertTrue(job.shows("王样本"));
        job.app.tap("mine_group_total_text_cell"); // 累计: most first
        job.app.tap("mine_group_total_text_cell"); // again: fewest first
        assertEquals("1", job.text("tv_total_count")); // 王样本's one read now heads the list
        job.app.step("back");
        job.app.step("back");

        job.app.tap("mine_my_attraction_care_group_layout");
        MineGroupReadedOrCaredFragment cared = (MineGroupReadedOrCaredFragment) job.main().currentFragment;
        assertEquals(1, cared.groupList.get(0).getNumber());
        job.app.step("back");

        // my viewpoints, and who read one: its reader list loads on entering
        job.app.tap("mine_my_attraction_alert_layout");
        assertTrue(job.main().currentFragment instanceof MyOrderOrViewpointFragment);
        job.app.tap("消费板块估值已回到合理区间，关注龙头。");
        assertTrue(job.main().currentFragment instanceof OrderViewpointReadDetailFrag);
        OrderViewpointReadDetailFrag readers = (OrderViewpointReadDetailFrag) job.main().currentFragment;
        assertEquals(1, readers.infoList.size());
        assertEquals("王样本", readers.infoList.get(0).getAuthorName());
        assertTrue(job.shows("2026/12/14 15:05"));
    }
}
