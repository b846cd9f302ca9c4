/*
 * Connects AnalysisRankListFrag to its inflated layout. The constructor fills five view fields of
 * the target and sends clicks on close, share and help to the target's onClick. Every lookup is
 * required, so a missing id stops binding with an exception that names the field or method given
 * in the string argument.
 */
package com.fenveto.module.analysis.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.analysis.view.AnalysisRankTabView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnalysisRankListFrag_ViewBinding implements Unbinder {
   /**
    * These references only hold the clickable views; unbind leaves them and their listeners in
    * place.
    */
   public View shareView;
   public View helpView;
   public View closeView;

   public AnalysisRankListFrag_ViewBinding(AnalysisRankListFrag target, View source) {
      target.mQRArea = Utils.findRequiredViewAsType(source, R.id.mQRArea, "field 'mQRArea'", LinearLayout.class);
      target.mQRimg = Utils.findRequiredViewAsType(source, R.id.mQRimg, "field 'mQRimg'", ImageView.class);
      target.view_analysis_tab = Utils.findRequiredViewAsType(source, R.id.view_analysis_tab, "field 'view_analysis_tab'", AnalysisRankTabView.class);
      target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
      target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
      // DebouncingOnClickListener ignores rapid repeat taps on ButterKnife-bound views, so a quick
      // double tap on share does not start the capture chain twice.
      View view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
      this.closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
      this.shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
      this.helpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View source) {
            target.onClick(source);
         }
      });
   }

   @Override
   public void unbind() {

   }
}
