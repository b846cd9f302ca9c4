/*
 * Fills BarraChartView's bound fields by looking up each required child id in source and casting
 * it. It then attaches a debounced click listener on R.id.ll_question that calls clickQuestion. A
 * missing id or a view of the wrong type makes construction throw, and the error names the field
 * or method given in the description string.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.ChatLoadView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BarraChartView_ViewBinding implements Unbinder {

  /**
   * Reference to the ll_question view whose listener this binding installs; the target has no
   * field for it.
   */
  public View questionView;

  /**
   * line_chart_parent must be a BarraLineChartParentView in the layout, since the cast is checked
   * against that class.
   */
  public BarraChartView_ViewBinding(final BarraChartView target, View source) {
    View view;
    target.loading_chat = Utils.findRequiredViewAsType(source, R.id.loading_chat, "field 'loading_chat'",
        ChatLoadView.class);
    target.line_chart_parent = Utils.findRequiredViewAsType(source, R.id.line_chart_parent,
        "field 'line_chart_parent'", BarraLineChartParentView.class);
    target.ll_empty_data = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'll_empty_data'",
        LinearLayout.class);
    target.ll_chart_area = Utils.findRequiredViewAsType(source, R.id.ll_chart_area, "field 'll_chart_area'",
        LinearLayout.class);
    target.tv_line_date = Utils.findRequiredViewAsType(source, R.id.tv_line_date, "field 'tv_line_date'",
        TextView.class);
    target.tv_index_one_value = Utils.findRequiredViewAsType(source, R.id.tv_index_one_value,
        "field 'tv_index_one_value'", TextView.class);
    target.tv_index_two_value = Utils.findRequiredViewAsType(source, R.id.tv_index_two_value,
        "field 'tv_index_two_value'", TextView.class);
    target.tv_index_three_value = Utils.findRequiredViewAsType(source, R.id.tv_index_three_value,
        "field 'tv_index_three_value'", TextView.class);
    target.tv_index_four_value = Utils.findRequiredViewAsType(source, R.id.tv_index_four_value,
        "field 'tv_index_four_value'", TextView.class);
    target.tv_index_five_value = Utils.findRequiredViewAsType(source, R.id.tv_index_five_value,
        "field 'tv_index_five_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_question, "method 'clickQuestion'");
    questionView = view;
    // The debouncing listener drops repeat clicks until its posted re-enable runs, so a double tap
    // opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQuestion();
      }
    });
  }
  @Override public void unbind() { }
}
