/*
 * Binds UserInfoView's fields to the views of its inflated layout and connects four views to its
 * click methods. The constructor looks up each id under the given source view and assigns the
 * result to the target. The four clickable views are also kept in fields of this class.
 */
package com.fenveto.module.researchValue.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.HorizontalProgressBar;
import com.fenveto.widget.MeixUserHeadView;

public class UserInfoView_ViewBinding implements Unbinder {
    /**
     * Views that carry click listeners, kept after construction.
     */
    public View selectYearView;
    public View researchValueView;
    public View seeColleagueView;
    public View whatResearchValueView;

    public UserInfoView_ViewBinding(final UserInfoView target, View source) {
        // findRequiredViewAsType finds the view by id and casts it, and the quoted text names the
        // field in the error it raises when the view is missing or of the wrong type.
        target.my_research_value_head_view = Utils.findRequiredViewAsType(source, R.id.my_research_value_head_view, "field 'my_research_value_head_view'", MeixUserHeadView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_user_org = Utils.findRequiredViewAsType(source, R.id.tv_user_org, "field 'tv_user_org'", TextView.class);
        target.progress_rate = Utils.findRequiredViewAsType(source, R.id.progress_rate, "field 'progress_rate'", HorizontalProgressBar.class);
        target.progress_income = Utils.findRequiredViewAsType(source, R.id.progress_income, "field 'progress_income'", HorizontalProgressBar.class);
        target.progress_back = Utils.findRequiredViewAsType(source, R.id.progress_back, "field 'progress_back'", HorizontalProgressBar.class);
        target.tv_progress_rate = Utils.findRequiredViewAsType(source, R.id.tv_progress_rate, "field 'tv_progress_rate'", TextView.class);
        target.tv_progress_income = Utils.findRequiredViewAsType(source, R.id.tv_progress_income, "field 'tv_progress_income'", TextView.class);
        target.tv_progress_back = Utils.findRequiredViewAsType(source, R.id.tv_progress_back, "field 'tv_progress_back'", TextView.class);
        target.tv_my_research_value = Utils.findRequiredViewAsType(source, R.id.tv_my_research_value, "field 'tv_my_research_value'", TextView.class);
        target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
        target.tv_rank_type = Utils.findRequiredViewAsType(source, R.id.tv_rank_type, "field 'tv_rank_type'", TextView.class);
        target.tv_exceed_desc = Utils.findRequiredViewAsType(source, R.id.tv_exceed_desc, "field 'tv_exceed_desc'", TextView.class);
        target.tv_research_field = Utils.findRequiredViewAsType(source, R.id.tv_research_field, "field 'tv_research_field'", TextView.class);
        target.rl_head_root = Utils.findRequiredViewAsType(source, R.id.rl_head_root, "field 'rl_head_root'", RelativeLayout.class);
        target.ll_head_child = Utils.findRequiredViewAsType(source, R.id.ll_head_child, "field 'll_head_child'", RelativeLayout.class);
        target.ll_switch_rank = Utils.findRequiredViewAsType(source, R.id.ll_switch_rank, "field 'll_switch_rank'", LinearLayout.class);
        target.iv_switch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
        // A view that is both a field and a click target is found as a plain View, stored, cast
        // for the field, and then given its listener on that same object.
        View view = Utils.findRequiredView(source, R.id.ll_select_year, "field 'll_select_year' and method 'clickSelectYear'");
        target.ll_select_year = Utils.castView(view, R.id.ll_select_year, "field 'll_select_year'", LinearLayout.class);
        selectYearView = view;
        // DebouncingOnClickListener merges taps that come in quick succession, then calls the
        // matching click method on the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSelectYear();
            }
        });
        target.tv_select_year = Utils.findRequiredViewAsType(source, R.id.tv_select_year, "field 'tv_select_year'", TextView.class);
        target.iv_select_date = Utils.findRequiredViewAsType(source, R.id.iv_select_date, "field 'iv_select_date'", ImageView.class);
        target.rl_research_value = Utils.findRequiredViewAsType(source, R.id.rl_research_value, "field 'rl_research_value'", RelativeLayout.class);
        // Forwards taps to clickResearchValue, which acts only for the own card.
        view = Utils.findRequiredView(source, R.id.ll_research_value, "field 'll_research_value' and method 'clickResearchValue'");
        target.ll_research_value = Utils.castView(view, R.id.ll_research_value, "field 'll_research_value'", LinearLayout.class);
        researchValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickResearchValue();
            }
        });
        target.tv_no_value = Utils.findRequiredViewAsType(source, R.id.tv_no_value, "field 'tv_no_value'", TextView.class);
        target.iv_research_value_trend = Utils.findRequiredViewAsType(source, R.id.iv_research_value_trend, "field 'iv_research_value_trend'", ImageView.class);
        // Forwards taps to clickSeeColleague, which needs setData to have run.
        view = Utils.findRequiredView(source, R.id.tv_see_colleague, "field 'tv_see_colleague' and method 'clickSeeColleague'");
        target.tv_see_colleague = Utils.castView(view, R.id.tv_see_colleague, "field 'tv_see_colleague'", TextView.class);
        seeColleagueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSeeColleague();
            }
        });
        // The target has no field for this view; only its click is wired, to
        // clickWhatResearchValue.
        view = Utils.findRequiredView(source, R.id.tv_what_research_value, "method 'clickWhatResearchValue'");
        whatResearchValueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWhatResearchValue();
            }
        });
    }

    @Override
    public void unbind() {
    }

}
