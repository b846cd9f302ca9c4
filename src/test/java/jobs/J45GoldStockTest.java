package jobs;

import org.junit.Test;

import app.research.fragment.MonthGoldStockFragment;

import static org.junit.Assert.assertTrue;

/** J45: the monthly gold-stock link (app://1304) lists the store's gold-stock portfolios. */
public class J45GoldStockTest extends PortfolioJobBase {

    @Test
    public void monthlyGoldPortfoliosListed() throws Exception {
        startLoggedIn();
        openLink("app://1304:{}");
        assertTrue(page() instanceof MonthGoldStockFragment);
        assertTrue(shows("演示资管12月金股组合"));
    }
}
