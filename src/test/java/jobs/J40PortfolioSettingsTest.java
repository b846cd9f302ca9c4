package jobs;

import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.group.GroupLabelManagerFrag;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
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
        assertTrue(Job.contrast(com.fenveto.module.main.WYResearchActivity.instance.getTitleBar().getTitleView()) > 4.5f); // the title 个股标签管理 reads on the blue bar
        assertTrue(shows("示例电子"));
        assertTrue(shows("测试光伏"));

        // 示例电子's row: hide its labels (updateType 0 by the holding's managerId), then its position (updateType 1)
        app.tap("toggle_button_open");
        app.tap("toggle_button_public");
        server.Store s = store();
        com.google.gson.JsonObject held = s.first("combPositions", r -> server.Store.num(r, "combId", 0) == 1 && server.Store.num(r, "innerCode", 0) == 1001);
        assertEquals(0L, server.Store.num(held, "isShow", -1));
        assertEquals(0L, server.Store.num(held, "isPublic", -1));
        assertEquals(1L, server.Store.num(held, "authFlag", -1)); // the holdings' own flag is another thing

        // points-to-view settings: the valid-users row holds its count and takes the tap
        app.step("back");
        app.step("scroll:去设置积分看组合");
        app.tap("去设置积分看组合");
        assertTrue(page() instanceof com.fenveto.module.group.ScoreSeeGroupSetFrag);
        assertTrue(shows("权限生效中 0人"));
        assertTrue(shows("稳健成长一号")); // the portfolio's name, filled on entering (loadLocalData)
        // 编辑 → a new name → 完成: the edit hands it back to the settings page, whose back hands it to the detail
        app.tap("tv_edit_group");
        app.step("type:et_content_modify_group_info=稳健成长二号");
        app.tap("完成");
        assertTrue(shows("稳健成长二号"));
        app.tap("ic_left_icon");
        assertTrue(page() instanceof GroupDetailNewFrag);
        assertTrue(shows("稳健成长二号"));
        // the phone's back key hands an edit back as the title's back does
        app.step("scroll:去设置积分看组合");
        app.tap("去设置积分看组合");
        app.tap("tv_edit_group");
        app.step("type:et_content_modify_group_info=稳健成长三号");
        app.tap("完成");
        app.step("back");
        assertTrue(page() instanceof GroupDetailNewFrag);
        assertTrue(shows("稳健成长三号"));
        app.step("scroll:去设置积分看组合");
        app.tap("去设置积分看组合");
        app.tap("ll_valid_bottom");
        assertTrue(page() instanceof GroupDetailNewFrag);

        // 40 points a look, saved: the portfolio's detail asks for them
        app.step("scroll:去设置积分看组合");
        app.tap("去设置积分看组合");
        app.tap("tb_score_set");
        app.tap("tv_self_score");
        assertTrue(app.find("et_score").getWidth() > 200); // the empty field takes its row
        app.step("type:et_score=500"); // typed, then cleared: no score is left to save
        app.step("type:et_score=");
        app.tap("完成");
        assertEquals("积分不能为0，请重新输入积分", job.toast());
        app.step("type:et_score=40");
        app.tap("完成");
        android.widget.TextView ok = (android.widget.TextView) app.find("知道了"); // the dialog's button holds its word (it was clipped to dots)
        assertTrue(ok.getHeight() >= ok.getPaddingTop() + ok.getLayout().getHeight() + ok.getPaddingBottom());
        app.tap("知道了");
        openFirstOwnPortfolio();
        assertTrue(shows("查看持仓需 40 积分"));
    }
}
