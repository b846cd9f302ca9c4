package jobs;

import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J37: creating a portfolio (app://102) checks the name with the server: a taken name keeps step 1 with the server's message. */
public class J37CreatePortfolioTest extends PortfolioJobBase {

    @Test
    public void takenNameIsRefusedNewNameGoesOn() throws Exception {
        startLoggedIn();
        openLink("app://102:{}");
        assertTrue(page() instanceof NewAddGroupFrag);
        NewAddGroupFrag create = (NewAddGroupFrag) page();
        assertFalse(shows("您暂未开通该服务")); // P12 loaded, not taken from an empty flag

        app.step("type:ed_name=稳健成长一号");
        app.step("type:ed_content=电子行业组合");
        app.tap("下一步");
        app.show("taken-name");
        assertEquals(1, create.currentStep);
        assertEquals("组合名称已存在，请重新输入", ShadowToast.getTextOfLatestToast());

        app.step("type:ed_name=我的新组合");
        app.tap("下一步");
        app.show("step2");
        assertEquals(2, create.currentStep);
        assertTrue(shows("医药生物")); // step 2's industries are on the page, not below the screen
    }
}
