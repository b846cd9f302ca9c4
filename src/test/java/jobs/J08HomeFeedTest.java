package jobs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.UpTopTwoGroupInfo;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J08: the home tab shows its cells filled from the server's store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J08HomeFeedTest extends JobTest {

    @Test
    public void homeShowsStoredContent() throws Exception {
        // The user's data: a portfolio steadier than the others but with less excess return.
        Store store = job.store();
        JsonObject comb = store.byId("combs", 1).deepCopy();
        comb.addProperty("id", 11);
        comb.addProperty("uid", 2);
        comb.addProperty("zhmc", "芯片稳健");
        store.insert("combs", comb);
        String[] dates = {"2026-09-30", "2026-10-30", "2026-11-30", "2026-12-14"};
        double[] yields = {0.09, 0.10, 0.112, 0.125};
        for (int i = 0; i < dates.length; i++) {
            JsonObject point = new JsonObject();
            point.addProperty("combId", 11);
            point.addProperty("marketDate", dates[i]);
            point.addProperty("accumulatedYieldRate", yields[i]);
            point.addProperty("benchmarkYieldRate", 0.05);
            store.insert("combTrends", point);
        }
        JsonObject entry = store.byId("teamCompetitionEntries", 3).deepCopy(); // a second contest row on home
        entry.addProperty("id", 14);
        entry.addProperty("combId", 3);
        entry.addProperty("sinceThisMonthExcessRate", 0.9);
        store.insert("teamCompetitionEntries", entry);
        startLoggedIn();
        app.show("home");
        assertTrue(main().currentFragment instanceof FirstHomePageFrag);
        FirstHomePageFrag home = (FirstHomePageFrag) main().currentFragment;
        assertTrue("my portfolio", shows("稳健成长一号"));
        assertTrue("replayed meeting", shows("半导体周期回顾"));
        assertTrue("hot album", shows("新能源深度系列"));
        assertTrue("broker gold stock", shows("演示酒业"));
        assertTrue("its month's return", shows("+6.8%"));
        assertTrue("hot concept", shows("光伏概念"));
        assertTrue("its rise and share of rising stocks", shows("+3.20%") && shows("85%个股上涨"));
        assertEquals("contest entry's excess return", "+1.4%", job.text("tv_income_rate"));
        int[] month = new int[2], day = new int[2]; // my portfolio's two read counts side by side, each over its word
        app.find("tv_one_read").getLocationOnScreen(month);
        app.find("tv_two_read").getLocationOnScreen(day);
        assertTrue(month[1] == day[1] && day[0] > month[0]);
        // 券商金股, 行业大赛 and 热门资讯 stand above their rows; the contest rows under the industry chips, none cut off
        View game = home.industryGameView, gameList = game.findViewById(R.id.game_list);
        View lastGame = ((RecyclerView) gameList).getChildAt(((RecyclerView) gameList).getChildCount() - 1);
        assertTrue(home.brokerGoldStockView.titleView.getBottom() <= home.brokerGoldStockView.firstItem.getTop()
                && game.findViewById(R.id.title_view).getBottom() <= game.findViewById(R.id.industry_tab_list).getTop()
                && game.findViewById(R.id.industry_tab_list).getBottom() <= gameList.getTop()
                && ((RecyclerView) gameList).getChildCount() == 2 && lastGame.getBottom() <= gameList.getHeight()
                && home.hotNewsView.findViewById(R.id.title_view).getBottom() <= home.hotNewsView.findViewById(R.id.recycler_view).getTop());

        // Rankings (top three of the whole market): excess return over the benchmark, then the risk tab's Sharpe ratio.
        assertEquals(Arrays.asList("新能源先锋 +27.80%", "消费精选 +20.30%", "稳健成长一号 +13.60%"),
                rows(home.combRankView.list, R.id.tv_name, R.id.tv_intention_value));
        View top = home.combRankView.list.getChildAt(0); // a ranking row: the name and its figure on one line
        int[] name = new int[2], figure = new int[2];
        top.findViewById(R.id.tv_name).getLocationOnScreen(name);
        top.findViewById(R.id.tv_intention_value).getLocationOnScreen(figure);
        assertTrue(Math.abs(name[1] - figure[1]) < top.findViewById(R.id.tv_name).getHeight() && figure[0] > name[0]);
        assertEquals("稳健", job.text("tv_steady")); // the tabs say what they rank
        int[] author = new int[2], hot = new int[2]; // 热门分组: a group's hotRank stands apart at its row's right, not glued to its author's name
        app.find("tv_publish_time").getLocationOnScreen(author);
        app.find("tv_hot_group").getLocationOnScreen(hot);
        assertTrue(hot[0] > author[0] + app.find("tv_publish_time").getWidth() + 100);
        app.step("scroll:tab_risk");
        tap("tab_risk");
        assertEquals(Arrays.asList("芯片稳健 31.42", "新能源先锋 18.81", "稳健成长一号 6.87"),
                rows(home.combRankView.list, R.id.tv_name, R.id.tv_intention_value));

        // Star analysts: the influence card of company type 1, most influential first.
        View card = home.interestPeopleView.recyclerView.getChildAt(0);
        assertEquals("影响力榜", ((TextView) card.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("赵演示 影响力 88", "李示例 影响力 75", "演示用户 影响力 60"),
                rows(card.findViewById(R.id.rv_home_analyst), R.id.tv_name, R.id.tv_influence));

        // The portfolio cell: an industry picked in its dialog, my company's (示例证券), those I follow.
        app.step("scroll:tv_select_industry");
        tap("tv_select_industry");
        // the industry dialog's window is transparent: its layout gives the ground the industries are read on
        assertTrue(((View) app.find("recycler_view_industry").getParent()).getBackground() != null);
        tap("食品饮料");
        assertEquals(Arrays.asList("消费精选"), names(home.combListView.combList));
        tap("rl_two_tab");
        assertEquals(Arrays.asList("稳健成长一号"), names(home.combListView.combList));
        tap("rl_three_tab");
        assertEquals(Arrays.asList("新能源先锋"), names(home.combListView.combList));
        app.step("scroll:tab_new>more");
        tap("tab_new>more"); // the full ranking: its sort panel (重置/确定) stays shut until a condition is tapped
        assertTrue(!shows("重置"));
        int[] bar = new int[2], list = new int[2]; // the sort row stands above the list, not over its rows
        app.find("view_rank_condition_filter").getLocationOnScreen(bar);
        app.find("list_content").getLocationOnScreen(list);
        assertTrue(bar[1] + app.find("view_rank_condition_filter").getHeight() <= list[1]);
        tap("rl_more"); // 更多筛选 opens its panel over the list, right under the sort row
        int[] panel = new int[2];
        app.find("list_industry").getLocationOnScreen(panel);
        assertEquals(bar[1] + app.find("view_rank_condition_filter").getHeight(), panel[1], 2);
    }

    @Test
    public void industryTabWithoutIndustryStopsLoading() throws Exception {
        startLoggedIn(); // no industry picked yet: the portfolio cell's industry tab sends nothing
        app.show("home");
        FirstHomePageFrag home = (FirstHomePageFrag) main().currentFragment;
        assertEquals(View.GONE, home.combListView.loading.getVisibility());
        assertEquals(View.VISIBLE, home.combListView.tv_empty_tip.getVisibility());
    }

    static List<String> names(List<UpTopTwoGroupInfo> combs) {
        List<String> out = new ArrayList<String>();
        for (UpTopTwoGroupInfo c : combs) {
            out.add(c.getCombName());
        }
        return out;
    }

    /** Each row of a list as the texts of two of its views. */
    static List<String> rows(RecyclerView list, int first, int second) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(first)).getText() + " " + ((TextView) row.findViewById(second)).getText());
        }
        return out;
    }
}
