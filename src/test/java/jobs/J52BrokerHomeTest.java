package jobs;

import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.MyCollectionFrag;
import com.fenveto.module.mine.fragment.MyOrderListFrag;
import com.fenveto.module.shenwan.OrgSalesHomePageFrag;
import com.fenveto.module.shenwan.frag.QuickVideoFrag;
import com.fenveto.module.shenwan.frag.VideoDetailListFrag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Store;
import com.google.gson.JsonObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J52: the provider of an order opens the broker's home page (meetings, analysts); Mine -> collections lists the collected short videos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J52BrokerHomeTest {

    Job job = new Job();

    void start(java.util.function.Consumer<com.google.gson.JsonObject> edit) throws Exception {
        job.start(edit);
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void brokerHomeShowsMeetingsAndAnalysts() throws Exception {
        start(data -> {
            JsonObject report = data.getAsJsonArray("reports").get(0).getAsJsonObject().deepCopy();
            report.addProperty("id", 99);
            report.addProperty("orgCode", 1001);
            report.addProperty("orgName", "华信研究所");
            data.getAsJsonArray("reports").add(report);
        });
        job.app.tap("我的订单");
        job.app.tap("华信研究所");
        assertTrue(job.main().currentFragment instanceof OrgSalesHomePageFrag);
        assertEquals("华信研究所", job.text("tv_org_name_2"));
        android.view.View page = job.main().getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        page.draw(new android.graphics.Canvas(shot));
        int[] head = new int[2];
        job.app.find("tv_visit_num_2").getLocationInWindow(head);
        assertTrue(android.graphics.Color.luminance(shot.getPixel(head[0] + 1, head[1] + 1)) > 0.6f); // the name and visits on a light ground, the logo's backdrop faint
        assertTrue(job.shows("华信年度策略电话会"));
        assertTrue(job.app.find("tv_meeting_title").getGlobalVisibleRect(new android.graphics.Rect())); // drawn on the screen
        assertTrue(job.shows("陈华信"));
        assertFalse(job.shows("东海宏观电话会"));

        job.app.tap("电话会议");
        assertTrue(job.shows("华信医药行业回放"));
        assertEquals("医药生物", ((OrgSalesHomePageFrag) job.main().currentFragment).industry_tel_select.industries.get(2).getIndustryName()); // the tab's industry strip offers the configured industries after 全部
        assertTrue(job.shows("医药生物")); // and so does the tab's own strip (TelMeetFrag), which the pinned one mirrors
        assertTrue(J51OrgHomeTest.sameLine(job.app.find("tv_org_name"), job.app.find("tv_start_time")) && J51OrgHomeTest.sameLine(job.app.find("tv_level_study"), job.app.find("tv_read"))); // a replay is one row: its org and time on a line, its level and views on the next
        assertTrue(J51OrgHomeTest.sameLine(job.app.find("tv_meeting_time"), job.app.find("tv_permission"))); // the live card's bottom line: time and permission
        android.view.View tag = job.app.find("item_text"), more = job.app.find("more_view");
        int[] c = new int[2], m = new int[2];
        tag.getLocationOnScreen(c);
        more.getLocationOnScreen(m);
        assertTrue(m[1] < c[1] + tag.getHeight() && c[1] < m[1] + more.getHeight() && ((android.view.View) tag.getParent()).getWidth() < page.getWidth() / 2); // one strip: chips of their own width, its 更多 at the end of their row

        // the analyst tab: the broker's teams with their analysts (the other broker's stay out)
        job.app.show("j52-broker-meetings"); // a drawn frame ends the tab strip's scroll, as on a screen
        // the industry chips (全部 and its more_view) stand above the meetings: none is drawn over the first row
        int[] row = new int[2];
        ((OrgSalesHomePageFrag) job.main().currentFragment).telMeetFrag.recycler_view_live.getChildAt(0).getLocationOnScreen(row);
        for (android.view.View chip : chips(job.main().currentFragment.getView(), new java.util.ArrayList<>())) {
            int[] at = new int[2];
            chip.getLocationOnScreen(at);
            assertTrue(at[1] + chip.getHeight() <= row[1]);
        }
        job.app.tap("研报"); // a report of the broker: its row below the tab's industry strip, author and date on one line
        android.view.View strip = job.app.find("industrySelect");
        strip.getLocationOnScreen(c);
        job.app.find("recycler_view_report").getLocationOnScreen(m);
        assertTrue(c[1] + strip.getHeight() <= m[1]);
        assertTrue(J51OrgHomeTest.sameLine(job.app.find("info_report"), job.app.find("info_date")));
        job.app.tap("分析师");
        assertTrue(job.shows("宋华信"));
        assertFalse(job.shows("赵演示"));

        job.app.step("back"); // back to the orders
        assertTrue(job.main().currentFragment instanceof MyOrderListFrag);
    }

    /** A tab of a code the app does not know stays out, and the tabs after it open their own pages. */
    @Test
    public void unknownTabLeavesLaterTabsInStep() throws Exception {
        start(data -> {
            JsonObject report = data.getAsJsonArray("reports").get(0).getAsJsonObject().deepCopy();
            report.addProperty("id", 99);
            report.addProperty("orgCode", 1001);
            report.addProperty("orgName", "华信研究所");
            data.getAsJsonArray("reports").add(report);
            for (com.google.gson.JsonElement org : data.getAsJsonArray("orgSalesIndexes")) {
                if (org.getAsJsonObject().get("companyCode").getAsInt() == 1001) {
                    com.google.gson.JsonArray tabs = new com.google.gson.JsonArray();
                    JsonObject unknown = new JsonObject();
                    unknown.addProperty("code", 9);
                    unknown.addProperty("typeName", "新栏目");
                    tabs.add(unknown);
                    tabs.addAll(org.getAsJsonObject().getAsJsonArray("tabs"));
                    org.getAsJsonObject().add("tabs", tabs);
                }
            }
        });
        job.app.tap("我的订单");
        job.app.tap("华信研究所");
        assertFalse(job.shows("新栏目"));
        job.app.tap("分析师");
        assertTrue(job.shows("宋华信"));
    }

    /** On the 组合 tab a third tap on a column header returns to the default order (by the day's return). */
    @Test
    public void thirdHeaderTapRestoresDefaultOrder() throws Exception {
        start(data -> {
            JsonObject report = data.getAsJsonArray("reports").get(0).getAsJsonObject().deepCopy();
            report.addProperty("id", 99);
            report.addProperty("orgCode", 1001);
            report.addProperty("orgName", "华信研究所");
            data.getAsJsonArray("reports").add(report);
            data.getAsJsonArray("combs").get(0).getAsJsonObject().addProperty("companyCode", 1001); // the broker's (the tab sends it as condition)
            JsonObject comb = data.getAsJsonArray("combs").get(0).getAsJsonObject().deepCopy(); // 稳健成长一号: mrsy 0.52, ljsy 18.6
            comb.addProperty("id", 5);
            comb.addProperty("zhmc", "长线一号");
            comb.addProperty("mrsy", 0.1);
            comb.addProperty("ljsy", 50);
            data.getAsJsonArray("combs").add(comb);
            JsonObject tab = new JsonObject();
            tab.addProperty("code", 2);
            tab.addProperty("typeName", "组合");
            data.getAsJsonArray("orgSalesIndexes").get(0).getAsJsonObject().getAsJsonArray("tabs").add(tab);
        });
        job.app.tap("我的订单");
        job.app.tap("华信研究所");
        job.app.tap("组合");
        java.util.List<com.fenveto.common.entity.SimulationCombInfo> rows = ((OrgSalesHomePageFrag) job.main().currentFragment).salesGroupFrag.combList;
        assertEquals("稳健成长一号", rows.get(0).getZhmc());
        for (int i = 0; i < 3; i++) { // descending, ascending, default
            job.app.tap("累计收益");
        }
        assertEquals("稳健成长一号", rows.get(0).getZhmc());
    }

    /** The shown industry chips (item_text) and their more_view under v. */
    static java.util.List<android.view.View> chips(android.view.View v, java.util.List<android.view.View> out) {
        if (v.isShown() && ("item_text".equals(com.fenveto.StartApp.idName(v)) || "more_view".equals(com.fenveto.StartApp.idName(v)))) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                chips(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void collectedVideoListedAndUncollected() throws Exception {
        start(null);
        job.app.step("scroll:tvMyActivity"); // below on Mine
        job.tap(((MineFrag) job.main().currentFragment).activityBtnView);
        job.app.tap("快视频");
        QuickVideoFrag videos = ((MyCollectionFrag) job.main().currentFragment).videoFrag;
        // the grid shows covers only: the user's one collected video (another user's stays out)
        assertEquals(1, videos.videoList.size());
        assertEquals("三分钟看懂半导体周期", videos.videoList.get(0).getTitle());

        job.tap(videos.recycler_view.getChildAt(0));
        assertTrue(job.main().currentFragment instanceof VideoDetailListFrag);
        job.app.tap("iv_collection");
        assertTrue(job.store().find("videoRecords", r -> "1".equals(Store.str(r, "userId"))
                && Store.num(r, "dataState", 0) == 1).isEmpty());
    }

    @Test
    public void paidVideoNotPlayedWithoutPaidOrder() throws Exception {
        // the collected video becomes one for the broker's paying clients; the user's order is only booked
        start(data -> data.getAsJsonArray("fastVideos").get(0).getAsJsonObject().addProperty("payFlag", 1));
        job.app.step("scroll:tvMyActivity"); // below on Mine
        job.tap(((MineFrag) job.main().currentFragment).activityBtnView);
        job.app.tap("快视频");
        job.tap(((MyCollectionFrag) job.main().currentFragment).videoFrag.recycler_view.getChildAt(0));
        job.tap(job.app.find("ll_video"));
        assertTrue(job.shows("该视频仅对指定用户开放，您暂无权限查看"));
    }
}
