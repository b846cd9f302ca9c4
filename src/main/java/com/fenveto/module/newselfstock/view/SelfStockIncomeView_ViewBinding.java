/*
 * Wires a SelfStockIncomeView to its layout: each field is filled by a required lookup by id and
 * cast to its type, and three views get click listeners that forward to clickMaxIncome,
 * clickQuestion and clickMore. The clickable views are also kept in this object's fields so that
 * unbind can detach their listeners and drop the references.
 */
package com.fenveto.module.newselfstock.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelfStockIncomeView_ViewBinding implements Unbinder {

    public SelfStockIncomeView_ViewBinding(final SelfStockIncomeView target, View source) {
        // A required lookup fails when the id is missing from the layout, and the quoted text
        // names the field or method in that error.
        target.influence_rank_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.influence_rank_view, "field 'influence_rank_view'", InfluenceRankView.class);
        target.self_stock_rank_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.self_stock_rank_view, "field 'self_stock_rank_view'", SelfStockIncomeRankView.class);
        target.industry_rank_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.industry_rank_view, "field 'industry_rank_view'", IndustryIncomeRankView.class);
        target.indicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        // One lookup serves both the field and the click handler, so its description names both.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_max_income, "field 'tv_max_income' and method 'clickMaxIncome'");
        target.tv_max_income = butterknife.internal.Utils.castView(view, R.id.tv_max_income, "field 'tv_max_income'", TextView.class);
        // Kept for unbind; the local variable is reused for each clickable view, so the reference
        // has to be saved here.
        tvMaxIncomeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs
        // clickMaxIncome once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMaxIncome(p0);
            }
        });
        target.iv_popup_arrow = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_popup_arrow, "field 'iv_popup_arrow'", ImageView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_question, "field 'iv_question' and method 'clickQuestion'");
        target.iv_question = butterknife.internal.Utils.castView(view, R.id.iv_question, "field 'iv_question'", ImageView.class);
        ivQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQuestion();
            }
        });
        target.rg_group_org = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rg_group_org, "field 'rg_group_org'", RadioGroup.class);
        target.rb_type_zero = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_type_zero, "field 'rb_type_zero'", RadioButton.class);
        target.rb_type_one = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_type_one, "field 'rb_type_one'", RadioButton.class);
        target.rb_type_two = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_type_two, "field 'rb_type_two'", RadioButton.class);
        target.ll_list_head = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_list_head, "field 'll_list_head'", LinearLayout.class);
        // Looked up as a plain View because only its visibility is changed.
        target.view_divider = butterknife.internal.Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        // The target has no field for this view; it is looked up only to attach clickMore.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.click_more, "method 'clickMore'");
        clickMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMore();
            }
        });
    }

    @Override
    public void unbind() {
        tvMaxIncomeView.setOnClickListener(null);
        tvMaxIncomeView = null;
        ivQuestionView.setOnClickListener(null);
        ivQuestionView = null;
        clickMoreView.setOnClickListener(null);
        clickMoreView = null;
    }

    public View clickMoreView;
    public View tvMaxIncomeView;
    public View ivQuestionView;
}
