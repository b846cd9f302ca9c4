package jobs;

import com.fenveto.module.group.GroupDetailNewFrag;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J38: a row of the portfolio list opens the portfolio's detail with what the store holds about it. */
public class J38PortfolioDetailTest extends PortfolioJobBase {

    @Override
    protected void prepare(com.google.gson.JsonObject data) {
        // one trade: 示例电子 from 12.5% to 30% of the portfolio (positions kept in percent)
        com.google.gson.JsonObject order = com.google.gson.JsonParser.parseString("{\"id\": 1, \"combId\": 1, \"innerCode\": 1001, "
                + "\"orderFlag\": 1, \"orderValue\": 175000, \"startPosition\": 12.5, \"endPosition\": 30, "
                + "\"orderDesc\": \"芯片国产替代加速，加仓\", \"orderTime\": \"2026-10-10 10:00:00\"}").getAsJsonObject();
        com.google.gson.JsonArray orders = new com.google.gson.JsonArray();
        orders.add(order);
        data.add("combOrders", orders);
    }

    @Test
    public void rowOpensDetailFromStore() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        assertTrue(page() instanceof GroupDetailNewFrag);
        assertEquals(1L, ((GroupDetailNewFrag) page()).combId);
        assertTrue(shows("稳健成长一号：示例组合说明"));
        assertTrue(shows("演示用户"));
        assertTrue(shows("+18.60%")); // total return, read as a fraction
        // the 收益 tab: the returns chart has its height, the period tabs their words, the legend names the benchmark's value
        assertTrue(app.find("line_chart_area").getHeight() > 0);
        assertEquals("本季度", job.text("current_season_tv"));
        assertEquals("沪深300", job.text("tv_index_two"));
        assertEquals("夏普比率 6.87", job.text("tv_sharpe_ratio")); // from its yield curve, as the ranking has it
        // the tabs' figures from the store: allocation by industry and cash, returns by period, holdings' contributions
        assertTrue(shows("现金"));
        assertTrue(shows("50.00%"));
        assertTrue(shows("成立以来"));
        assertTrue(shows("+3.75%")); // 示例电子: 30% held x 12.5% return
        assertTrue(shows("12.50%")); // the trade's positions, read as fractions
        assertTrue(shows("芯片国产替代加速，加仓"));
        // the holdings' sort header: 仓位 holds its sort icon, and a tap sorts by it
        app.step("scroll:rl_sort_hold");
        assertEquals(((android.view.ViewGroup) app.find("rl_sort_hold")).getChildAt(1), app.find("iv_sort_hold"));
        app.tap("rl_sort_hold");
        assertEquals("sort_low_svg", com.fenveto.StartApp.picture(app.find("iv_sort_hold")));
        app.show("j38-sorted");
        app.step("scroll:tv_report_more"); // the attribution report scrolls down to its 返回
        app.tap("tv_report_more");
        assertEquals("+6.75%", job.text("tv_actual_yield_rate")); // the report's trade block: 30% x 12.5% + 20% x 15%
        app.step("scroll:btn_back");
        app.tap("btn_back");
        assertTrue(page() instanceof GroupDetailNewFrag);
        assertTrue(((android.widget.ImageView) app.find("iv_back")).getDrawable() != null); // a back to see
        app.step("scroll:view_near_by"); // the header folds: the title bar stays above the tabs
        int[] bar = new int[2], tabs = new int[2];
        app.find("rl_title").getLocationOnScreen(bar);
        app.find("indicator").getLocationOnScreen(tabs);
        assertTrue(bar[1] + app.find("rl_title").getHeight() <= tabs[1]);
    }

    @Test
    public void reportMailedForPoints() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        app.step("scroll:tv_report_more");
        app.tap("tv_report_more");
        app.step("scroll:click_view_5");
        app.tap("click_view_5");
        app.tap("tv_sure_2"); // EquityDialog's 确定: the report mailed for the portfolio's 10 points
        assertTrue(shows("请到您的注册邮箱demo@example.com查收"));
    }

    @Test
    public void urgeAnothersPortfolio() throws Exception {
        startLoggedIn();
        app.step("scroll:消费精选");
        app.tap("消费精选");
        app.step("scroll:tv_update");
        app.tap("tv_update");
        assertEquals("已提醒作者更新组合", job.toast());
    }

    @Test
    public void profitAnalysisOfHoldings() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        app.step("scroll:detail_position_tv");
        app.tap("detail_position_tv");
        app.step("scroll:tv_profit_analysis");
        app.tap("tv_profit_analysis");
        assertEquals("6.75", job.text("tv_total_yield")); // 万: 3.75 + 3.00, of the portfolio's 1,000,000
    }

    @Test
    public void holdingsCourse() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        app.step("scroll:company_text");
        app.tap("company_text");
        assertTrue(shows("示例电子持仓历程"));
        assertTrue(shows("调仓理由：芯片国产替代加速，加仓")); // its trades, from the same list route as a pushed stock's
    }

    /** 调仓记录 -> a stock: its trades in the portfolio; a card's trend row: the portfolio's trends, both from combOrders. */
    @Test
    public void tradesOfAStockAndCardTrends() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        app.step("scroll:combEntryView");
        app.tap("combEntryView");
        app.tap("ll_search");
        app.step("type:edit_query=示例");
        app.tap("tv_secu_name");
        assertTrue(page() instanceof app.research.fragment.GroupTransferPositionTrajectoryFrag);
        assertTrue(shows("调仓理由：芯片国产替代加速，加仓"));
        int[] date = new int[2], from = new int[2]; // a trade row: its date and positions on one line
        app.find("tv_date").getLocationOnScreen(date);
        app.find("startPositionText").getLocationOnScreen(from);
        assertEquals(date[1], from[1]);

        openLink("app://100:{\"searchType\":104}");
        assertEquals("10-10 10:00", job.text("tv_order_date")); // the trade's day and time, not read as year 10
        app.tap("tv_order_date");
        assertTrue(page() instanceof com.fenveto.module.group.GroupDynamicFrag);
        assertTrue(shows("调仓理由：芯片国产替代加速，加仓"));
    }
}
