package jobs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.module.assessgroup.AssessRuleDetailFrag;
import com.fenveto.module.assessgroup.ManageAssessGroup;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J44: Mine -> assessment portfolios lists the institution's assessed portfolios from the store. */
public class J44AssessmentTest extends PortfolioJobBase {

    @Test
    public void assessedPortfoliosListed() throws Exception {
        store().byId("combs", 1).addProperty("zhmc", "稳健成长改名"); // renamed in its settings: the list shows the present name
        startLoggedIn();
        app.tap("fragment_bottom_find_fm");
        app.step("scroll:tv_my_group_update"); // below on Mine
        app.tap("tv_my_group_update");
        app.show("assess");
        assertTrue(page() instanceof ManageAssessGroup);
        assertTrue(((android.widget.ImageView) app.find("iv_arrow_group_2")).getDrawable() != null); // the rows' arrows show
        assertTrue(shows("稳健成长改名"));
        assertTrue(shows("月度考核"));
        assertTrue(at("tv_group_type")[0] > at("tv_group_name")[0] && at("tv_group_type")[1] == at("tv_group_name")[1]); // one row per portfolio

        app.tap("ll_select_rule"); // the rule filter: each option's tick square beside its word
        assertTrue(J51OrgHomeTest.sameLine(app.find("iv_check"), app.find("iv_check>tv_name")));
        app.tap("tv_industry_dialog_title_2>月度考核"); // a rule ticked: its square shows the chosen red, not the grey or teal of an unticked one
        int tick = ((android.graphics.drawable.GradientDrawable) ((ImageView) com.fenveto.StartApp.find((View) app.find("tv_industry_dialog_title_2>月度考核").getParent(), "iv_check", true)).getDrawable().getCurrent()).getColor().getDefaultColor();
        assertTrue(android.graphics.Color.red(tick) > android.graphics.Color.green(tick) + 0x40);
        app.tap("view_bg_industry");

        // the institution's rules, then one rule's detail: the portfolios it assesses and the benchmark directions
        app.tap("ll_manage_rule");
        assertTrue(at("tv_time")[0] > at("tv_creater")[0] && Math.abs(at("tv_time")[1] - at("tv_creater")[1]) < app.find("tv_creater").getHeight()); // a rule's creator and time in one row
        View back = app.find("iv_back"), create = app.find("assess_rule_view"); // the rules' title row: back picture, 创建规则
        assertTrue(back instanceof ImageView && ((ImageView) back).getDrawable() != null);
        assertTrue(back.getParent() == create.getParent() && back.getRight() <= create.getLeft());
        assertTrue(create instanceof TextView && ((TextView) create).getText().length() > 0);
        app.tap("assess_rule_view"); // the new rule's form scrolls down to its name; 保存 lists it
        // each limit field and the name stand in a row after their word (组合持仓比例下限（%） ... 冷静期（天）, 规则名称)
        boolean formWorded = worded("ed_group_rate_min", "ed_group_rate_max", "ed_single_stock_min", "ed_single_stock_max",
                "ed_single_buy_min", "ed_single_buy_max", "ed_single_sell_min", "ed_single_sell_max",
                "ed_edit_max_turnover", "ed_edit_market_value", "ed_colling_day", "ed_name");
        assertTrue(app.find("ed_colling_day").getWidth() > app.find("ed_colling_day").getRootView().getWidth() / 3); // an empty limit keeps its width beside its word, not a stub
        // the limits take numbers only (the form reads each with Float.parseFloat)
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, ((TextView) app.find("ed_colling_day")).getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        app.step("scroll:ed_name");
        app.step("type:ed_name=稳进考核");
        app.tap("tv_finish_2");
        assertTrue(shows("稳进考核"));
        app.tap("月度考核");
        app.show("rule");
        assertTrue(shows("应用于1个组合"));
        // the form's fields and the detail's values each have their word before them
        assertTrue(formWorded && worded("tv_category", "tv_position", "tv_max_rate", "tv_single_position",
                "tv_single_buy", "tv_single_sell", "tv_market_value", "tv_industry_name", "tv_colling_day"));
        // the benchmark directions open in their panel; back closes it, a second back leaves the rule
        app.tap("iv_direction_tip");
        assertTrue(shows("以沪深300指数为基准计算超额收益"));
        app.step("back");
        assertFalse(shows("以沪深300指数为基准计算超额收益"));
        assertTrue(page() instanceof AssessRuleDetailFrag);
        app.step("back");
        assertFalse(page() instanceof AssessRuleDetailFrag);

        // a new assessment (from the create page's assessment entry): a researcher added to it under the chosen rule
        app.tap("fragment_bottom_notice_fm");
        app.tap("tv_create_comb");
        app.tap("iv_create_assess_group");
        app.tap("月度考核>查看规则"); // the rule row's layout_rule opens the rule's detail
        assertTrue(page() instanceof AssessRuleDetailFrag);
        app.tap("tv_back");
        app.tap("月度考核");
        app.tap("下一步");
        app.tap("添加考核人员"); // the empty second step's entry
        assertTrue(J51OrgHomeTest.sameLine(app.find("tv_add"), app.find("tv_add>tv_name"))); // +添加 on its researcher's row
        app.tap("tv_add");
        app.tap("知道了");
        app.tap("ll_show_detail"); // the chosen-count row opens the chosen researchers' panel
        assertTrue(shows("-1"));
        View closePanel = app.find("iv_close_dialog"); // the chosen panel's close: a picture in the panel
        assertTrue(closePanel instanceof ImageView && ((ImageView) closePanel).getDrawable() != null);
        assertSame(app.find("ll_select_person"), closePanel.getParent());
        app.tap("iv_back");
        assertTrue(shows("已添加(1)"));
        assertTrue(shows("演示用户1"));
        assertTrue(J51OrgHomeTest.sameLine(app.find("ll_group"), app.find("ll_group>tv_man"))); // 基准 beside its value
    }

    @Test
    public void savedTurnoverLimitChanged() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_find_fm");
        app.step("scroll:tv_my_group_update");
        app.tap("tv_my_group_update");
        app.tap("ll_manage_rule");
        app.tap("assess_rule_view"); // a new rule with a quarter turnover limit of 50%
        app.step("type:ed_edit_max_turnover=50");
        app.step("scroll:ed_name");
        app.step("type:ed_name=换手考核");
        app.tap("tv_finish_2");
        app.tap("换手考核");
        app.tap("tv_update"); // 修改: the saved limit stands in its field as a number the form can read again
        app.step("submit:ed_edit_max_turnover");
        assertEquals("50", ((TextView) app.find("ed_edit_max_turnover")).getText().toString());
    }

    /** Whether each named view's row starts with a worded label drawn left of the view. */
    private boolean worded(String... names) {
        for (String name : names) {
            View v = app.find(name);
            View first = ((android.view.ViewGroup) v.getParent()).getChildAt(0);
            if (first == v || !(first instanceof TextView) || first instanceof android.widget.EditText
                    || ((TextView) first).getText().length() == 0 || first.getWidth() == 0 || first.getRight() > v.getLeft()) {
                return false;
            }
        }
        return true;
    }

    /** Where the named view (the first found) stands on the screen. */
    private int[] at(String name) {
        int[] xy = new int[2];
        app.find(name).getLocationOnScreen(xy);
        return xy;
    }
}
