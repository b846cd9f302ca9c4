package com.fenveto.module.orghomepage.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.luck.picture.lib.R;

import ezy.ui.layout.LoadingLayout;

import i.b.b;
import i.b.c;

public class SellIncomeRankFrag_ViewBinding implements Unbinder {

    public SellIncomeRankFrag_ViewBinding(final SellIncomeRankFrag target, View view) {
        // Only ll_select_date and ll_pool get click listeners. Their views are kept in fields,
        // separate from the target's fields.
        View view2 = c.c(view, 2131298827, "field 'll_select_date' and method 'onLLSelectDateClicked'");
        target.ll_select_date = c.a(view2, 2131298827, "field 'll_select_date'", LinearLayout.class);
        this.llSelectDateView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onLLSelectDateClicked();
            }
        });
        // Each lookup passes a field description, which appears in the message if the id is not
        // found or has the wrong type.
        target.recycler_view_group = c.d(view, 2131299540, "field 'recycler_view_group'", RecyclerView.class);
        target.tv_game_rule = c.d(view, 2131301072, "field 'tv_game_rule'", TextView.class);
        target.ll_head = c.d(view, 2131298578, "field 'll_head'", LinearLayout.class);
        // The loading id comes from the imported library R class, not a numeric id.
        target.loading = c.d(view, R.id.loading, "field 'loading'", LoadingLayout.class);
        target.industry_select = c.d(view, 2131297425, "field 'industry_select'", IndustrySelectComponent.class);
        target.tv_month = c.d(view, 2131301380, "field 'tv_month'", TextView.class);
        target.tv_rate = c.d(view, 2131301677, "field 'tv_rate'", TextView.class);
        target.tv_comb_num = c.d(view, 2131300860, "field 'tv_comb_num'", TextView.class);
        target.tv_operation = c.d(view, 2131301515, "field 'tv_operation'", TextView.class);
        View view3 = c.c(view, 2131298755, "field 'll_pool' and method 'gameRuleClicked'");
        target.ll_pool = c.a(view3, 2131298755, "field 'll_pool'", LinearLayout.class);
        this.llPoolView = view3;
        view3.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.gameRuleClicked();
            }
        });
        target.tv_score_desc = c.d(view, 2131301778, "field 'tv_score_desc'", TextView.class);
    }

    /**
     * These hold the two click-wired views looked up in the constructor.
     */
    public View llSelectDateView;
    public View llPoolView;
}
