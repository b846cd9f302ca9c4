/*
 * Exercises the self-selected stock tab of a logged-in StockJob. Setup opens the self-select tab
 * and checks the tab's page and search icon. The test then checks the first pool's rows, that the
 * change column lines up under its heading, that sorting by change reorders the rows, and that
 * switching pools swaps the listed stocks.
 */
package jobs;

import com.fenveto.StartApp;

import com.fenveto.module.newselfstock.SelfStockMainFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J24 the self-selected stocks of tab 1, pool by pool. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J24SelfStockListTest {

    StockJob job = new StockJob();

    @Before
    public void start() throws Exception {
        job.startLoggedIn();
        job.tap(job.main().bottomFragment.selfSelectTab);
        assertTrue(job.main().currentFragment instanceof SelfStockMainFrag);
        assertTrue(((android.widget.ImageView) job.app.find("iv_search_2")).getDrawable() != null); // the search shows its picture
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void stockTabShowsThePoolsStocks() throws Exception {
        job.tap("自选股");
        job.app.show("j24-stock-tab");
        assertTrue(job.shows("示例电子"));
        assertTrue(job.shows("演示酒业"));
        assertFalse(job.shows("测试光伏"));
        // each row's figures stand under their headings (最新价, 涨跌幅), in the name's row
        android.view.View head = job.app.find("tv_zdf"), zdf = job.app.find("示例电子>tv_zdf_2"), name = job.app.find("示例电子");
        // Each array receives the view's on-screen x and y.
        int[] h = new int[2], z = new int[2], n = new int[2];
        head.getLocationOnScreen(h); zdf.getLocationOnScreen(z); name.getLocationOnScreen(n);
        // The figure must sit within the heading's horizontal span, with 1px slack, and start
        // above the name's bottom, so both stay in one row.
        assertTrue(z[0] >= h[0] - 1 && z[0] + zdf.getWidth() <= h[0] + head.getWidth() + 1 && z[1] < n[1] + name.getHeight() && job.shows("最新价"));
        job.tap("tv_zdf"); // 涨跌幅 falling, then rising
        job.tap("tv_zdf");
        // Joining the shown texts in screen order lets indexOf compare which row comes first.
        String shown = String.join("\n", StartApp.texts());
        assertTrue(shown.indexOf("演示酒业") < shown.indexOf("示例电子")); // +1.38% before +2.07%

        // 测试光伏 belongs only to this pool, so its rows replace the first pool's.
        job.tap("新能源池");
        job.app.show("j24-second-pool");
        assertTrue(job.shows("测试光伏"));
        assertFalse(job.shows("演示酒业"));
    }
}
