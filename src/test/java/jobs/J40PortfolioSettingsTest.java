package jobs;

import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.group.GroupLabelManagerFrag;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J40: on the user's own portfolio the label manager lists the holdings the store holds for it. */
public class J40PortfolioSettingsTest extends PortfolioJobBase {

    @Test
    public void labelManagerListsOwnHoldings() throws Exception {
        startLoggedIn();
        openFirstOwnPortfolio();
        assertTrue(page() instanceof GroupDetailNewFrag);
        app.tap("tv_label_manage");
        app.show("labels");
        assertTrue(page() instanceof GroupLabelManagerFrag);
        assertTrue(shows("示例电子"));
        assertTrue(shows("测试光伏"));
    }
}
