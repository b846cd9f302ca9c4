package jobs;

import com.fenveto.module.find.MineFrag;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J67: Mine -> my attraction: how many users read and follow each of my portfolios, and who. */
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
        });
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        job.app.step("scroll:tv_my_statistics"); // Mine's lower entries lie below the screen
        job.tap(((MineFrag) job.main().currentFragment).statisticsBtnView);
        assertTrue(job.main().currentFragment instanceof MineMyAttractionFragment);
    }

    @After
    public void stop() {
        job.stop();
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
        // the portfolio's readers, each with their reads
        job.app.tap("稳健成长一号");
        assertTrue(job.main().currentFragment instanceof MineGroupReadOrCareDetailFrag);
        assertTrue(job.shows("李示例"));
        assertTrue(job.shows("王样本"));
        job.app.step("back");
        job.app.step("back");

        job.app.tap("mine_my_attraction_care_group_layout");
        MineGroupReadedOrCaredFragment cared = (MineGroupReadedOrCaredFragment) job.main().currentFragment;
        assertEquals(1, cared.groupList.get(0).getNumber());
    }
}
