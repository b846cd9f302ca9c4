package jobs;

import com.fenveto.module.vote.AllGoldStockFlag;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J49: the vote link (app://1503) lists the stocks of the store's vote. */
public class J49GoldStockVoteTest extends PortfolioJobBase {

    @Test
    public void voteStocksListed() throws Exception {
        startLoggedIn();
        openLink("app://1503:{}");
        assertTrue(page() instanceof AllGoldStockFlag);
        assertTrue(shows("测试光伏"));
        assertTrue(shows("演示酒业"));
    }
}
