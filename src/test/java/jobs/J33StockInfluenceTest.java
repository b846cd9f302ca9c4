package jobs;

import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.influence.fragment.StockInfluenceFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J33 an author's influence on a stock, opened from the stock's influence ranking; the research invitation is stored once. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J33StockInfluenceTest {

    StockJob job = new StockJob();

    @Before
    public void start() throws Exception {
        job.startLoggedIn();
        job.tap(job.main().bottomFragment.selfSelectTab);
        job.tap("新能源池");
        job.tap("测试光伏");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void authorsInfluenceAndInvitation() throws Exception {
        job.tap("王样本");
        job.app.show("j33-stock-influence");
        assertTrue(job.main().currentFragment instanceof StockInfluenceFrag);
        assertTrue(job.shows("王样本"));
        assertTrue(job.shows("测试光伏"));
        assertTrue(job.app.find("tv_focus").getLeft() > job.app.find("王样本").getRight()); // the author's head row: follow at the name's right, not stacked over it
        assertTrue(job.shows("新能源先锋个股收益排名：NO.1")); // the author's portfolio holding the stock
        StringBuilder words = new StringBuilder(); // the influence and the rank each after its word
        for (String figure : new String[] {"tv_my_influence", "tv_rank"}) {
            android.view.ViewGroup row = (android.view.ViewGroup) job.app.find(figure).getParent();
            android.view.View before = row.getChildAt(row.indexOfChild(job.app.find(figure)) - 1);
            words.append(before instanceof android.widget.TextView ? ((android.widget.TextView) before).getText() : "-").append(' ');
        }
        assertEquals("影响力： 排名： ", words.toString());
        // covered since the author's first writing on the stock (2026-12-12)
        assertTrue(job.shows("已覆盖" + java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse("2026-12-12"), java.time.LocalDate.now()) + "天"));
        assertTrue(job.shows("光伏龙头盈利拐点已现")); // the author's writing on it
        int[] head = new int[2]; // the trend row's author line stands beside its head picture, the writing below them
        int[] name = new int[2];
        int[] text = new int[2];
        job.app.find("view_point_cell>iv_user_head").getLocationOnScreen(head);
        job.app.find("tv_user_name").getLocationOnScreen(name);
        job.app.find("t_content").getLocationOnScreen(text);
        assertTrue(name[0] >= head[0] + job.app.find("view_point_cell>iv_user_head").getWidth() && name[1] < text[1]);

        job.tap("tv_reservation");
        assertEquals("调研邀约已送达，请耐心等待对方答复", job.toast());
        assertEquals(1, job.store().find("influenceSubscribes", r -> "1".equals(Store.str(r, "userId"))
                && "3".equals(Store.str(r, "authorId")) && "1004".equals(Store.str(r, "innerCode"))).size());

        job.tap("tv_reservation");
        assertEquals("您已发出过调研邀约，请耐心等待对方答复", job.toast());
        assertEquals(1, job.store().list("influenceSubscribes").size());

        assertTrue(job.app.find("stock_position_view").getHeight() > 0 && job.app.find("radar_chart_view_2").getHeight() > 0 && job.shows("报告：")); // 个股仓位 and the radar (its three axes) drawn where they stand over 持有组合
        job.tap("持有组合：新能源先锋"); // the holding portfolio's row (ll_comb) opens it
        assertTrue(job.main().currentFragment instanceof GroupDetailNewFrag);
    }

    /** A refresh brings a stock the author has since written on: tapping it in the stock row shows it. */
    @Test
    public void refreshedNewStockOpens() throws Exception {
        job.tap("王样本");
        com.google.gson.JsonObject row = job.store().first("stockInfluences", r -> "3".equals(Store.str(r, "uid"))).deepCopy();
        row.remove("id");
        row.addProperty("innerCode", 1005);
        job.store().insert("stockInfluences", row);
        ((StockInfluenceFrag) job.main().currentFragment).refresh_layout.autoRefresh(); // as a pull down does
        com.fenveto.StartApp.settle(3000);
        job.app.step("swipe:tv_select_stock_name"); // the stock row, one stock a screen wide
        job.tap("样例储能");
        assertEquals(1005, ((StockInfluenceFrag) job.main().currentFragment).selectedStock.getInnerCode());
    }
}
