package jobs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J43 tab 1's portfolio tab: the user's own and subscribed portfolios and portfolio groups. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J43SelfSelectedPortfoliosTest {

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
    public void ownAndSubscribedPortfolios() throws Exception {
        job.tap("组合");
        // 推荐: each section's title above its rows, a row's figure at its name's right
        android.view.View high = job.app.find("view_high_yield");
        int[] title = new int[2], name = new int[2], figure = new int[2];
        com.fenveto.StartApp.find(high, "tv_title", true).getLocationOnScreen(title);
        com.fenveto.StartApp.find(high, "tv_name", true).getLocationOnScreen(name);
        com.fenveto.StartApp.find(high, "tv_intention_value", true).getLocationOnScreen(figure);
        assertTrue(title[1] < name[1] && figure[0] > name[0] && Math.abs(figure[1] - name[1]) < 2 * job.app.find("tv_name").getHeight());
        assertTrue(at("电子")[0] > at("全市场")[0] && at("电子")[1] == at("全市场")[1]); // the industry chips side by side in one row
        job.tap("自选");
        job.app.show("j43-self-selected");
        assertTrue(job.shows("稳健成长一号"));
        assertTrue(job.shows("新能源先锋"));
        assertFalse(job.shows("医药价值"));
        // each block opens with its word: the user's own, the subscribed, the groups (as the pages their 更多 open are titled)
        StringBuilder heads = new StringBuilder();
        for (String block : new String[] {"view_my_comb", "view_my_sub_comb", "view_my_comb_group"}) {
            android.view.View first = ((android.view.ViewGroup) ((android.view.ViewGroup) job.app.find(block)).getChildAt(0)).getChildAt(0);
            heads.append(first instanceof android.widget.TextView ? ((android.widget.TextView) first).getText() : "-").append(' ');
        }
        assertEquals("我的组合 我订阅的组合 我的分组 ", heads.toString());
        // a portfolio's day excess rate in its name's row, at its right (not stacked under the name)
        assertTrue(at("tv_yield_rate")[0] > at("tv_cmb")[0] + job.app.find("tv_cmb").getWidth() && Math.abs(at("tv_yield_rate")[1] - at("tv_cmb")[1]) < job.app.find("tv_cmb").getHeight());
        assertTrue(at("tv_hot_Num")[0] >= at("myImageView")[0] + job.app.find("myImageView").getWidth()); // a group's figures beside its cover
        // the subscribed portfolios' 更多 reads its word and opens the full list
        android.widget.TextView more = (android.widget.TextView) com.fenveto.StartApp.find(job.app.find("view_my_sub_comb"), "more", true);
        assertEquals("更多", more.getText().toString());
        job.tap(more);
        assertTrue(job.main().currentFragment instanceof app.research.fragment.SimuCombListFragment);
    }

    /** Where the named view (the first found) stands on the screen. */
    private int[] at(String name) {
        int[] xy = new int[2];
        job.app.find(name).getLocationOnScreen(xy);
        return xy;
    }
}
