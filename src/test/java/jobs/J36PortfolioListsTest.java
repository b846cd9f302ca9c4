package jobs;

import com.fenveto.StartApp;
import com.fenveto.common.entity.SimulationCombInfo;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.research.fragment.SimuCombListFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J36: Mine's portfolio count opens "my portfolios" (app://100, searchType 104): the user's own portfolios from the store. */
public class J36PortfolioListsTest extends PortfolioJobBase {

    @Override
    protected void prepare(JsonObject data) {
        data.getAsJsonArray("combs").get(0).getAsJsonObject().remove("mzsy"); // a record without a week's return still lists
        JsonObject second = data.getAsJsonArray("combs").get(0).getAsJsonObject().deepCopy(); // a second own portfolio
        second.addProperty("id", 90);
        second.addProperty("zhmc", "稳健成长二号");
        data.getAsJsonArray("combs").add(second);
        com.google.gson.JsonArray orders = new com.google.gson.JsonArray(); // the first one's latest trade: 演示酒业 from 0% to 25%
        orders.add(com.google.gson.JsonParser.parseString("{\"id\": 1, \"combId\": 1, \"innerCode\": 1003, \"orderFlag\": 1, \"orderValue\": 250000, "
                + "\"startPosition\": 0, \"endPosition\": 25, \"orderDesc\": \"旺季备货\", \"orderTime\": \"2026-11-12 10:00:00\"}"));
        data.add("combOrders", orders);
    }

    /** Whether the view has a size and lies on the screen inside the box's part on the screen. */
    private static boolean inside(android.view.View v, android.view.View box) {
        android.graphics.Rect in = new android.graphics.Rect(), shown = new android.graphics.Rect();
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        in.set(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
        return v.getWidth() > 0 && v.getHeight() > 0 && box.getGlobalVisibleRect(shown) && shown.contains(in);
    }

    @Test
    public void portfolioListFromStore() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_find_fm");
        app.tap("tvCombNum"); // Mine's portfolio count opens my portfolios (app://100 searchType 104)
        app.show("my-portfolios");
        assertTrue(page() instanceof SimuCombListFragment);
        int[] timeChip = new int[2], rateChip = new int[2]; // the filter header: its 默认排序 and 超额收益 chips side by side on one line
        app.find("fl_time").getLocationOnScreen(timeChip);
        app.find("rl_rate").getLocationOnScreen(rateChip);
        assertTrue(timeChip[1] == rateChip[1] && rateChip[0] > timeChip[0]);
        assertTrue(shows("稳健成长一号")); // the card is on the screen
        assertTrue(shows("+8.20%")); // with its excess return
        android.view.View figure = app.find("+8.20%"), card = figure; // name and figure on the card's one line, the figure at the right
        while (card.getId() != com.fenveto.R.id.layout_root) {
            card = (android.view.View) card.getParent();
        }
        card = card.findViewById(com.fenveto.R.id.tv_cmb);
        int[] at = new int[2], fig = new int[2];
        card.getLocationOnScreen(at);
        figure.getLocationOnScreen(fig);
        assertTrue(Math.abs(at[1] - fig[1]) < card.getHeight() && fig[0] > at[0] + card.getWidth());
        android.view.View stock = app.find("演示酒业"), trends = stock; // its latest-trade line: date, action, the stock and its change, all on the card
        while (trends.getId() != com.fenveto.R.id.rv_comb_trends) {
            trends = (android.view.View) trends.getParent();
        }
        assertTrue(inside(stock, trends) && inside(app.find("start_position_tv"), trends) && inside(app.find("25.00%"), trends));
        List<String> names = new ArrayList<String>();
        for (Object o : ((SimuCombListFragment) page()).dataList) {
            names.add(((SimulationCombInfo) o).getZhmc());
        }
        System.out.println("listed portfolios: " + names);
        assertTrue(names.contains("稳健成长一号"));
        assertFalse(names.contains("新能源先锋")); // another user's portfolio

        // the list button switches to the table, which holds the same portfolios as rows
        app.tap("list_mode_btn");
        app.show("my-portfolios-table");
        assertEquals(names.size(), ((SimuCombListFragment) page()).tableView.getListAdapter().getCount());
        for (String name : names) { // every row is on the screen
            assertNotNull(name, StartApp.find(((SimuCombListFragment) page()).tableView, name, false, true));
        }
        assertNotNull(StartApp.find(((SimuCombListFragment) page()).tableView, "8.20", false, true)); // 超额收益 in percent, as the columns print it
    }

    /** 首页's 按行业 更多 opens 按行业看组合: its industry tabs (the app config's industryLabelList) filter the list; 筛选 offers them. */
    @Test
    public void industryTabsFilterTheList() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_mystockgroup_fm");
        app.scroll("tv_list_type");
        app.touch(((com.fenveto.module.homepage.fragment.FirstHomePageFrag) page()).combListView.findViewById(com.fenveto.R.id.tv_more));
        StartApp.settle(2000);
        app.show("industry-portfolios");
        SimuCombListFragment list = (SimuCombListFragment) page();
        android.view.View first = StartApp.find(list.industryRecycler, "电子", false, true), last = StartApp.find(list.industryRecycler, "新能源", false, true);
        assertTrue(first != null && last != null && first.getTop() == last.getTop()); // the tabs side by side on the one row
        app.tap("食品饮料");
        StartApp.settle(2000);
        List<String> names = new ArrayList<String>();
        for (Object o : list.dataList) {
            names.add(((SimulationCombInfo) o).getZhmc());
        }
        assertEquals(java.util.Arrays.asList("消费精选"), names); // the list follows the tab: its industry's portfolios only
        app.tap("filter_btn");
        app.follow();
        app.show("industry-filter");
        assertNotNull(app.find("meeting_filter_tv")); // 筛选 offers the industries
        assertTrue(app.find("确定") != null && app.find("直播中") == null); // with its 确定 under them, no meetings' status tabs
    }

    /** 组合排行's first card reads header first; 首页's rank card 更多 opens the rank list (CombRankListFrag): each row reads across, its rank beside its name, its figure at the right. */
    @Test
    public void rankRowsReadAcross() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_notice_fm"); // 组合排行's cards: each card's description heads its rows
        int[] desc = new int[2], top = new int[2];
        app.find("选取持续活跃并且收益较好的组合").getLocationOnScreen(desc);
        app.find("新能源先锋").getLocationOnScreen(top);
        assertTrue(desc[1] + app.find("选取持续活跃并且收益较好的组合").getHeight() <= top[1]);
        android.view.View strip = app.find("view_industry_filter"); // its industry chips side by side on one row, 全市场 first
        int[] all = new int[2], chip = new int[2];
        StartApp.find(strip, "全市场", false, true).getLocationOnScreen(all);
        StartApp.find(strip, "电子", false, true).getLocationOnScreen(chip);
        assertTrue(all[1] == chip[1] && chip[0] > all[0]);
        app.tap("fragment_bottom_mystockgroup_fm");
        app.scroll("more");
        app.tap("more");
        StartApp.settle(2000);
        app.show("rank-list");
        int[] rank = new int[2], name = new int[2], figure = new int[2];
        app.find("1").getLocationOnScreen(rank);
        app.find("新能源先锋").getLocationOnScreen(name);
        app.find("+27.80%").getLocationOnScreen(figure);
        assertTrue(Math.abs(rank[1] - name[1]) < app.find("新能源先锋").getHeight() && Math.abs(figure[1] - name[1]) < app.find("新能源先锋").getHeight() && figure[0] > name[0]);
    }

    /** The table's column settings: a column taken off is saved and read back, and the table is built again without it. */
    @Test
    public void columnsSavedAndReadBack() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_find_fm");
        app.tap("tvCombNum");
        app.tap("list_mode_btn");
        app.tap("my_stock_group_set");
        app.tap("removeIcon"); // 日收益, the first column
        app.tap("tv_ok_btn");
        app.show("my-portfolios-columns");
        assertEquals(null, StartApp.find(((SimuCombListFragment) page()).tableView, "日收益", false, true));
    }
}
