package jobs;

import com.fenveto.module.orghomepage.TeamScoreGameMainFrag;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J47: the contest banner (app://1311) opens the team contest page with the store's entries. */
public class J47TeamContestTest extends PortfolioJobBase {

    @Test
    public void contestPageOpensFromBanner() throws Exception {
        startLoggedIn();
        openLink("app://1311:{}");
        assertTrue(page() instanceof TeamScoreGameMainFrag);
        assertTrue(shows("新能源先锋") || shows("稳健成长一号"));
    }
}
