package jobs;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveto.module.community_module.frag.ViewPointDetailFrag;
import com.fenveto.module.research.ResearchMainFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.Manifest;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J13: the research tab's viewpoint feed lists the store's viewpoints; a like and a comment reach
 * the store; back leaves the detail, and the author deletes their own viewpoint from its menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J13ViewpointsTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(data -> { // the newest viewpoint is the demo user's own
            JsonObject own = data.getAsJsonArray("viewPoints").get(0).getAsJsonObject().deepCopy();
            own.addProperty("id", 11);
            own.addProperty("uid", 1);
            own.addProperty("content", "机器人产业链订单放量，关注减速器。");
            own.addProperty("createTime", "2026-12-14 09:00:00");
            own.addProperty("reviewStatus", 2); // returned to its author, who may edit it
            data.getAsJsonArray("viewPoints").add(own);
            JsonObject deep = data.getAsJsonArray("viewPoints").get(1).getAsJsonObject(); // the deep one, also the user's, returned
            deep.addProperty("uid", 1);
            deep.addProperty("reviewStatus", 2);
        });
        job.logIn("demo", "demo123");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void feedDetailLikeAndComment() throws Exception {
        job.tap(job.main().bottomFragment.researchTab);
        assertTrue(job.main().currentFragment instanceof ResearchMainFrag);
        job.app.tap("观点");
        job.app.show("j13-feed");
        assertTrue(job.shows("机器人产业链订单放量，关注减速器。")); // the newest of the store's four
        RecyclerView list = (RecyclerView) job.app.find("custom_recycler_view");
        assertEquals(4, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("目标价", job.text("tv_target_price_label")); // the deep viewpoint's figures say what they are
        assertEquals("28.5", job.text("tv_target_price")); // and are its own, its stock's target price
        assertTrue(job.app.find("tv_new").getWidth() > 0 && job.app.find("ll_new").getLeft() > job.app.find("ll_attend").getRight()); // sort chips stand apart, their words not run together

        job.app.tap("t_content");
        job.app.show("j13-detail");
        assertTrue(job.main().currentFragment instanceof ViewPointDetailFrag);
        job.main().getAssets().open("pointContent.html").close(); // the page its text is shown in
        job.app.tap("rl_bottom_praise");
        assertEquals(4, job.store().byId("viewPoints", 11).get("favCount").getAsInt());
        assertEquals(1, job.store().find("pointFavs", r -> r.get("pointId").getAsInt() == 11).size());
        assertTrue(job.shows("tv_praise_count: 4")); // the page's own like count, not the cell's hidden one

        job.app.tap("tv_open_input");
        // the input sits in a transparent bottom dialog, over the tab bar: its row gives the ground
        assertNotNull(((android.view.View) job.app.find("edit_comment").getParent()).getBackground());
        job.app.tap("tv_send"); // nothing typed: the dialog's own check
        assertEquals("内容不能为空", job.toast());
        job.type("edit_comment", "减速器国产替代加速。");
        job.app.tap("tv_send");
        List<JsonObject> mine = job.store().find("pointComments", r -> r.get("pointId").getAsInt() == 11 && r.get("uid").getAsInt() == 1);
        assertEquals(1, mine.size());
        assertEquals("减速器国产替代加速。", mine.get(0).get("content").getAsString());
        assertTrue(job.shows("减速器国产替代加速。")); // the comment's row under the viewpoint
        int[] author = new int[2], comment = new int[2]; // the row reads as one record: its author above its text
        job.app.find("text_user_name").getLocationOnScreen(author);
        job.app.find("text_content").getLocationOnScreen(comment);
        assertTrue(author[1] < comment[1]);
        assertTrue(job.shows("tv_comment_count: (1)")); // the comment tab's count

        job.app.step("back"); // the back key closes the detail
        assertTrue(job.main().currentFragment instanceof ResearchMainFrag);

        job.app.tap("t_content");
        assertTrue(job.main().currentFragment instanceof ViewPointDetailFrag);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // the system's dialog
        job.app.tap("iv_function"); // the author's menu: delete
        assertEquals("删除", job.text("tv_confirm")); // the entry that deletes says so (it read 确定)
        job.app.tap("tv_close"); // 编辑: the editor opens with the point's text, and publishing changes it
        assertEquals("机器人产业链订单放量，关注减速器。", job.text("et_content"));
        job.type("et_content", "机器人产业链订单放量，关注丝杠。");
        job.app.tap("发布");
        assertEquals("机器人产业链订单放量，关注丝杠。", job.store().byId("viewPoints", 11).get("content").getAsString());
        job.app.tap("iv_function");
        job.app.tap("tv_confirm");
        job.app.tap("确定");
        assertNull(job.store().byId("viewPoints", 11));
        assertTrue(job.main().currentFragment instanceof ResearchMainFrag);

        // 编辑 on the own returned deep viewpoint: its 周期, 事件 and 公司 pickers offer the config's entries, its own marked
        job.app.step("scroll:tv_target_price");
        job.app.tap("tv_target_price>t_content");
        job.app.tap("变更记录"); // a change note's target from -> to on one line
        int[] from = new int[2], to = new int[2];
        job.app.find("tv_price_fl").getLocationOnScreen(from);
        job.app.find("tv_target_fl").getLocationOnScreen(to);
        assertEquals(from[1], to[1]);
        job.app.tap("iv_function");
        job.app.tap("tv_close");
        int[] title = new int[2], cycle = new int[2]; // the editor's title bar on top, above its fields
        job.app.find("tv_title").getLocationOnScreen(title);
        job.app.find("tv_time_cycle").getLocationOnScreen(cycle);
        assertTrue(title[1] < cycle[1]);
        job.app.tap("tv_time_cycle");
        RecyclerView cycles = (RecyclerView) job.app.find("rv_industry_rank");
        android.widget.TextView own = (android.widget.TextView) cycles.getChildAt(1);
        assertEquals("3-6月", own.getText().toString());
        assertEquals(job.main().getColor(com.fenveto.R.color.color_ec2424_new), own.getCurrentTextColor());
        assertTrue(app.parser.AppUtils2.eventTypes.get(2).isSelect() && app.parser.AppUtils2.companyConditions.get(0).isSelect());
    }

    @Test
    public void stockTagEndingAViewpointIsALink() throws Exception {
        JsonObject own = job.store().byId("viewPoints", 11); // the newest ends with its stock's tag
        own.addProperty("content", "机器人产业链订单放量，关注$测试光伏(300004)$");
        own.add("innerCodes", com.google.gson.JsonParser.parseString("[1004]"));
        job.tap(job.main().bottomFragment.researchTab);
        job.app.tap("观点");
        android.text.Spanned text = (android.text.Spanned) ((android.widget.TextView) job.app.find("t_content")).getText();
        int tag = text.toString().indexOf("$测试光伏(300004)$");
        assertTrue(tag > 0);
        assertEquals(1, text.getSpans(tag, tag + 1, android.text.style.ClickableSpan.class).length); // it opens the stock
    }

    /** A refused change-note load ends its skeleton in the error view and says why. */
    @Test
    public void refusedChangeNotesShowTheError() throws Exception {
        job.app.server.route("app/point/getPointHistoryList", r -> server.StandInServer.fail("系统繁忙"));
        job.tap(job.main().bottomFragment.researchTab);
        job.app.tap("观点");
        job.app.tap("t_content");
        job.app.tap("变更记录");
        assertEquals("系统繁忙", job.toast());
        assertEquals(android.view.View.VISIBLE, ((ViewPointDetailFrag) job.main().currentFragment).changeNoteFrag.loading_view.ll_error_internet.getVisibility());
    }
}
