package jobs;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J25 a new stock pool from the stock tab's add menu: an empty name is refused, a new one is stored and shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J25EditStockPoolsTest {

    StockJob job = new StockJob();

    @Before
    public void start() throws Exception {
        job.startLoggedIn();
        job.tap(job.main().bottomFragment.selfSelectTab);
        job.tap("新能源池");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void newPoolNeedsANameThenIsStored() throws Exception {
        job.tap("iv_add");
        job.tap("tv_add");
        job.app.show("j25-dialog");
        job.tap("confirm");
        assertEquals("名称不能为空", job.toast());
        assertNull(job.store().first("selfCategories", c -> "医药池".equals(Store.str(c, "categoryName"))));

        job.app.step("type:edit_name=医药池");
        job.tap("confirm");
        job.app.show("j25-new-pool");
        assertEquals("新建成功", job.toast());
        JsonObject pool = job.store().first("selfCategories", c -> "医药池".equals(Store.str(c, "categoryName")));
        assertNotNull(pool);
        assertEquals("1", Store.str(pool, "userId"));
        assertTrue(job.shows("医药池"));
    }
}
