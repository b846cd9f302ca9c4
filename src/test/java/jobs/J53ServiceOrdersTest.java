package jobs;

import com.fenveto.module.calendar.live.classroom.LargeClassActivity;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.MyOrderListFrag;
import com.fenveto.module.mine.fragment.OrderDetailFrag;
import com.fenveto.module.orghomepage.PaidMemberFrag;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J53: Mine -> my orders lists the user's paid-service orders; the detail page cancels a booking;
 * a provider's meeting for paid members offers its membership, booked as an unpaid order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J53ServiceOrdersTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void ordersListedAndBookingCancelledInList() throws Exception {
        JsonObject signed = job.store().byId("serviceOrders", 2).deepCopy(); // a signed order, to pay
        signed.addProperty("id", 9);
        signed.addProperty("companyName", "北辰研究院");
        signed.addProperty("status", 1);
        job.store().insert("serviceOrders", signed);
        job.app.tap("我的订单");
        assertTrue(job.main().currentFragment instanceof MyOrderListFrag);
        assertTrue(job.shows("华信研究所"));
        assertTrue(job.shows("东海策略研究"));
        // another user's order stays out
        assertFalse(job.shows("南岭产业研究"));
        assertTrue(job.shows("待签约")); // order 1, booked
        assertTrue(job.shows("服务已生效")); // order 2, paid
        assertTrue(job.shows("待付款")); // order 9, signed, to pay
        int[] company = new int[2], state = new int[2]; // each order's state on its company's line, at its right
        job.app.find("tv_order_company").getLocationOnScreen(company);
        job.app.find("item_order_tv_state").getLocationOnScreen(state);
        assertTrue(state[1] == company[1] && state[0] >= company[0] + job.app.find("tv_order_company").getWidth());
        android.view.View action = job.app.find("取消预约"); // under its own order, not under the row above
        assertTrue(action.getTop() > ((android.view.View) action.getParent()).findViewById(com.fenveto.R.id.tv_order_company).getTop());

        job.app.tap("取消预约");
        job.app.tap("确定");
        assertEquals("取消成功", job.toast());
        assertEquals(3, Store.num(job.store().byId("serviceOrders", 1), "status", -1));
    }

    @Test
    public void bookingCancelledOnDetailPage() throws Exception {
        job.app.tap("我的订单");
        job.app.tap("年度研究服务");
        assertTrue(job.main().currentFragment instanceof OrderDetailFrag);
        // each step icon (签约 → 付款 → 生效) stands over its word, the paid step over tv_paid's 待付款
        android.view.ViewGroup signed = (android.view.ViewGroup) job.app.find("iv_signed").getParent(), paid = (android.view.ViewGroup) job.app.find("iv_paid").getParent();
        assertTrue(signed.getChildCount() == 2 && "签约".equals(String.valueOf(((android.widget.TextView) signed.getChildAt(1)).getText())) && paid.indexOfChild(job.app.find("tv_paid")) == 1);
        android.view.View joint = ((android.view.ViewGroup) signed.getParent()).getChildAt(1); // a line joins 签约 to the paid step
        assertTrue(joint.getLeft() >= signed.getRight() && joint.getRight() <= paid.getLeft() && joint.getWidth() > 0);
        job.app.tap("tv_cancel");
        job.app.tap("确定");
        assertEquals(3, Store.num(job.store().byId("serviceOrders", 1), "status", -1));
        assertFalse(job.shows("取消预约"));
        // the org's head and name are its entry: a tap opens the org's home page
        android.view.View name = job.app.find("tv_company_name");
        assertEquals(com.fenveto.R.id.ll_org_entry, ((android.view.View) name.getParent()).getId());
        job.app.tap("ll_org_entry");
        assertTrue(job.main().currentFragment instanceof com.fenveto.module.shenwan.OrgSalesHomePageFrag);
    }

    /** An order gone from the server since the list loaded: the detail page stays, and its org entry does nothing. */
    @Test
    public void goneOrderDetailKeepsPage() throws Exception {
        job.app.tap("我的订单");
        job.store().remove("serviceOrders", r -> Store.num(r, "id", -1) == 1);
        job.app.tap("年度研究服务");
        assertTrue(job.main().currentFragment instanceof OrderDetailFrag);
        job.app.tap("ll_org_entry");
        assertTrue(job.main().currentFragment instanceof OrderDetailFrag);
    }

    @Test
    public void paidMeetingOffersMembershipBookedUnpaid() throws Exception {
        job.store().byId("serviceOrders", 1).addProperty("status", 3); // the booking with 华信 was cancelled
        job.app.tap("我的订单");
        job.app.tap("华信研究所");
        job.app.tap("tv_meeting_title"); // 华信年度策略电话会, for paid members
        assertTrue(job.main().currentFragment instanceof LargeClassActivity);
        assertTrue(job.shows("会员参会"));
        job.app.step("scroll:成为付费会员"); // below in the meeting's page
        job.app.tap("成为付费会员");
        assertTrue(job.main().currentFragment instanceof PaidMemberFrag);
        assertTrue(job.shows("您还不是付费会员"));
        int[] vipAt = new int[2], providersAt = new int[2]; // the member's card, then the providers: no list-high blank between
        job.app.find("tv_vip").getLocationOnScreen(vipAt);
        job.app.find("list_3").getLocationOnScreen(providersAt);
        assertTrue(vipAt[1] < providersAt[1]);
        job.app.tap("tv_paid_order");
        assertTrue(job.shows("预约成功"));
        JsonObject order = job.store().first("serviceOrders", r -> Store.num(r, "status", -1) == 0
                && "1001".equals(Store.str(r, "companyCode")) && "1".equals(Store.str(r, "userId")));
        assertNotNull(order); // booked, not paid: the meeting stays closed
    }

    /** A provider's report for paid members: closed behind the membership paywall, open to a member. */
    @Test
    public void paidReportOpensToMembersOnly() throws Exception {
        JsonObject report = job.store().byId("reports", 4);
        report.addProperty("permissionLabel", 6);
        report.addProperty("companyCode", 1001); // 华信研究所: demo's order is only booked
        job.tap(job.main().bottomFragment.researchTab);
        job.app.tap("研报");
        job.app.tap("测试光伏：盈利能力改善");
        job.app.tap("fl_paid_no_permission");
        assertTrue(job.main().currentFragment instanceof PaidMemberFrag);
        assertTrue(job.shows("华信研究所"));

        job.app.step("back");
        job.app.step("back");
        report.addProperty("companyCode", 1002); // 东海策略研究: demo's order is in effect
        job.app.tap("测试光伏：盈利能力改善");
        assertNull(job.app.find("fl_paid_no_permission"));
    }
}
