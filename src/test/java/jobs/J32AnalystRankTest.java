package jobs;

import android.view.View;
import android.widget.ImageView;

import com.fenveto.module.analysis.frag.AnalysisRankListFrag;
import com.fenveto.module.analysis.frag.InfluenceTabFrag;
import com.fenveto.module.analysis.frag.NewWealthTabFrag;
import com.fenveto.module.analysis.frag.ScoreTabFrag;
import com.fenveto.module.influence.fragment.AllInfluenceFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J32 the analyst influence ranking, and J33 the stock influence of the user reached from its own rank. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J32AnalystRankTest {

    StockJob job = new StockJob();

    @Before
    public void start() throws Exception {
        job.startLoggedIn();
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void influenceRankThenOwnStockInfluence() throws Exception {
        // The home page's people cell opens the ranking (HomePageInterestPeopleView).
        job.app.step("scroll:影响力榜");
        job.tap("影响力榜");
        job.app.show("j32-rank");
        assertTrue(job.main().currentFragment instanceof AnalysisRankListFrag);
        // The title bar's close, share and help are pictures side by side in one row, close at the left
        View close = job.app.find("iv_close"), share = job.app.find("iv_share"), help = job.app.find("iv_help");
        for (View v : new View[] {close, share, help}) {
            assertTrue(v instanceof ImageView && ((ImageView) v).getDrawable() != null && v.getHeight() > 0);
            assertEquals(close.getTop(), v.getTop());
        }
        assertTrue(close.getRight() <= share.getLeft() && share.getRight() <= help.getLeft());
        // The first company type (brokers) is chosen: its analysts by influence, the user third.
        assertTrue(job.shows("赵演示"));
        assertTrue(job.shows("李示例"));
        assertTrue(job.shows("NO.3"));
        InfluenceTabFrag influence = ((AnalysisRankListFrag) job.main().currentFragment).influenceTab;
        int[] org = new int[2], more = new int[2]; // 券商/能力/荣誉/更多 in one row
        influence.tv_research_institute.getLocationOnScreen(org);
        influence.tv_more.getLocationOnScreen(more);
        assertTrue(more[0] > org[0] && Math.abs(more[1] - org[1]) < influence.tv_more.getHeight());
        assertSame(job.app.find("赵演示>tv_value").getParent(), job.app.find("赵演示>影响力").getParent()); // the row's figure under its word
        assertTrue(job.app.find("赵演示>tv_focus").getLeft() > job.app.find("赵演示").getRight()); // a 影响力 row: its follow at the name's right, not stacked under it
        job.tap("tv_tab_1"); // 研值: the researchers by their value, under the head row (its filter panels start closed)
        assertTrue(job.shows("91.20"));
        assertSame(job.app.find("赵演示>text1").getParent(), job.app.find("赵演示>超额收益率").getParent()); // the best portfolio's figure after its word
        job.tap("tv_tab_3"); // the new-fortune tab's analysts
        // in sections by industry, each headed by its industry's mark (was "null）新能源"); 新能源 the last
        NewWealthTabFrag wealth = ((AnalysisRankListFrag) job.main().currentFragment).newWealthTab;
        assertEquals("A", wealth.rankList.get(0).getIndustryLetter());
        // B）医药生物 heads 周测试 (adapter position 3, after the head view and two 电子 rows), not a row early
        assertTrue(wealth.itemDecoration.isGroupStart(3) && !wealth.itemDecoration.isGroupStart(2));
        // 全市场/筛选 above 今年; the list takes the page (no empty panel over it); a row: head, then follow at its right
        assertTrue(wealth.industry_filter_view.getTop() < wealth.rl_time_sort.getTop());
        assertTrue(wealth.list_analysis.getHeight() > wealth.list_analysis.getRootView().getHeight() / 2);
        assertTrue(job.app.find("赵演示>tv_focus").getLeft() > job.app.find("赵演示>iv_head").getRight());
        job.app.step("scroll:王样本");
        assertTrue(job.shows("王样本"));
        job.tap("tv_tab_2"); // 业绩: its 全市场 (industry 1) lists every industry's analysts, with their returns
        job.app.show("j32-performance");
        assertTrue(job.shows("赵演示"));
        assertTrue(job.shows("李示例"));
        assertTrue(job.shows("+20.4%"));
        assertTrue(job.app.find("赵演示>ll_yield_rate").getLeft() > job.app.find("赵演示").getRight()); // a 业绩 row: its returns at the name's right, not stacked under it
        View list = job.app.find("list_analysis_2"); // the list takes the page, not a strip of one row
        assertTrue(list.getHeight() > list.getRootView().getHeight() / 3);
        assertTrue(job.shows("tv_rate_2: +11.3%")); // the user's own return, beside its label
        assertSame(job.app.find("tv_field_name_2").getParent(), job.app.find("tv_rate_2").getParent());
        assertTrue(job.app.find("tv_rate_2").getLeft() > job.app.find("tv_field_name_2").getLeft());
        job.tap("tv_tab_4");
        // 积分: 全市场/筛选 above its list, which takes the page (no blank band over it)
        ScoreTabFrag score = ((AnalysisRankListFrag) job.main().currentFragment).scoreTab;
        int[] strip = new int[2], rows = new int[2];
        score.industry_filter_view.getLocationOnScreen(strip);
        score.list_analysis.getLocationOnScreen(rows);
        assertTrue(strip[1] < rows[1] && score.list_analysis.getHeight() > score.list_analysis.getRootView().getHeight() / 2);
        // 今年/券商/更多/荣誉 stand in one row; a ranking row ends at its labels (no blank band of the 研值 tab's unbound views)
        int[] time = new int[2], honor = new int[2];
        score.rl_time_sort.getLocationOnScreen(time);
        score.tv_honor.getLocationOnScreen(honor);
        View item = job.app.find("赵演示>ll_item_root"), label = job.app.find("赵演示>tv_label");
        assertTrue(honor[0] > time[0] && honor[1] < time[1] + score.rl_time_sort.getHeight()
                && item.getHeight() - label.getBottom() < label.getHeight());
        int[] tag = new int[2], desc = new int[2], next = new int[2]; // 赵演示's tag right under its own row, set apart from 李示例's
        job.app.find("赵演示>tv_label_name").getLocationOnScreen(tag);
        job.app.find("赵演示>tv_desc").getLocationOnScreen(desc);
        job.app.find("李示例").getLocationOnScreen(next);
        assertTrue(tag[1] - desc[1] - job.app.find("赵演示>tv_desc").getHeight() < next[1] - tag[1] - job.app.find("赵演示>tv_label_name").getHeight());
        job.tap("rl_time_sort"); // 积分's time filter row holds its text (it had no size to touch)
        job.tap("tv_tab_0");

        // the user's pinned line: rank, name and the influence value with its word, in one row
        int[] nameAt = new int[2], valueAt = new int[2];
        job.app.find("ll_bottom>tv_user_name").getLocationOnScreen(nameAt);
        job.app.find("tv_influence_value").getLocationOnScreen(valueAt);
        assertTrue(job.app.find("影响力：").getParent() == job.app.find("rl_influence_value").getParent()
                && valueAt[0] > nameAt[0] && Math.abs(valueAt[1] - nameAt[1]) < job.app.find("ll_bottom").getHeight());
        // the user's influence row holds its value (it was a blank strip away from it)
        assertSame(job.app.find("rl_influence_value"), job.app.find("tv_influence_value").getParent());
        job.tap("rl_influence_value");
        job.app.show("j33-influence");
        assertTrue(job.main().currentFragment instanceof AllInfluenceFrag);
        assertTrue(job.shows("示例电子"));
        assertTrue(job.shows("测试光伏"));
        // 影响力 heads its column of figures, and the user's total says what it is
        int[] head = new int[2], fig = new int[2];
        View sortHead = job.app.find("tv_sort_influence"), value = job.app.find("示例电子>tv_index");
        sortHead.getLocationOnScreen(head);
        value.getLocationOnScreen(fig);
        assertTrue(Math.abs(head[0] + sortHead.getWidth() / 2 - fig[0] - value.getWidth() / 2) <= 2 && job.shows("影响力总值："));
    }

    @Test
    public void aFailedTimeListShowsTheRetryThatLoadsTheValueRank() throws Exception {
        job.app.server.route("analyst/getTimeTypeList", r -> server.StandInServer.fail("系统繁忙"));
        job.app.step("scroll:影响力榜");
        job.tap("影响力榜");
        job.tap("tv_tab_1"); // 研值: its failed time list is told (the page stayed blank), and the retry loads the list
        job.tap("ll_error_internet");
        assertTrue(job.shows("91.20"));
    }
}
