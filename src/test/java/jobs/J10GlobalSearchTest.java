package jobs;

import android.widget.TextView;

import com.fenveto.StartApp;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.google.gson.JsonObject;

import app.research.fragment.HomeSearchFragment;
import server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J10: the search page of the self-selected tab finds the stored portfolios by name and reports by
 * their text, keeps the words searched, and shows the week's most bought stocks of the portfolios.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J10GlobalSearchTest extends JobTest {

    @Test
    public void searchFindsPortfoliosByName() throws Exception {
        JsonObject order = new JsonObject(); // a portfolio bought 示例电子 today
        order.addProperty("combId", 2);
        order.addProperty("innerCode", 1001);
        order.addProperty("orderFlag", 1);
        order.addProperty("endPosition", 10);
        order.addProperty("orderTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        job.store().insert("combOrders", order);
        JsonObject follow = new JsonObject(); // another user follows 稳健成长一号
        follow.addProperty("userId", 2);
        follow.addProperty("combId", 1);
        job.store().insert("combFollows", follow);
        startLoggedIn();
        tap("fragment_bottom_self_stock_fm");
        tap("iv_search_2");
        assertTrue(main().currentFragment instanceof HomeSearchFragment);
        HomeSearchFragment search = (HomeSearchFragment) main().currentFragment;
        assertNotNull(((android.widget.ImageView) app.find("iv_back")).getDrawable()); // the back shows its picture
        assertEquals("近七天全市场买入TOP10", job.text("tv_buy_top_ten"));
        assertEquals("示例电子", job.text("company_text"));
        search.searchEditText.setText("成长");
        StartApp.settle(1000);
        tap("rl_first_tab");
        app.show("search-typed");
        android.view.View results = search.allTabFragment.getView();
        assertNotNull("match", StartApp.find(results, "稳健成长一号", false));
        assertNull("no match", StartApp.find(results, "消费精选", false));
        assertEquals("关注数：1", ((TextView) StartApp.find(results, "tv_workNote", true)).getText().toString());
        assertEquals("阅读：320", ((TextView) StartApp.find(results, "tv_streamNote", true)).getText().toString());
        assertNotNull("total return, in percent", StartApp.find(results, "18.60", false));
        tap("稳健成长一号"); // the found portfolio's page is handed its id
        assertEquals(1L, ((com.fenveto.module.group.GroupDetailNewFrag) main().currentFragment).combId);
        app.step("back");

        app.step("type:et_search=会"); // the meetings found: the first row's title at the list's top, not under blank lines
        tap("rl_third_tab");
        int[] meetingAt = new int[2], listAt = new int[2];
        app.find("meeting_title_tv_2").getLocationOnScreen(meetingAt);
        search.thirdTabFragment.listView.getLocationOnScreen(listAt);
        assertTrue(meetingAt[1] - listAt[1] < 40);
        assertTrue(app.find("meeting_time_tv_2").getLeft() > app.find("meeting_info_tv_2").getRight()
                && app.find("tv_view_count_3").getLeft() > app.find("meeting_status_tv_2").getRight()); // org beside its time, 专场 beside 浏览

        // A report found, opened and left: the search page keeps the word for the next search.
        app.step("type:et_search=光伏");
        tap("rl_second_tab");
        tap("测试光伏：盈利能力改善");
        assertTrue(main().currentFragment instanceof NewReportDetailFrag);
        app.step("back");
        app.step("back");
        tap("iv_search_2");
        StartApp.settle(1000);
        assertNotNull("kept search", app.find("光伏"));
    }

    /** A word typed on before the portfolios of its start are back: the list holds the last word's portfolios only. */
    @Test
    public void lastWordTypedDecidesThePortfolios() throws Exception {
        for (int i = 0; i < 20; i++) { // a full page of portfolios for the start of the word
            JsonObject comb = job.store().byId("combs", 1).deepCopy();
            comb.addProperty("id", 200 + i);
            comb.addProperty("zhmc", "成长备选" + i);
            comb.addProperty("zhms", "");
            job.store().insert("combs", comb);
        }
        startLoggedIn();
        tap("fragment_bottom_self_stock_fm");
        tap("iv_search_2");
        HomeSearchFragment search = (HomeSearchFragment) main().currentFragment;
        search.searchEditText.setText("成长");
        StartApp.settle(1000);
        tap("rl_first_tab");
        search.searchEditText.setText("成");
        search.searchEditText.setText("成长一号");
        StartApp.settle(2000);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object o : search.allTabFragment.dataList) {
            names.add(((com.fenveto.common.entity.SimulationCombInfo) o).getZhmc());
        }
        assertEquals(java.util.Arrays.asList("稳健成长一号"), names);
    }
}
