/*
 * Connects InfluenceTabFrag to its layout. The constructor sets the fragment's list, refresh,
 * filter, loading and own-rank views, and routes eight clickable views to the fragment's single
 * onClick through ButterKnife's debounced listener. Five of the clickable views are also stored as
 * typed fields of the fragment, and three serve only as click targets. This object keeps every
 * clickable view so unbind can detach its listener. All lookups are required, so a layout missing
 * any of these ids throws during binding, with a message naming the field or method.
 */
package com.fenveto.module.analysis.frag;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.analysis.view.AbilityFilterAnalysisView;
import com.fenveto.module.analysis.view.CompanyTypeFilterView;
import com.fenveto.module.analysis.view.HonorFilterAnalysisView;
import com.fenveto.module.analysis.view.IndustryFilterAnalysisView;
import com.fenveto.module.analysis.view.MoreFilterAnalysisView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfluenceTabFrag_ViewBinding implements Unbinder {
   /**
    * Each reference keeps a clickable view so unbind can remove its listener; all of them are null
    * after unbind.
    */
   public View llBottomView;
   public View abilityView;
   public View moreView;
   public View researchInstituteView;
   public View honorView;
   public View clickView;
   public View influenceValueView;
   public View userHeadView;

   public InfluenceTabFrag_ViewBinding(InfluenceTabFrag target, View source) {
      // Plain field bindings: each view is found by id and cast to the declared type. Binding
      // throws if the id is absent or the view has a different type.
      target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
      target.industry_filter_view = Utils.findRequiredViewAsType(source, R.id.industry_filter_view, "field 'industry_filter_view'", IndustryFilterAnalysisView.class);
      target.list_analysis = Utils.findRequiredViewAsType(source, R.id.list_analysis, "field 'list_analysis'", RecyclerView.class);
      target.ll_head_view = Utils.findRequiredViewAsType(source, R.id.ll_head_view, "field 'll_head_view'", LinearLayout.class);
      // findRequiredView followed by castView is used where one view is both a field and a click
      // target. The view is looked up once, typed for the fragment's field and kept untyped here
      // for unbind.
      View view1 = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom' and method 'onClick'");
      target.ll_bottom = Utils.castView(view1, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
      this.llBottomView = view1;
      // Every listener in this constructor forwards the tapped view to the same target.onClick, so
      // one method handles all eight views, and the view passed in identifies which one was
      // tapped.
      view1.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
      target.fl_bottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'fl_bottom'", FrameLayout.class);
      target.company_type_filter = Utils.findRequiredViewAsType(source, R.id.company_type_filter, "field 'company_type_filter'", CompanyTypeFilterView.class);
      View view2 = Utils.findRequiredView(source, R.id.tv_research_institute, "field 'tv_research_institute' and method 'onClick'");
      target.tv_research_institute = Utils.castView(view2, R.id.tv_research_institute, "field 'tv_research_institute'", TextView.class);
      this.researchInstituteView = view2;
      view2.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
      target.rl_research_institute = Utils.findRequiredViewAsType(source, R.id.rl_research_institute, "field 'rl_research_institute'", RelativeLayout.class);
      target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
      target.tv_my_rank = Utils.findRequiredViewAsType(source, R.id.tv_my_rank, "field 'tv_my_rank'", TextView.class);
      target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", MeixUserHeadView.class);
      target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
      target.tv_influence_value = Utils.findRequiredViewAsType(source, R.id.tv_influence_value, "field 'tv_influence_value'", TextView.class);
      target.iv_influence_arrow = Utils.findRequiredViewAsType(source, R.id.iv_influence_arrow, "field 'iv_influence_arrow'", ImageView.class);
      target.tv_org_position = Utils.findRequiredViewAsType(source, R.id.tv_org_position, "field 'tv_org_position'", TextView.class);
      target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
      target.loading = Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading, "field 'loading'", ImageView.class);
      target.ability_filter = Utils.findRequiredViewAsType(source, R.id.ability_filter, "field 'ability_filter'", AbilityFilterAnalysisView.class);
      View view3 = Utils.findRequiredView(source, R.id.tv_ability, "field 'tv_ability' and method 'onClick'");
      target.tv_ability = Utils.castView(view3, R.id.tv_ability, "field 'tv_ability'", TextView.class);
      this.abilityView = view3;
      view3.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
      target.honor_filter = Utils.findRequiredViewAsType(source, R.id.honor_filter, "field 'honor_filter'", HonorFilterAnalysisView.class);
      View view4 = Utils.findRequiredView(source, R.id.tv_honor, "field 'tv_honor' and method 'onClick'");
      target.tv_honor = Utils.castView(view4, R.id.tv_honor, "field 'tv_honor'", TextView.class);
      this.honorView = view4;
      view4.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
      View view5 = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
      target.tv_more = Utils.castView(view5, R.id.tv_more, "field 'tv_more'", TextView.class);
      this.moreView = view5;
      view5.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
      target.more_filter = Utils.findRequiredViewAsType(source, R.id.more_filter, "field 'more_filter'", MoreFilterAnalysisView.class);
      // Views bound only for clicks have no field in the fragment; only this binding holds them.
      View view = Utils.findRequiredView(source, R.id.ll_bottom_scan, "method 'onClick'");
      this.clickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
      // The own-rank header opens the influence detail, as onClick's @OnClick list names it.
      view = Utils.findRequiredView(source, R.id.rl_influence_value, "method 'onClick'");
      this.influenceValueView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
      // iv_user_head is already set as a field above. It is looked up again here to attach the
      // click listener and to keep it for unbind.
      view = Utils.findRequiredView(source, R.id.iv_user_head, "method 'onClick'");
      this.userHeadView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
   }

   @Override
   public void unbind() {

      this.llBottomView.setOnClickListener(null);
      this.llBottomView = null;
      this.researchInstituteView.setOnClickListener(null);
      this.researchInstituteView = null;
      this.abilityView.setOnClickListener(null);
      this.abilityView = null;
      this.honorView.setOnClickListener(null);
      this.honorView = null;
      this.moreView.setOnClickListener(null);
      this.moreView = null;
      this.clickView.setOnClickListener(null);
      this.clickView = null;
      this.influenceValueView.setOnClickListener(null);
      this.influenceValueView = null;
      this.userHeadView.setOnClickListener(null);
      this.userHeadView = null;
   }
}
