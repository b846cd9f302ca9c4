package jobs;

import com.fenveto.module.find.MineFrag;
import com.fenveto.module.researchValue.frag.AllPushLorbeTroFrag;
import com.fenveto.module.researchValue.frag.MyResearchValueFrag;
import com.fenveto.module.researchValue.frag.PushStockDetailFrag;
import com.fenveto.module.researchValue.frag.ResearchValueRankTrendFrag;
import com.google.gson.JsonObject;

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

/** J50: Mine -> research value shows the user's value of the year and the best pushed stocks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J50ResearchValueTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void researchValueAndPushedStocksShown() throws Exception {
        job.app.tap("ll_yan_value");
        assertTrue(job.main().currentFragment instanceof MyResearchValueFrag);
        assertEquals("86.5", job.text("tv_my_research_value"));
        assertTrue(job.shows("-: 研值")); // the figure is named
        // the three parts of the value are named (the rank page's words: 超额收益、回撤控制、推票能力)
        android.view.View name = ((android.view.ViewGroup) job.app.find("tv_progress_back").getParent()).getChildAt(0);
        assertTrue(name instanceof android.widget.TextView && "回撤控制".equals(((android.widget.TextView) name).getText().toString()));
        // a part's bar is a share of its whole: 16.1 of 20, not past its end
        assertTrue(((com.fenveto.widget.HorizontalProgressBar) job.app.find("progress_back")).progress <= 100);
        assertTrue(job.shows("示例电子"));
        assertTrue(job.shows("样本医药"));
        // another user's pushed stock stays out
        assertFalse(job.shows("演示酒业"));
    }

    /** The value's trend of the year; an ongoing note (endTime "--") with the portfolio's orders of its stock. */
    @Test
    public void trendAndNoteDetail() throws Exception {
        job.app.tap("ll_yan_value");
        job.app.tap("ll_research_value");
        assertTrue(job.main().currentFragment instanceof ResearchValueRankTrendFrag);
        assertTrue(job.shows("全市场第12名"));
        job.app.step("back");
        JsonObject order = new JsonObject();
        order.addProperty("combId", 1);
        order.addProperty("innerCode", 1002);
        order.addProperty("orderFlag", 1);
        order.addProperty("startPosition", 0);
        order.addProperty("endPosition", 10);
        order.addProperty("orderDesc", "医保谈判落地，建仓");
        order.addProperty("orderTime", "2026-07-02 10:00:00");
        job.store().insert("combOrders", order);
        job.app.step("scroll:样本医药");
        job.app.tap("样本医药");
        assertTrue(job.main().currentFragment instanceof PushStockDetailFrag);
        assertTrue(job.shows("调仓理由：医保谈判落地，建仓"));
        assertFalse(job.shows("加载失败，点击重试")); // the ongoing note's K-line draws as the finished one's
    }

    /** Back from a pushed stock's detail: its K-line leaves the event bus with the page. */
    @Test
    public void closedNoteDetailLeavesNoChartOnTheBus() throws Exception {
        job.app.tap("ll_yan_value");
        job.app.step("scroll:样本医药");
        job.app.tap("样本医药");
        android.view.View chart = ((PushStockDetailFrag) job.main().currentFragment).kline_view;
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(chart));
        job.app.step("back");
        assertTrue(job.main().currentFragment instanceof MyResearchValueFrag);
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(chart));
    }

    @Test
    public void allPushedStockNotesListed() throws Exception {
        job.app.tap("ll_yan_value");
        job.app.tap("tv_all_push_stock");
        assertTrue(job.main().currentFragment instanceof AllPushLorbeTroFrag);
        // the ongoing tab loads first
        assertTrue(job.shows("样本医药"));
        assertTrue(job.shows("测试光伏"));
        assertFalse(job.shows("演示酒业"));
        assertEquals("3次", job.text("tv_push_count_2")); // the year's three pushes, not 0
        assertTrue(job.shows("-: 推荐次数") && job.shows("-: 胜率")); // the header's figures are named
        int[] name = new int[2], profit = new int[2]; // a note is one row: its stock, times and return side by side
        job.app.find("tv_all_stock_name").getLocationOnScreen(name);
        job.app.find("tv_profit_value").getLocationOnScreen(profit);
        assertTrue(profit[0] > name[0] && Math.abs(profit[1] - name[1]) < job.app.find("tv_all_stock_name").getHeight());
    }
}
