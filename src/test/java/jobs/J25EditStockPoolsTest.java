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

/** J25 stock pools: a new one from the add menu (an empty name is refused), renamed and deleted in the manager; a stock added from the add page. */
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
        assertTrue(job.app.find("edit_name").getWidth() > 200); // the dialog is 280dp, not its words' width
        assertEquals(job.app.find("tv_tips").getResources().getColor(com.fenveto.R.color.color_cfcfcf), ((android.widget.TextView) job.app.find("tv_tips")).getCurrentTextColor()); // the duplicate-name tip opens grey, red only on a clash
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
        assertTrue(job.shows("btn_add_comb: 添加股票")); // the new pool's empty view

        // renamed, then deleted, on the pool manager's pools tab
        job.tap("iv_manager");
        job.tap("管理股票池");
        job.app.step("tap:医药池>btn_edit");
        job.app.step("type:edit_name=医疗池");
        job.tap("confirm");
        assertEquals("医疗池", Store.str(job.store().byId("selfCategories", Store.str(pool, "id")), "categoryName"));
        assertTrue(job.shows("tv_name: 医疗池"));
        assertTrue(job.app.find("医疗池>btn_edit").getLeft() >= job.app.find("医疗池").getRight()); // a pool row: 编辑 at its name's right, not stacked under it

        job.app.step("swipe:医疗池");
        job.app.step("tap:医疗池>删除"); // the row's swipe menu
        job.tap("确定");
        assertNull(job.store().byId("selfCategories", Store.str(pool, "id")));
        assertTrue(!job.shows("医疗池"));
    }

    /** A stock added to a pool from its own page shows in that pool on return. */
    @Test
    public void stockAddedFromItsPage() throws Exception {
        job.tap("自选股");
        job.tap("新能源池");
        job.tap("测试光伏");
        job.tap("iv_add");
        // the more menu's window is transparent: its layout gives the ground the two items are read on
        assertNotNull(((android.view.View) job.app.find("add_group").getParent()).getBackground());
        job.tap("加入自选");
        // the pool chooser's window is transparent: its layout gives the ground the pools are read on
        assertNotNull(((android.view.View) job.app.find("lv_category_list").getParent()).getBackground());
        job.tap("自选股");
        job.tap("确定");
        assertEquals("添加自选股成功！", job.toast());
        job.app.step("back");
        job.tap("自选股");
        assertTrue(job.shows("测试光伏"));
        job.tap("iv_manager"); // the manager's 管理本页: each stock's check beside its name and code
        assertEquals(job.app.find("iv_check").getParent(), ((android.view.View) job.app.find("tv_code").getParent()).getParent());
    }

    @Test
    public void poolNameIsCutAtTenCharactersTrailingSpacesToo() throws Exception {
        job.tap("iv_add");
        job.tap("tv_add");
        job.app.step("type:edit_name=一二三四五六七八九十  ");
        assertEquals("一二三四五六七八九十", job.text("edit_name"));
        assertEquals("0", job.text("tv_count")); // none left, not -2
    }

    @Test
    public void stockAddedFromTheAddPage() throws Exception {
        job.tap("iv_add");
        job.tap("添加股票");
        job.app.step("type:edit_query=酒");
        job.tap("tv_add_follow");
        assertEquals("添加成功", job.toast());
        assertNotNull(job.store().first("selfStocks", r -> "1003".equals(Store.str(r, "innerCode")) && "2".equals(Store.str(r, "categoryId"))));
        job.app.step("back");
        assertTrue(job.shows("演示酒业"));
    }

    /** The shown pool deleted in the manager: back on the stock tab its page is gone, not left under the new one (StockFrag). */
    @Test
    public void shownPoolDeleted() throws Exception {
        assertTrue(job.shows("测试光伏"));
        job.tap("iv_manager");
        job.tap("管理股票池");
        job.app.step("swipe:新能源池");
        job.app.step("tap:新能源池>删除");
        job.tap("确定");
        job.app.step("back");
        assertTrue(job.shows("演示酒业")); // the first pool, 自选股, is shown
        assertTrue(!job.shows("测试光伏"));
    }
}
