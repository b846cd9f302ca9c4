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
        assertEquals("规模 100万 换手率 17.50%", job.text("tv_group_scale") + " " + job.text("tv_change_hand_rate")); // its capital, and its trades' position changes (12.5% -> 30%)
        // the 收益 tab: the returns chart has its height, the period tabs their words, the legend names the benchmark's value
        assertTrue(app.find("line_chart_area").getHeight() > 0);
        // its two lines, 组合收益 and 沪深300, each in a colour that stands out on white, and not the same colour
        com.fenveto.common.ctrl.CtrlDoubleLineChartArea chart = (com.fenveto.common.ctrl.CtrlDoubleLineChartArea) app.find("line_chart_area");
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        chart.draw(new android.graphics.Canvas(drawn));
        int mid = chart.stockGroupData.size() / 2;
        int mine = darkest(drawn, chart.xForIndex(mid), chart.yForValue(chart.stockGroupData.get(mid).mSGPiont));
        int index = darkest(drawn, chart.xForIndex(mid), chart.yForValue(chart.stockGroupData.get(mid).mHS300Point));
        assertTrue(contrast(mine, 0xFFFFFFFF) >= 3 && contrast(index, 0xFFFFFFFF) >= 3 && distance(mine, index) > 100);
        assertEquals(mid, chart.indexForX(chart.xForIndex(mid)), 0.01); // a touch on a point picks that point
        assertEquals("本季度", job.text("current_season_tv"));
        android.widget.TextView chosen = (android.widget.TextView) app.find("year_tv"); // the period chosen first: its word reads on its ground
        assertTrue(contrast(chosen.getCurrentTextColor(), ((android.graphics.drawable.ColorDrawable) chosen.getBackground()).getColor()) >= 4.5);
        assertEquals("沪深300", job.text("tv_index_two"));
        assertEquals("夏普比率 6.87", job.text("tv_sharpe_ratio")); // from its yield curve, as the ranking has it
        // the tabs' figures from the store: allocation by industry and cash, returns by period, holdings' contributions
        assertTrue(shows("现金"));
        assertTrue(shows("50.00%"));
        assertTrue(shows("成立以来"));
        // the 业绩 block: its 超额/绝对 switch has words (and so a size to tap), and a period's return stands under 组合收益 on the period's line
        android.view.ViewGroup block = (android.view.ViewGroup) app.find("recycler_view_performance").getParent();
        android.view.View heading = block.indexOfChild(app.find("recycler_view_performance")) > 0
                ? ((android.view.ViewGroup) block.getChildAt(block.indexOfChild(app.find("recycler_view_performance")) - 1)).getChildAt(1) : null;
        int[] period = new int[2], combYield = new int[2], headAt = new int[2];
        app.find("txt_time_scope").getLocationOnScreen(period);
        app.find("txt_comb_yield").getLocationOnScreen(combYield);
        if (heading != null) {
            heading.getLocationOnScreen(headAt);
        }
        assertTrue(app.find("tv_absolute_income").getWidth() > 0 && "绝对收益".equals(job.text("tv_absolute_income"))
                && heading instanceof android.widget.TextView && "组合收益".equals(((android.widget.TextView) heading).getText().toString())
                && combYield[0] == headAt[0] && Math.abs(combYield[1] - period[1]) < app.find("txt_time_scope").getHeight());
        assertTrue(shows("+3.75%")); // 示例电子: 30% held x 12.5% return
        assertTrue(shows("12.50%")); // the trade's positions, read as fractions
        assertTrue(shows("芯片国产替代加速，加仓"));
        // the holdings' sort header: 仓位 holds its sort icon, and a tap sorts by it
        app.step("scroll:rl_sort_hold");
        assertEquals(((android.view.ViewGroup) app.find("rl_sort_hold")).getChildAt(1), app.find("iv_sort_hold"));
        // a holding's row: its position (30.00%) under 仓位 and its return under 累计收益, on the stock's line
        int[] name = new int[2], held = new int[2], rate = new int[2], hold = new int[2], income = new int[2];
        app.find("company_text").getLocationOnScreen(name);
        app.find("contribution_text").getLocationOnScreen(held);
        app.find("group_item_rate").getLocationOnScreen(rate);
        app.find("rl_sort_hold").getLocationOnScreen(hold);
        app.find("rl_sort_income").getLocationOnScreen(income);
        assertTrue(held[0] == hold[0] && rate[0] == income[0] && Math.abs(held[1] - name[1]) < app.find("company_text").getHeight() * 2);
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
    public void attributionListsTheTradedStock() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        app.step("scroll:tv_report_more");
        app.tap("tv_report_more");
        app.step("scroll:txt_stock_name"); // the trade block's row: 示例电子, traded once, 30% x 12.5% of 100万 = 3.75万
        assertEquals("示例电子 1 4万", job.text("txt_stock_name") + " " + job.text("txt_trade_total") + " " + job.text("txt_trade_yield_value"));
    }

    @Test
    public void aTouchOnTheReturnsChartPicksAPoint() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        com.fenveto.common.ctrl.CtrlDoubleLineChartArea chart = (com.fenveto.common.ctrl.CtrlDoubleLineChartArea) app.find("line_chart_area");
        app.touch(chart);
        assertTrue(chart.checkPos >= 0 && chart.checkPos < chart.stockGroupData.size());
    }

    @Test
    public void sortReloadOpensNoOtherHolding() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        com.fenveto.module.simulationcomb.view.PositionLogicView holdings = (com.fenveto.module.simulationcomb.view.PositionLogicView) app.find("view_hold_logic");
        app.step("scroll:rl_sort_income");
        app.tap("company_text>img_expand"); // 示例电子 (30%, first by position) opened
        assertEquals(1001, holdings.positionList.get(0).getInnerCode());
        assertTrue(holdings.positionList.get(0).isExpand());
        app.tap("rl_sort_income"); // 样本 (15% return) comes first now: it must not open in 示例电子's place
        assertEquals(1004, holdings.positionList.get(0).getInnerCode());
        assertTrue(!holdings.positionList.get(0).isExpand());
    }

    /** WCAG contrast ratio of two colours. */
    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        double[] rgb = {android.graphics.Color.red(c), android.graphics.Color.green(c), android.graphics.Color.blue(c)};
        for (int i = 0; i < 3; i++) {
            double v = rgb[i] / 255.0;
            rgb[i] = v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }

    /** How far apart two colours lie in RGB. */
    private static double distance(int a, int b) {
        int r = android.graphics.Color.red(a) - android.graphics.Color.red(b), g = android.graphics.Color.green(a) - android.graphics.Color.green(b),
                bl = android.graphics.Color.blue(a) - android.graphics.Color.blue(b);
        return Math.sqrt(r * r + g * g + bl * bl);
    }

    /** The darkest pixel within 2 px of a point: a line drawn through it. */
    private static int darkest(android.graphics.Bitmap b, float x, float y) {
        int best = 0xFFFFFFFF;
        for (int i = (int) x - 2; i <= (int) x + 2; i++) {
            for (int j = (int) y - 2; j <= (int) y + 2; j++) {
                if (i >= 0 && j >= 0 && i < b.getWidth() && j < b.getHeight() && luminance(b.getPixel(i, j)) < luminance(best)) {
                    best = b.getPixel(i, j);
                }
            }
        }
        return best;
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
        // the account figures: each has its word over it, and 浮盈率's figure is drawn in a colour one sees
        StringBuilder words = new StringBuilder();
        for (String figure : new String[]{"total_value_view", "position_rate_view", "stock_value_view", "float_rate_view", "able_capital_view", "freeze_capital_view"}) {
            words.append(((android.widget.TextView) ((android.view.ViewGroup) app.find(figure).getParent()).getChildAt(0)).getText()).append(' ');
        }
        assertEquals("总资产(万) 仓位(%) 股票市值 浮盈率 可用资金 冻结资金 ", words.toString());
        assertEquals(255, android.graphics.Color.alpha(((android.widget.TextView) app.find("float_rate_view")).getCurrentTextColor()));
        app.step("scroll:tv_profit_analysis");
        app.tap("tv_profit_analysis");
        assertEquals("6.75", job.text("tv_total_yield")); // 万: 3.75 + 3.00, of the portfolio's 1,000,000
        int[] tab = new int[2], list = new int[2]; // the period tabs stand in a column beside the holdings' profits
        app.find("tv_month").getLocationOnScreen(tab);
        app.find("lv_profit_analysis_view").getLocationOnScreen(list);
        int[] stock = new int[2], flag = new int[2]; // and a row's 多 stands on its stock's line
        app.find("tv_name").getLocationOnScreen(stock);
        app.find("tv_trading_flag").getLocationOnScreen(flag);
        assertTrue(tab[0] + app.find("tv_month").getWidth() <= list[0] && flag[0] > stock[0] && Math.abs(flag[1] - stock[1]) < app.find("tv_name").getHeight());
        app.step("back");
        app.tap("tab_industry_view"); // 行业调仓: a row for each industry held
        assertEquals("新能源", ((android.widget.TextView) ((android.widget.ListView) app.find("industry_list_view")).getChildAt(1).findViewById(com.fenveto.R.id.stk_name_id)).getText().toString());
        app.tap("调仓记录"); // 持仓明细's bottom action, by the app config's menu entry
        assertTrue(page() instanceof com.fenveto.module.simulationcomb.fragment.AdjustCombRecordFrag);
        int[] bar = new int[2], secu = new int[2], date = new int[2], reason = new int[2]; // a trade: one record right under the title bar, its stock and date on one line, its reason below
        app.find("tv_tab_record").getLocationOnScreen(bar);
        app.find("tv_adjust_stock_stake_name").getLocationOnScreen(secu);
        app.find("tv_trade_date").getLocationOnScreen(date);
        app.find("tv_trade_content").getLocationOnScreen(reason);
        assertTrue(secu[1] - bar[1] < 150 && Math.abs(secu[1] - date[1]) < app.find("tv_trade_date").getHeight() / 2 && reason[1] > secu[1]);
        assertEquals("买入", job.text("tv_adjust_stock_tag")); // its tag beside the stock
        android.widget.TextView tag = (android.widget.TextView) app.find("tv_adjust_stock_tag"); // and its word reads on its ground
        assertTrue(contrast(tag.getCurrentTextColor(), Job.ground(tag)) >= 3);
    }

    @Test
    public void holdingsCourse() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        assertEquals("跑赢行业", job.text("tv_run_win_txt")); // the word of 0%(1/1), as the industry mode the page starts in
        app.step("scroll:company_text");
        app.tap("company_text");
        assertTrue(shows("示例电子持仓历程"));
        assertTrue(shows("调仓理由：芯片国产替代加速，加仓")); // its trades, from the same list route as a pushed stock's
    }

    /** 持仓历程 whose yield reply failed: its share button does nothing rather than crash. */
    @Test
    public void holdingsCourseShareWithoutYield() throws Exception {
        app.server.route("simulationComb/getSimulationCombStockYield", r -> server.StandInServer.fail("系统繁忙"));
        startLoggedIn();
        openFirstOwnPortfolio();
        app.step("scroll:company_text");
        app.tap("company_text");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.tap("icon_share");
        com.fenveto.StartApp.settle(1000);
        assertTrue(page() instanceof com.fenveto.module.selfstock.fragment.SelfStockIncomeFrag);
    }

    @Test
    public void tradesOfAStockHeaderTapped() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        app.step("scroll:combEntryView");
        app.tap("combEntryView");
        app.tap("ll_search");
        app.step("type:edit_query=示例");
        app.tap("tv_secu_name");
        android.widget.ListView list = (android.widget.ListView) app.find("pull_listview");
        list.performItemClick(list.getChildAt(1), 1, 0); // the chart header row above the trades opens no trade
        assertTrue(page() instanceof app.research.fragment.GroupTransferPositionTrajectoryFrag);
        assertTrue(shows("调仓理由：芯片国产替代加速，加仓"));
    }

    /** 调仓记录 -> a stock: its trades in the portfolio; a card's trend row: the portfolio's trends, both from combOrders. */
    @Test
    public void tradesOfAStockAndCardTrends() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        assertEquals(null, app.find("tv_detail_position")); // 持仓明细 once, under the distribution, not again over the holdings
        app.step("scroll:combEntryView");
        app.tap("combEntryView");
        app.tap("ll_search");
        app.step("type:edit_query=示例");
        int[] found = new int[2], count = new int[2]; // the stock found: its trade count from the store, on its name's line
        app.find("tv_secu_name").getLocationOnScreen(found);
        app.find("tv_op_count").getLocationOnScreen(count);
        assertTrue("累计调仓1次".equals(job.text("tv_op_count")) && found[1] == count[1] && count[0] > found[0]);
        app.tap("tv_secu_name");
        assertTrue(page() instanceof app.research.fragment.GroupTransferPositionTrajectoryFrag);
        assertTrue(shows("调仓理由：芯片国产替代加速，加仓"));
        app.tap("reasonText"); // a short reason tapped open and shut again: still no 展开, nothing was cut
        app.tap("reasonText");
        assertEquals(null, app.find("expandButton"));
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
