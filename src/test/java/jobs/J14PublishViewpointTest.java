package jobs;

import android.view.View;
import android.widget.ImageView;

import com.fenveto.module.community_module.frag.PublishDiscussFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * J14: the viewpoint tab's publish button opens the discussion editor; a meeting and a portfolio
 * are attached from their pickers; what is published is stored and listed with its attachments.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J14PublishViewpointTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.researchTab);
        job.app.tap("观点");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void publishedDiscussionIsStored() throws Exception {
        job.app.tap("t_content"); // someone else's viewpoint read first: the editor opens empty, not editing it
        job.app.step("back");
        job.app.tap("main_float_button");
        assertTrue(job.main().currentFragment instanceof PublishDiscussFrag);
        PublishDiscussFrag editor = (PublishDiscussFrag) job.main().currentFragment; // no photo card (its edit/delete) before a photo; the tools on one bar
        assertTrue(job.app.find("mTvPublishDiscuss") == null); // one 发布, the title bar's, not a bare second word under the input
        assertTrue(!editor.rl_position_photo.isShown() && job.app.find("tv_function_album").getTop() == job.app.find("tv_function_stock").getTop());
        job.app.tap("tv_function_activity"); // attach a meeting, found by its title
        assertTrue(job.app.find("et_search").getWidth() > 200); // the empty search keeps the page's width
        job.type("et_search", "消费");
        job.app.tap("meeting_title_tv_2");
        job.app.tap("tv_function_group"); // and one of the user's portfolios
        int[] name = new int[2], industry = new int[2], rate = new int[2]; // its row: name (industry) and rate on one line
        job.app.find("set_text").getLocationOnScreen(name);
        job.app.find("tv_industry_name_3").getLocationOnScreen(industry);
        job.app.find("tv_rate_2").getLocationOnScreen(rate);
        assertTrue(name[1] == industry[1] && name[1] == rate[1] && industry[0] > name[0] && rate[0] > industry[0]);
        job.app.tap("set_text");
        assertEquals(job.app.find("tv_group_name").getTop(), job.app.find("tv_industry_name").getTop()); // the card: the industry beside its name
        assertTrue(job.main().currentFragment instanceof PublishDiscussFrag);
        for (String[] card : new String[][] {{"layout_meeting", "iv_delete_meet"}, {"layout_group", "iv_delete_group"}}) {
            View delete = job.app.find(card[1]); // each attachment's remove: a picture at its card's end
            assertTrue(delete instanceof ImageView && ((ImageView) delete).getDrawable() != null);
            assertSame(job.app.find(card[0]), delete.getParent());
            assertTrue(delete.getRight() > job.app.find(card[0]).getWidth() / 2);
        }
        job.type("et_content", "白酒动销回暖，关注高端品牌。");
        job.app.tap("tv_publish_discuss");
        job.app.show("j14-published");

        List<JsonObject> mine = job.store().find("viewPoints", r -> r.get("uid").getAsInt() == 1);
        assertEquals(1, mine.size());
        assertEquals("白酒动销回暖，关注高端品牌。", mine.get(0).get("content").getAsString());
        assertEquals(2, mine.get(0).get("activityId").getAsInt());
        assertEquals(1, mine.get(0).get("combId").getAsInt());
        assertTrue(job.shows("消费复苏电话会")); // the feed shows the attachments
        assertTrue(job.shows("稳健成长一号"));
    }

    @Test
    public void removedAttachmentLeavesTheDraft() throws Exception {
        job.app.tap("main_float_button");
        job.app.tap("tv_function_activity"); // a meeting attached, then kept as a draft
        job.type("et_search", "消费");
        job.app.tap("meeting_title_tv_2");
        keepDraft();
        job.app.tap("main_float_button"); // the draft comes back with its meeting; it is removed
        assertTrue(job.shows("消费复苏电话会"));
        job.app.tap("iv_delete_meet");
        job.type("et_content", "只留文字");
        keepDraft();
        job.app.tap("main_float_button"); // the draft kept again has no meeting
        assertTrue(job.shows("只留文字") && !job.shows("消费复苏电话会"));
    }

    /** Back until the editor asks whether to keep its draft (a first back may only close the keyboard or a popup), then 保留. */
    void keepDraft() {
        for (int i = 0; i < 3 && !job.shows("是否保留此次编辑？"); i++) {
            job.app.step("back");
        }
        job.app.tap("保留");
    }
}
