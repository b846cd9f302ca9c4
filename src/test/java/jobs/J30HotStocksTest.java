package jobs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveto.StartApp;
import com.fenveto.module.newselfstock.AnalysisIncomeRankFrag;
import com.fenveto.module.newselfstock.HotStockRankFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J30 the hot stocks cell of the stock tab's recommend page and its full ranking. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J30HotStocksTest {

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
    public void hotStocksCellThenRanking() throws Exception {
        job.app.show("j30-recommend");
        assertTrue(job.shows("24小时热门股"));
        assertTrue(job.shows("测试光伏"));
        assertTrue(job.app.find("测试光伏>tv_stock_degree").getLeft() > job.app.find("测试光伏").getRight()); // the cell's row: its figures at the name's right

        job.app.scroll("tv_more"); // the first cell's 查看更多, below its rows
        job.tap("tv_more");
        job.app.show("j30-hot-rank");
        assertTrue(job.main().currentFragment instanceof HotStockRankFrag);
        // The hottest stock first, and every stock of the store ranked in the list.
        assertTrue(job.shows("测试光伏"));
        assertTrue(job.shows("930"));
        View row = job.app.find("测试光伏");
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(job.store().list("stocks").size(), ((BaseQuickAdapter<?, ?>) ((RecyclerView) row).getAdapter()).getData().size());
        View item = job.app.find("测试光伏");
        while (item.getParent() != row) {
            item = (View) item.getParent();
        }
        int up = ((android.widget.TextView) StartApp.find(item, "tv_stock_degree", true)).getCurrentTextColor();
        assertTrue(android.graphics.Color.red(up) > 2 * android.graphics.Color.blue(up)); // its rise (hongse) in red
        assertTrue(StartApp.find(item, "tv_stock_degree", true).getLeft() > StartApp.find(item, "tv_stock_name", true).getRight()); // a row: its figures at the name's right, not stacked under it
    }

    /** A stock's income card: its rows (open holdings show their yield), its 动向 rows, then the full income rankings. */
    @Test
    public void incomeCardThenIncomeRankings() throws Exception {
        job.tap(job.main().bottomFragment.selfSelectTab);
        job.tap("自选股");
        job.tap("演示酒业");
        assertTrue(job.shows("tv_order_rate: 9.60%"));
        job.tap("个股收益榜");
        assertTrue(job.shows("tv_comb_name: 消费精选"));
        job.app.scroll("click_more"); // the card's 查看更多, below its rows
        job.tap("click_more");
        assertTrue(job.main().currentFragment instanceof AnalysisIncomeRankFrag);
        assertTrue(job.shows("tv_stock_name: 演示酒业"));
        job.app.show("j30-income-rank");
        assertTrue(job.shows("tv_position: 35.0%"));
        // a row: its yield at the portfolio name's right; the user's line: name at the head's right
        assertTrue(job.app.find("消费精选>tv_yield_rate").getLeft() > job.app.find("消费精选").getRight()
                && job.app.find("tv_user_name>iv_user_head").getRight() <= job.app.find("tv_user_name").getLeft() + ((View) job.app.find("tv_user_name").getParent()).getLeft());
        // the user's own line: its position and rank carry their words beside them
        assertSame(job.app.find("当前仓位：").getParent(), job.app.find("tv_current_position").getParent());
        assertTrue(job.shows("rb_date_zero: 今年以来")); // the period buttons say their periods (scope 1, 10, 2, 3)
        job.tap("行业收益榜 | 食品饮料"); // the tab strip slides up over the stock's header, its titles in sight
        StartApp.settle(500);
        assertTrue(job.app.find("indicator").getY() >= 0);
        assertTrue(job.shows("tv_comb_name: 消费精选"));
        assertFalse(job.shows("tv_public: 编辑")); // 编辑 only on the user's own rows of 个股收益榜; 消费精选 is 李示例's
    }
}
