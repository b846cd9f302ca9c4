package jobs;

import com.fenveto.module.group.GroupDetailNewFrag;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J38: a row of the portfolio list opens the portfolio's detail with what the store holds about it. */
public class J38PortfolioDetailTest extends PortfolioJobBase {

    @Test
    public void rowOpensDetailFromStore() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        assertTrue(page() instanceof GroupDetailNewFrag);
        assertEquals(1L, ((GroupDetailNewFrag) page()).combId);
        assertTrue(shows("稳健成长一号：示例组合说明"));
        assertTrue(shows("演示用户"));
    }
}
