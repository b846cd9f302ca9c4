package jobs;

import com.fenveto.module.group.StockIndexDetailHomeFrag;
import com.google.gson.JsonObject;
import server.Store;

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

/** J29 a stock's detail with its quote, opened from a row of the self-selected list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J29StockDetailTest {

    StockJob job = new StockJob();

    @Before
    public void start() throws Exception {
        job.startLoggedIn();
        job.tap(job.main().bottomFragment.selfSelectTab);
        job.tap("自选股");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void rowOpensTheStockDetailWithItsQuote() throws Exception {
        job.tap("演示酒业");
        job.app.show("j29-stock-detail");
        assertTrue(job.main().currentFragment instanceof StockIndexDetailHomeFrag);
        assertTrue(job.shows("88.00"));
        assertTrue(job.shows("今开 86.90"));
        assertTrue(job.shows("最高 88.50"));
        // the 影响力榜 card of a stock no one has influence on says so, and the user's two figures carry their words
        assertTrue(job.shows("tv_no_data: 暂无影响力榜数据") && job.shows("我的排名：") && job.shows("我的影响力："));
        assertTrue(((android.widget.ImageView) job.app.find("iv_filter")).getDrawable() != null); // the filter shows its picture
        // 个股收益榜: a row reads rank, portfolio, then its figures on one line; the unchosen periods' ground is light under their words
        job.app.step("tap:个股收益榜");
        assertTrue(at("tv_rank")[0] < at("tv_comb_name")[0] && at("tv_yield_rate")[0] > at("tv_comb_name")[0] && at("tv_yield_rate")[1] < at("tv_comb_name")[1] + 3 * job.app.find("tv_comb_name").getHeight());
        assertTrue(android.graphics.Color.green(((android.graphics.drawable.ColorDrawable) job.app.find("tv_near_two_year").getBackground()).getColor()) > 0xE0);
        // 影响力榜 with someone's influence: rank, then name, then the figure under its word, on one line
        JsonObject influence = new JsonObject();
        influence.addProperty("innerCode", 1003);
        influence.addProperty("uid", 2);
        influence.addProperty("userName", "李示例");
        influence.addProperty("companyAbbr", "样本研究所");
        influence.addProperty("influence", 70);
        influence.addProperty("identityType", 1);
        job.store().insert("stockInfluences", influence);
        job.app.step("tap:影响力榜");
        assertTrue(at("tv_rank")[0] < at("tv_user_name")[0] && at("tv_effectiveness")[0] > at("tv_user_name")[0] && Math.abs(at("tv_effectiveness")[1] - at("tv_user_name")[1]) < 2 * job.app.find("tv_user_name").getHeight());
        // the 个股热度 | 持仓组合数 tabs side by side over their chart, which has a height to draw in
        assertTrue(Math.abs(at("tv_comb_position")[1] - at("tv_stock_hot")[1]) < 4 && at("tv_comb_position")[0] > at("tv_stock_hot")[0] && job.app.find("hot_chart").getHeight() > 0);
        // the time line holds a point each trading minute from 09:30 to the day's last record at 15:00
        com.fenveto.common.ctrl.CtrlTimeLineChartView chart = (com.fenveto.common.ctrl.CtrlTimeLineChartView) job.app.find("time_line_chart");
        assertEquals(241, chart.dataList.size());

        // the K-line screen, an activity of its own, opens on the day bars; back returns to the detail
        JsonObject quote = job.store().first("stocks", r -> "1003".equals(Store.str(r, "innerCode")));
        quote.addProperty("zd", -1.2); // a fall by the time the K-line screen asks: its percent keeps one "-"
        quote.addProperty("zdf", -0.0138);
        job.app.step("tap:kline");
        job.app.follow();
        assertTrue(job.shows("tab_day_k_line_text: 日K"));
        assertTrue(job.shows("change_view: (-1.38%)"));
        // the screen turns as its manifest entry asks, and the week and month bars load as the day's do
        assertEquals(android.content.res.Configuration.ORIENTATION_LANDSCAPE, job.app.find("chart_pager").getResources().getConfiguration().orientation);
        assertFalse(job.shows("加载失败，点击重试"));
        assertEquals(5, ((com.fenveto.common.ctrl.CtrlKLineChartViewWithHistogram) job.app.find("kline_chart_first")).dataList.size());
        // the 分时 page's 买卖五档 reads the order book of the stock's stored quote: 卖1 88.01
        job.app.step("tap:tab_time_line");
        assertTrue(job.shows("fiveStock_price: 88.01"));
        job.app.step("back");
        job.app.follow();
        assertTrue(job.shows("今开 86.90"));
        // the ranking's 查看更多: the user's own line under the list reads rank, then the influence under its word, on one line
        job.app.step("scroll:click_more");
        job.app.step("tap:click_more");
        assertTrue(Math.abs(at("tv_my_rank")[1] - at("tv_influence_value")[1]) < 2 * job.app.find("tv_my_rank").getHeight() && at("tv_influence_value")[0] > at("tv_my_rank")[0]);
        // its 个股收益榜: the user's own portfolio holding the stock at 25 (percent of the portfolio) reads 当前仓位 25%
        JsonObject holding = new JsonObject();
        holding.addProperty("combId", 1);
        holding.addProperty("innerCode", 1003);
        holding.addProperty("endPosition", 25);
        holding.addProperty("yieldRate", 5.0);
        job.store().insert("combPositions", holding);
        job.app.step("tap:个股收益榜");
        assertTrue(job.shows("tv_current_position: 25%"));
    }

    @Test
    public void holdingTheTimeLineTellsTheChangeFromTheLastClose() throws Exception {
        job.store().first("stocks", r -> "1003".equals(Store.str(r, "innerCode"))).addProperty("zd", 8.0); // last close 80.00
        job.tap("演示酒业");
        job.app.step("tap:kline");
        job.app.follow();
        job.app.step("tap:tab_time_line");
        job.app.step("longpress:time_line_chart"); // the row shown while held: the point's price and its change
        com.fenveto.module.selfstock.fragment.SelfStockKLineHorizontalScreenActivity kline =
                (com.fenveto.module.selfstock.fragment.SelfStockKLineHorizontalScreenActivity) job.app.started.get(job.app.started.size() - 1).get();
        double price = Double.parseDouble(kline.timeLinePressedRateView.getText().toString());
        assertEquals(String.format("+%.2f%%", (price - 80) / 80 * 100), kline.timeLinePressedVolumeView.getText().toString());
    }

    @Test
    public void theTimeLinesLastPointKeepsPulsing() throws Exception {
        job.tap("演示酒业");
        com.fenveto.common.ctrl.CtrlTimeLineChartArea line = ((com.fenveto.common.ctrl.CtrlTimeLineChartView) job.app.find("time_line_chart")).chartArea;
        java.util.Set<Integer> alphas = new java.util.HashSet<>();
        for (int i = 0; i < 5; i++) {
            alphas.add(line.pulseAlpha);
            com.fenveto.StartApp.settle(100);
        }
        assertTrue(alphas.size() >= 3);
    }

    @Test
    public void holdingTheKLineOfAStockWithNoBarsKeepsTheScreen() throws Exception {
        job.store().remove("stockChartData", r -> "1003".equals(Store.str(r, "innerCode")));
        job.tap("演示酒业");
        job.app.step("tap:kline");
        job.app.follow();
        job.app.step("longpress:kline_chart_first");
        assertTrue(job.shows("tab_day_k_line_text: 日K"));
    }

    @Test
    public void incomeRankHeadNamesTheChosenBand() throws Exception {
        job.tap("演示酒业");
        job.app.step("tap:个股收益榜");
        assertEquals("个股区间\n收 益 额", job.text("tv_max_income")); // the list opens on interval income (band 1), its head says so
    }

    @Test
    public void aRefusedPublicSwitchIsToldAndTheRowsReload() throws Exception {
        JsonObject holding = new JsonObject(); // the user's own portfolio holds the stock, with its logic: its row has the public switch
        holding.addProperty("combId", 1);
        holding.addProperty("innerCode", 1003);
        holding.addProperty("endPosition", 25);
        holding.addProperty("orderDesc", "估值修复");
        job.store().insert("combPositions", holding);
        job.tap("演示酒业");
        job.app.step("tap:个股收益榜");
        // the holding is sold elsewhere, then the switch is flipped: the server refuses, the user is told, the rows are the server's again
        job.store().remove("combPositions", r -> "1".equals(Store.str(r, "combId")) && "1003".equals(Store.str(r, "innerCode")));
        job.app.step("scroll:tb_public");
        job.app.step("tap:tb_public");
        assertEquals("操作失败，请稍后重试！", job.toast());
        assertEquals(null, job.app.find("tb_public")); // the reloaded rows no longer hold the user's own
    }

    @Test
    public void aHeatAnswerThatIsNotJsonShowsTheChartsError() throws Exception {
        job.app.server.route("app/stock/getStockHotData", r -> {
            throw new server.StandInServer.RawAnswer("text/html", "<html>502</html>".getBytes());
        });
        job.tap("演示酒业");
        assertTrue(job.shows("今开 86.90") && job.shows("加载失败，点击重试"));
    }

    /** Where the named view (the first shown) stands on the screen. */
    private int[] at(String name) {
        int[] xy = new int[2];
        job.app.find(name).getLocationOnScreen(xy);
        return xy;
    }
}
