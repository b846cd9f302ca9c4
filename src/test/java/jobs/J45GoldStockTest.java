package jobs;

import org.junit.Test;

import app.research.fragment.MonthGoldStockFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J45: the monthly gold-stock link (app://1304) lists the store's gold-stock portfolios. */
public class J45GoldStockTest extends PortfolioJobBase {

    @Test
    public void monthlyGoldPortfoliosListed() throws Exception {
        startLoggedIn();
        openLink("app://1304:{}");
        assertTrue(page() instanceof MonthGoldStockFragment);
        assertTrue(shows("演示资管12月金股组合"));
        assertTrue(shows("示例证券12月金股组合")); // every row of the list, not only the first
        android.widget.TextView abbr = (android.widget.TextView) app.find("item_stcabbr_txt"); // 暂未更新, no stock yet
        android.graphics.Bitmap ground = ((android.graphics.drawable.BitmapDrawable) abbr.getBackground()).getBitmap();
        assertTrue(abbr.getCurrentTextColor() != ground.getPixel(ground.getWidth() / 2, ground.getHeight() / 2));
        // the filter opens from the title bar's icon, searches and closes on 确定
        app.tap("ic_title_bar_bottom");
        app.step("type:et_query=示例");
        app.tap("确定");
        assertFalse(shows("演示资管12月金股组合"));
        assertTrue(shows("示例证券12月金股组合"));
    }

    @Test
    public void advertWithoutImageKeepsBanner() throws Exception {
        com.google.gson.JsonObject ad = job.store().byId("goldStockAdverts", 1);
        ad.addProperty("typeCode", 6); // a banner on the monthly page, with a link and no image yet
        ad.remove("resourceUrl");
        startLoggedIn();
        openLink("app://1304:{}");
        assertTrue(shows("演示资管12月金股组合"));
        assertFalse("网络错误，请稍后重试！".equals(job.toast()));
    }
}
