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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13: the research tab's viewpoint feed lists the store's viewpoints; a like and a comment reach the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J13ViewpointsTest {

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
    public void feedDetailLikeAndComment() throws Exception {
        job.tap(job.main().bottomFragment.researchTab);
        assertTrue(job.main().currentFragment instanceof ResearchMainFrag);
        job.app.tap("观点");
        job.app.show("j13-feed");
        assertTrue(job.shows("存储芯片价格触底回升，周期拐点临近。")); // the newest of the store's three
        RecyclerView list = (RecyclerView) job.app.find("custom_recycler_view");
        assertEquals(3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        job.app.tap("t_content");
        job.app.show("j13-detail");
        assertTrue(job.main().currentFragment instanceof ViewPointDetailFrag);
        job.app.tap("rl_bottom_praise");
        assertEquals(3, job.store().byId("viewPoints", 3).get("favCount").getAsInt());
        assertEquals(1, job.store().find("pointFavs", r -> r.get("pointId").getAsInt() == 3).size());

        job.app.tap("tv_open_input");
        job.app.tap("tv_send"); // nothing typed: the dialog's own check
        assertEquals("内容不能为空", job.toast());
        job.type("edit_comment", "同意，关注存储龙头。");
        job.app.tap("tv_send");
        List<JsonObject> mine = job.store().find("pointComments", r -> r.get("pointId").getAsInt() == 3 && r.get("uid").getAsInt() == 1);
        assertEquals(1, mine.size());
        assertEquals("同意，关注存储龙头。", mine.get(0).get("content").getAsString());
    }
}
