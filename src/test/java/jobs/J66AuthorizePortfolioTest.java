package jobs;

import android.widget.ToggleButton;

import com.fenveto.module.find.MineFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.empower.cancel.EmpowerRequestFragment;
import app.empower.cancel.GroupEmpowerMainFrag;
import app.empower.cancel.MineEmpowerShareSelectedFrag;
import app.empower.cancel.MineEmpowerShareSetupFrag;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J66: Mine -> authorisation requests: another user asks to see my portfolio, I grant it; my grants list it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J66AuthorizePortfolioTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        job.app.step("scroll:tvCombEmpower"); // below on Mine
        job.tap(((MineFrag) job.main().currentFragment).combAuthBtnView);
        assertTrue(job.main().currentFragment instanceof EmpowerRequestFragment);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void grantRequest() throws Exception {
        // the request to me shows; my own request to user 3 is not in this tab
        assertTrue(job.shows("申请查看您的组合：稳健成长一号"));
        assertFalse(job.shows("新能源先锋"));
        int[] name = new int[2], company = new int[2]; // the requester's name and " | company" on one line
        job.app.find("txt_name").getLocationOnScreen(name);
        job.app.find("txt_company").getLocationOnScreen(company);
        assertEquals(name[1], company[1]);
        int[] msg = new int[2], accept = new int[2], refuse = new int[2]; // 通过 拒绝 side by side under the request they answer
        job.app.find("txt_msg").getLocationOnScreen(msg);
        job.app.find("accept").getLocationOnScreen(accept);
        job.app.find("refuse").getLocationOnScreen(refuse);
        assertTrue(accept[1] >= msg[1] + job.app.find("txt_msg").getHeight() && refuse[1] == accept[1] && refuse[0] > accept[0]);
        job.app.tap("accept");
        assertEquals(2, Store.num(job.store().byId("authorizeRequests", 1), "status", -1));
        assertNotNull(job.store().first("combAuthorizations",
                r -> Store.num(r, "combId", 0) == 1 && Store.num(r, "userId", 0) == 2));
        assertTrue(job.shows("已通过"));
        // my grants list the portfolio with the user it is open to
        job.app.tap("positiveButton");
        job.app.step("back");
        job.app.step("scroll:tv_my_group_list");
        job.app.tap("tv_my_group_list");
        assertTrue(job.main().currentFragment instanceof GroupEmpowerMainFrag);
        assertTrue(job.shows("稳健成长一号"));
        assertTrue(job.shows("李示例"));

        // its setup page: authorised to my own company (示例证券, 1), read back on the next visit
        job.app.tap("稳健成长一号");
        assertTrue(job.main().currentFragment instanceof MineEmpowerShareSetupFrag);
        assertFalse(((ToggleButton) job.app.find("self_authorize_toggle")).isChecked());
        job.app.tap("self_authorize_toggle");
        assertNotNull(job.store().first("combAuthorizations",
                r -> Store.num(r, "combId", 0) == 1 && Store.num(r, "companyCode", 0) == 1));
        job.app.tap("稳健成长一号");
        assertTrue(((ToggleButton) job.app.find("self_authorize_toggle")).isChecked());
        job.app.tap("group_authorize_toggle"); // the branch row, shown beside the self row to sell-side users
        assertTrue(job.shows("开启后，本公司全部同事均可查看该组合"));
        job.app.tap("negativeButton");
        assertFalse(((ToggleButton) job.app.find("group_authorize_toggle")).isChecked());
        job.app.tap("选择机构"); // the picker lists the organisations it is authorised to
        assertTrue(job.main().currentFragment instanceof MineEmpowerShareSelectedFrag);
        assertTrue(job.shows("示例证券"));
        assertTrue(android.graphics.Color.luminance(Job.ground(job.main().getTitleBar().rootView)) < 0.5f); // its white 完成 (the only way out) reads on a dark bar
        job.app.step("back"); // back on the setup page, my company's sight can be taken away again
        assertTrue(job.main().currentFragment instanceof MineEmpowerShareSetupFrag);
        job.app.tap("self_authorize_toggle");
        assertNull(job.store().first("combAuthorizations",
                r -> Store.num(r, "combId", 0) == 1 && Store.num(r, "companyCode", 0) == 1));
    }

    @Test
    public void myAttractionTitleReadable() throws Exception {
        job.app.step("back"); // Mine
        job.app.step("scroll:tv_my_statistics");
        job.app.tap("tv_my_statistics");
        assertTrue(job.shows("我的影响力"));
        assertTrue(android.graphics.Color.luminance(Job.ground(job.main().getTitleBar().rootView)) < 0.5f); // the white title reads on a dark bar
    }

    @Test
    public void openToMyCompany() throws Exception {
        job.app.tap("accept");
        job.app.tap("positiveButton");
        job.app.step("back");
        job.app.step("scroll:tv_my_group_list");
        job.app.tap("tv_my_group_list");
        job.app.tap("稳健成长一号"); // open to all my company's colleagues (privilege 2): on again on the next visit
        job.app.tap("company_authorize_toggle");
        job.app.tap("positiveButton");
        job.app.tap("稳健成长一号");
        assertTrue(((ToggleButton) job.app.find("company_authorize_toggle")).isChecked());
    }

    @Test
    public void refuseRequest() throws Exception {
        job.app.tap("refuse");
        assertEquals(0, Store.num(job.store().byId("authorizeRequests", 1), "status", -1));
        assertTrue(job.store().find("combAuthorizations", null).isEmpty());
    }

    @Test
    public void acceptHosting() throws Exception {
        job.app.tap("托管申请"); // user 2 hands 医药价值 over to me
        job.app.tap("accept");
        assertEquals(2, Store.num(job.store().byId("authorizeRequests", 3), "status", -1));
    }

    @Test
    public void tabsReadTheirWords() throws Exception {
        // each tab holds its word and select mark; a tap on 我的申请 switches to my own requests
        job.app.tap("我的申请");
        assertEquals(com.fenveto.module.mine.multipletitleview.EmpowerRequestTabItemView.ItemType.I_REQUESTED,
                ((EmpowerRequestFragment) job.main().currentFragment).currentTab);
    }

    @Test
    public void askToSeeAnothersHoldings() throws Exception {
        job.app.step("back");
        job.tap(job.main().bottomFragment.comboTab);
        job.app.step("scroll:消费精选");
        job.app.tap("消费精选");
        job.app.step("scroll:detail_position_tv");
        job.app.tap("detail_position_tv"); // not open to me: the apply dialog
        job.type("group_apply_reason", "想看看持仓");
        job.app.tap("tv_sure_2");
        job.app.step("back");
        job.tap(job.main().bottomFragment.mineTab);
        job.app.step("scroll:tvCombEmpower");
        job.tap(((MineFrag) job.main().currentFragment).combAuthBtnView);
        job.app.tap("我的申请");
        assertTrue(job.shows("消费精选"));
    }
}
