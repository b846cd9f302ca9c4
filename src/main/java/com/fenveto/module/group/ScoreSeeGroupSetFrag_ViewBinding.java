/*
 * Connects the score-setting screen's layout to its fragment. The constructor looks up each
 * required view by id in the source view, casts it to the target field's type and stores it on the
 * target. For four clickable views it also installs a debouncing click listener that forwards to
 * the matching click method. Those four click sources are kept in this object's fields so that
 * unbind can detach their listeners and drop the references. Unbind dereferences those fields, so
 * it must run after the constructor.
 */
package com.fenveto.module.group;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.module.group.view.LockNeedScoreView;
import com.fenveto.module.group.view.OpenRangeView;
import com.fenveto.module.group.view.ValidTimeView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

public class ScoreSeeGroupSetFrag_ViewBinding implements Unbinder {
  /**
   * These click-source views are kept only so unbind can clear their listeners. rl_expand and
   * ll_select_user are also assigned to target fields; the edit-group and valid-number views are
   * not.
   */
  public View expandView;
  public View selectUserView;
  public View editGroupView;
  public View validNumView;

  public ScoreSeeGroupSetFrag_ViewBinding(final ScoreSeeGroupSetFrag target, View source) {
    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type, so every id here must exist in the inflated layout.
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_group_strategy = Utils.findRequiredViewAsType(source, R.id.tv_group_strategy, "field 'tv_group_strategy'", TextView.class);
    View view;
    // The description names both the field and the click method, because this one view both fills
    // rl_expand and triggers clickUnfold.
    view = Utils.findRequiredView(source, R.id.rl_expand, "field 'rl_expand' and method 'clickUnfold'");
    target.rl_expand = Utils.castView(view, R.id.rl_expand, "field 'rl_expand'", RelativeLayout.class);
    expandView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs, so a rapid double tap
    // reaches clickUnfold once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnfold();
      }
    });
    target.mUnfold = Utils.findRequiredViewAsType(source, R.id.tv_unfold, "field 'mUnfold'", TextView.class);
    target.iv_expand_arrow = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'iv_expand_arrow'", ImageView.class);
    target.iv_valid = Utils.findRequiredViewAsType(source, R.id.iv_valid, "field 'iv_valid'", ImageView.class);
    target.tb_score_set = Utils.findRequiredViewAsType(source, R.id.tb_score_set, "field 'tb_score_set'", ToggleButton.class);
    target.tv_toggle_txt = Utils.findRequiredViewAsType(source, R.id.tv_toggle_txt, "field 'tv_toggle_txt'", TextView.class);
    target.tv_valid_people_num = Utils.findRequiredViewAsType(source, R.id.tv_valid_people_num, "field 'tv_valid_people_num'", TextView.class);
    target.view_need_score = Utils.findRequiredViewAsType(source, R.id.view_need_score, "field 'view_need_score'", LockNeedScoreView.class);
    target.view_valid_time = Utils.findRequiredViewAsType(source, R.id.view_valid_time, "field 'view_valid_time'", ValidTimeView.class);
    target.view_open_range = Utils.findRequiredViewAsType(source, R.id.view_open_range, "field 'view_open_range'", OpenRangeView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_user, "field 'll_select_user' and method 'clickSelectUser'");
    target.ll_select_user = Utils.castView(view, R.id.ll_select_user, "field 'll_select_user'", LinearLayout.class);
    selectUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSelectUser();
      }
    });
    target.tv_select_users = Utils.findRequiredViewAsType(source, R.id.tv_select_users, "field 'tv_select_users'", TextView.class);
    target.tv_total_num = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tv_total_num'", TextView.class);
    target.ll_score_set_content = Utils.findRequiredViewAsType(source, R.id.ll_score_set_content, "field 'll_score_set_content'", LinearLayout.class);
    // This view is only a click target: it is looked up for its listener and never stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_edit_group, "method 'clickEditGroup'");
    editGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEditGroup();
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_valid_bottom, "method 'clickValidNum'");
    validNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickValidNum();
      }
    });
  }

  @Override
  public void unbind() {
    // Each listener is set to null before its reference is dropped, so the view no longer holds
    // the anonymous listener, which in turn holds the fragment.
    expandView.setOnClickListener(null);
    expandView = null;
    selectUserView.setOnClickListener(null);
    selectUserView = null;
    editGroupView.setOnClickListener(null);
    editGroupView = null;
    validNumView.setOnClickListener(null);
    validNumView = null;
  }

}
