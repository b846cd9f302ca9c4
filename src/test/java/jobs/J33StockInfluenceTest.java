package jobs;

import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.influence.fragment.StockInfluenceFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J33 an author's influence on a stock, opened from the stock's influence ranking; the research invitation is stored once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J33StockInfluenceTest {

    StockJob job = new StockJob();

    @Before
    public void start() throws Exception {
        job.startLoggedIn();
        job.tap(job.main().bottomFragment.selfSelectTab);
        job.tap("新能源池");
        job.tap("测试光伏");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void authorsInfluenceAndInvitation() throws Exception {
        job.tap("王样本");
        job.app.show("j33-stock-influence");
        assertTrue(job.main().currentFragment instanceof StockInfluenceFrag);
        assertTrue(job.shows("王样本"));
        assertTrue(job.shows("测试光伏"));
        assertTrue(job.app.find("tv_focus").getLeft() > job.app.find("王样本").getRight()); // the author's head row: follow at the name's right, not stacked over it
        assertTrue(job.shows("新能源先锋个股收益排名：NO.1")); // the author's portfolio holding the stock
        assertTrue(job.shows("光伏龙头盈利拐点已现")); // the author's writing on it

        job.tap("tv_reservation");
        assertEquals("调研邀约已送达，请耐心等待对方答复", job.toast());
        assertEquals(1, job.store().find("influenceSubscribes", r -> "1".equals(Store.str(r, "userId"))
                && "3".equals(Store.str(r, "authorId")) && "1004".equals(Store.str(r, "innerCode"))).size());

        job.tap("tv_reservation");
        assertEquals("您已发出过调研邀约，请耐心等待对方答复", job.toast());
        assertEquals(1, job.store().list("influenceSubscribes").size());

        job.tap("持有组合：新能源先锋"); // the holding portfolio's row (ll_comb) opens it
        assertTrue(job.main().currentFragment instanceof GroupDetailNewFrag);
    }
}
