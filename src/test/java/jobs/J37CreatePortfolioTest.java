package jobs;

import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.media.ToastUtils;
import app.parser.AppUtils2;
import server.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J37: creating a portfolio (app://102) checks the name with the server: a taken name keeps step 1 with the server's message; a new one goes on to its industry and holdings, kept at the rate typed. */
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
        assertEquals(4, create.swIndustryAdapter.getData().size() + create.otherIndustryAdapter.getData().size()); // the four industries once each, no other labels

        // step 3: 示例电子 at 20% with its reason; the new portfolio holds it at 20%
        app.tap("电子");
        app.tap("下一步");
        app.step("type:edit_query=示例");
        int[] add = new int[2], name = new int[2]; // +添加 stands at the end of its stock's line, not above it
        app.find("addTv").getLocationOnScreen(add);
        app.find("secuAbbrView").getLocationOnScreen(name);
        assertTrue(add[0] > name[0] && Math.abs(add[1] - name[1]) < app.find("secuAbbrView").getHeight());
        app.tap("示例电子>addTv");
        app.tap("tv_finish_2");
        app.step("type:gp_edt_price=20");
        assertTrue(((android.view.View) app.find("tv_value_2").getParent()).getBackground() != null); // the amount tip has a ground
        app.tap("iv_sync_switch_open");
        app.step("type:ed_reason=景气回升，首次建仓");
        app.tap("tv_save");
        app.tap("下一步");
        app.tap("完成");
        JsonObject comb = store().first("combs", c -> "我的新组合".equals(Store.str(c, "zhmc")));
        JsonObject held = store().first("combPositions", p -> Store.num(p, "combId", 0) == Store.num(comb, "id", 0));
        assertEquals(20.0, Double.parseDouble(Store.str(held, "endPosition")), 0.001);
        assertTrue(shows("景气回升，首次建仓")); // the detail's holding with its reason
    }

    /** Step 4's researcher pick (authorize mode) is kept for the new portfolio, not sent to the black list. */
    @Test
    public void researcherPickIsNotBarred() throws Exception {
        startLoggedIn();
        openLink("app://102:{}");
        NewAddGroupFrag create = (NewAddGroupFrag) page();
        app.step("type:ed_name=我的新组合");
        app.tap("下一步");
        app.tap("电子");
        app.tap("下一步");
        app.step("type:edit_query=示例");
        app.tap("示例电子>addTv");
        app.tap("tv_finish_2");
        app.step("type:gp_edt_price=20");
        app.tap("iv_sync_switch_open");
        app.step("type:ed_reason=首次建仓");
        app.tap("tv_save");
        app.tap("下一步");
        app.tap("all_org_open_btn_2"); // open to all off: the picks show
        app.show("step4");
        app.tap("指定研究员可见");
        app.tap("rl_title_search");
        app.step("type:edit_query=李示例");
        app.tap("李示例>btn_add");
        assertFalse("操作失败".equals(job.toast()));
        assertNull(store().first("combBlackUids", b -> true));
        assertEquals(2L, create.orgLabelList.get(0).getDm());
    }

    @Test
    public void resumedDraftShowsItsStartingCapital() throws Exception {
        startLoggedIn();
        com.fenveto.common.entity.AddNewGroupInfo draft = new com.fenveto.common.entity.AddNewGroupInfo(); // left after a 20% buy: 1.6亿 cash
        draft.setUid(AppUtils2.userInfo.getUserID());
        draft.setCombName("未建完的组合");
        draft.setCash(160000000.0);
        AppUtils2.unfinishGroupInfo = draft;
        openLink("app://102:{}");
        app.tap("继续创建");
        assertEquals("未建完的组合", job.text("ed_name"));
        app.tap("下一步");
        app.tap("电子");
        app.tap("下一步");
        app.step("type:edit_query=示例");
        app.tap("示例电子>addTv");
        app.tap("tv_finish_2");
        assertEquals("20000万", job.text("tv_capital_2")); // step 3 shows the starting capital, not the cash left
    }

    @Test
    public void noAccessShowsOneDealDialog() throws Exception {
        startLoggedIn();
        store().object("permissions").getAsJsonObject("P12").addProperty("authFlag", 0);
        AppUtils2.permissionFlagInfo = null; // P12 is asked for, as on a first visit
        openLink("app://102:{}");
        assertTrue(shows("您暂未开通该服务"));
        app.tap("知道了");
        assertFalse(shows("您暂未开通该服务")); // the page's own dialog only: no second one waits behind it
    }

    @Test
    public void reportSearchPulledBeforeTypingEndsItsSpinner() throws Exception {
        startLoggedIn();
        com.fenveto.module.main.WYResearchActivity.instance.replaceFragment(new com.fenveto.module.simulationcomb.fragment.AddReportSearchFrag());
        com.fenveto.StartApp.settle(1000);
        app.step("pull:list_report"); // nothing typed yet: no search, and the spinner closes
        com.fenveto.StartApp.settle(3000);
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, ((com.scwang.smart.refresh.layout.SmartRefreshLayout) app.find("refreshLayout")).getState());
    }

    /** The score toast asked for first from a worker thread (no Looper) shows, and the thread goes on. */
    @Test
    public void scoreToastFromWorkerThreadShows() throws Exception {
        startLoggedIn();
        ToastUtils.toast = null; // none built yet, as in a new process
        Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(() -> ToastUtils.showToast("创建成功", 5));
        worker.setDaemon(true);
        worker.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
        assertNull(thrown[0]);
        com.fenveto.StartApp.settle(500);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }
}
