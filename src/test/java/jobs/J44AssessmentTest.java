package jobs;

import com.fenveto.module.assessgroup.ManageAssessGroup;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J44: Mine -> assessment portfolios lists the institution's assessed portfolios from the store. */
public class J44AssessmentTest extends PortfolioJobBase {

    @Test
    public void assessedPortfoliosListed() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_find_fm");
        app.tap("tv_my_group_update");
        app.show("assess");
        assertTrue(page() instanceof ManageAssessGroup);
        assertTrue(shows("稳健成长一号"));
        assertTrue(shows("月度考核"));

        // the institution's rules, then one rule's detail: the portfolios it assesses and the benchmark directions
        app.tap("ll_manage_rule");
        app.tap("月度考核");
        app.show("rule");
        assertTrue(shows("应用于1个组合"));
        assertTrue(shows("以沪深300指数为基准计算超额收益"));
    }
}
