/*
 * Copies views from an inflated layout onto the child ranking fragment's fields by resource id,
 * and attaches click handlers to the max-income text and the question icon. The constructor does
 * all lookups at once, and a missing or mistyped view fails there with an error naming the field.
 * Only the two clickable views are kept on the binding, so that unbind can later detach their
 * listeners. unbind works once: it clears both views and throws if called again.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AnalysisIncomeRankChildFrag_ViewBinding implements Unbinder {

    /**
     * Kept only so unbind can remove the listener. A null value is also the sign that the bindings
     * were already cleared.
     */
    public View maxIncomeView;

    public View questionView;

    /**
     * The quoted description in each lookup is used only in the error thrown when the id is absent
     * or the view has the wrong type. Lookups are made against the passed view, so it must be the
     * fragment's inflated root.
     */
    public AnalysisIncomeRankChildFrag_ViewBinding(final AnalysisIncomeRankChildFrag target, View view) {
        target.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
        target.rg_group_org = Utils.findRequiredViewAsType(view, R.id.rg_group_org, "field 'rg_group_org'", RadioGroup.class);
        target.rb_date_zero = Utils.findRequiredViewAsType(view, R.id.rb_date_zero, "field 'rb_date_zero'", RadioButton.class);
        target.rb_date_one = Utils.findRequiredViewAsType(view, R.id.rb_date_one, "field 'rb_date_one'", RadioButton.class);
        target.rb_date_two = Utils.findRequiredViewAsType(view, R.id.rb_date_two, "field 'rb_date_two'", RadioButton.class);
        target.rb_date_three = Utils.findRequiredViewAsType(view, R.id.rb_date_three, "field 'rb_date_three'", RadioButton.class);
        target.recycler_view_group = Utils.findRequiredViewAsType(view, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
        // One lookup serves both the field and the click method, so its description names both.
        // castView then types that same instance for the field.
        View view2 = Utils.findRequiredView(view, R.id.tv_max_income, "field 'tv_max_income' and method 'clickMaxIncome'");
        target.tv_max_income = Utils.castView(view2, R.id.tv_max_income, "field 'tv_max_income'", TextView.class);
        maxIncomeView = view2;
        // The debouncing listener drops a click that arrives right after another bound click. This
        // keeps a double tap from firing clickMaxIncome twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                // The clicked view is passed on here, while clickQuestion below takes no argument.
                target.clickMaxIncome(v);
            }
        });
        target.tv_current_position = Utils.findRequiredViewAsType(view, R.id.tv_current_position, "field 'tv_current_position'", TextView.class);
        target.tv_rank = Utils.findRequiredViewAsType(view, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.tv_rate = Utils.findRequiredViewAsType(view, R.id.tv_rate, "field 'tv_rate'", TextView.class);
        target.tv_field_name = Utils.findRequiredViewAsType(view, R.id.tv_field_name, "field 'tv_field_name'", TextView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.iv_popup_arrow = Utils.findRequiredViewAsType(view, R.id.iv_popup_arrow, "field 'iv_popup_arrow'", ImageView.class);
        View view3 = Utils.findRequiredView(view, R.id.iv_question, "field 'iv_question' and method 'clickQuestion'");
        target.iv_question = Utils.castView(view3, R.id.iv_question, "field 'iv_question'", ImageView.class);
        questionView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.clickQuestion();
            }
        });
        target.iv_user_head = Utils.findRequiredViewAsType(view, R.id.iv_user_head, "field 'iv_user_head'", MeixUserHeadView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_org_position = Utils.findRequiredViewAsType(view, R.id.tv_org_position, "field 'tv_org_position'", TextView.class);
    }

    @Override
    public void unbind() {
        // maxIncomeView is null only after an earlier unbind, so a second call throws.
        // questionView needs no check of its own because both are set in the constructor and
        // cleared together.
        if (maxIncomeView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Removing the listeners drops the anonymous classes' captured reference to target, so the
        // views no longer point back at the fragment.
        maxIncomeView.setOnClickListener(null);
        maxIncomeView = null;
        questionView.setOnClickListener(null);
        questionView = null;
    }
}
