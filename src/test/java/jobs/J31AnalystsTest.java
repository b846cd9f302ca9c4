package jobs;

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

/** J31 the analysts tab of tab 1: the ones the user follows, and all researchers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J31AnalystsTest {

    StockJob job = new StockJob();

    @Before
    public void start() throws Exception {
        job.startLoggedIn();
        job.tap(job.main().bottomFragment.selfSelectTab);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void followedAnalystsThenAll() throws Exception {
        job.tap("分析师");
        job.app.show("j31-followed");
        assertTrue(job.shows("王样本"));
        assertFalse(job.shows("赵演示"));
        job.app.step("type:edit_query=王");
        job.tap("iv_close"); // clears the search: the followed analyst once
        assertEquals("", job.text("edit_query"));
        assertEquals(1, StartApp.texts().stream().filter(t -> t.contains("王样本")).count());

        // All researchers: the influence ranking of the first company type (brokers).
        job.tap("全部研究员");
        job.app.show("j31-all");
        assertTrue(job.shows("赵演示"));
        assertTrue(job.shows("李示例"));

        // Following the first of them (赵演示) adds them to the user's followed analysts.
        job.tap("+关注");
        assertEquals("关注成功", job.toast());
        assertEquals(1, job.store().find("follows", f -> "1".equals(Store.str(f, "userId")) && "4".equals(Store.str(f, "authorCode"))).size());
        int[] all = new int[2], filter = new int[2]; // 筛选 at the right of 全市场, in one row
        job.app.find("全市场").getLocationOnScreen(all);
        job.app.find("tv_filter").getLocationOnScreen(filter);
        assertTrue(filter[0] > all[0] && Math.abs(filter[1] - all[1]) < job.app.find("tv_filter").getHeight());
        job.tap("tv_filter"); // the sector pop-up lies over the list: its layout gives the ground
        assertNotNull(((android.view.View) job.app.find("tv_fold").getParent()).getBackground());
    }

    /** Two letters typed quickly (two page-0 loads at once): the followed analyst still shows once (AnalysisChildFrag). */
    @Test
    public void quickTypingShowsEachAnalystOnce() throws Exception {
        job.tap("分析师");
        android.widget.EditText query = (android.widget.EditText) job.app.find("edit_query");
        query.setText("王");
        query.setText("王样");
        StartApp.settle(1000);
        assertEquals(1, StartApp.texts().stream().filter(t -> t.contains("王样本")).count());
    }
}
