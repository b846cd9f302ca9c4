/*
 * Connects the trend view to its layout. The constructor looks up each view field by id and
 * assigns it, then attaches click listeners to the add-combination button and the combination-name
 * row. ButterKnife.bind in the view's init creates this class, passing the view as both the target
 * and the root to search. Each lookup throws when its id is missing or the view found has another
 * type, so the layout and the field list have to stay in step, and the two listeners only forward
 * debounced clicks to the view's click handlers.
 */
package com.fenveto.module.mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.common.ctrl.CtrlDoubleLineChartArea;
import com.fenveto.common.ctrl.CtrlShouYiChartView;
import com.fenveto.widget.ChatLoadView;

public class NewPersonCenterPerformanceTrendView_ViewBinding implements Unbinder {
    /**
     * Keeps references to the two clickable views found in the constructor, which are not fields
     * of the target view.
     */
    public View viewAddComb;
    public View viewCombName;

    /**
     * Forwards a debounced click on the add button to the bound view's onAddCombClick.
     */
    class AddCombClickListener extends DebouncingOnClickListener {
        final NewPersonCenterPerformanceTrendView target;

        AddCombClickListener(NewPersonCenterPerformanceTrendView newPersonCenterPerformanceTrendView) {
            this.target = newPersonCenterPerformanceTrendView;
        }

        @Override
        public void doClick(View view) {
            this.target.onAddCombClick();
        }
    }

    /**
     * Forwards a debounced click on the name row to onCombClick, which opens the detail only once
     * a combination id has been set.
     */
    class CombClickListener extends DebouncingOnClickListener {
        final NewPersonCenterPerformanceTrendView target;

        CombClickListener(NewPersonCenterPerformanceTrendView newPersonCenterPerformanceTrendView) {
            this.target = newPersonCenterPerformanceTrendView;
        }

        @Override
        public void doClick(View view) {
            this.target.onCombClick();
        }
    }

    /**
     * Fills every bound field before any listener is attached. The string argument names the field
     * or method and appears in the exception raised when that view cannot be found or cast.
     */
    public NewPersonCenterPerformanceTrendView_ViewBinding(NewPersonCenterPerformanceTrendView newPersonCenterPerformanceTrendView, View view) {
        newPersonCenterPerformanceTrendView.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", ChatLoadView.class);
        newPersonCenterPerformanceTrendView.tv_near_year_income = Utils.findRequiredViewAsType(view, R.id.tv_near_year_income, "field 'tv_near_year_income'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_super_income_field = Utils.findRequiredViewAsType(view, R.id.tv_super_income_field, "field 'tv_super_income_field'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_comb_name = Utils.findRequiredViewAsType(view, R.id.tv_comb_name, "field 'tv_comb_name'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_win_group_num = Utils.findRequiredViewAsType(view, R.id.tv_win_group_num, "field 'tv_win_group_num'", TextView.class);
        newPersonCenterPerformanceTrendView.ll_chat_legend = Utils.findRequiredViewAsType(view, R.id.ll_chat_legend, "field 'll_chat_legend'", LinearLayout.class);
        newPersonCenterPerformanceTrendView.tv_index_one_value = Utils.findRequiredViewAsType(view, R.id.tv_index_one_value, "field 'tv_index_one_value'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_index_two_value = Utils.findRequiredViewAsType(view, R.id.tv_index_two_value, "field 'tv_index_two_value'", TextView.class);
        newPersonCenterPerformanceTrendView.ll_chat_legend_float = Utils.findRequiredViewAsType(view, R.id.ll_chat_legend_float, "field 'll_chat_legend_float'", LinearLayout.class);
        newPersonCenterPerformanceTrendView.tv_point_date = Utils.findRequiredViewAsType(view, R.id.tv_point_date, "field 'tv_point_date'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_index_one_value_float = Utils.findRequiredViewAsType(view, R.id.tv_index_one_value_float, "field 'tv_index_one_value_float'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_index_two_float = Utils.findRequiredViewAsType(view, R.id.tv_index_two_float, "field 'tv_index_two_float'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_index_two_value_float = Utils.findRequiredViewAsType(view, R.id.tv_index_two_value_float, "field 'tv_index_two_value_float'", TextView.class);
        newPersonCenterPerformanceTrendView.ll_second_legend_float = Utils.findRequiredViewAsType(view, R.id.ll_second_legend_float, "field 'll_second_legend_float'", LinearLayout.class);
        newPersonCenterPerformanceTrendView.ll_optimize_float = Utils.findRequiredViewAsType(view, R.id.ll_optimize_float, "field 'll_optimize_float'", LinearLayout.class);
        newPersonCenterPerformanceTrendView.tv_position_float = Utils.findRequiredViewAsType(view, R.id.tv_position_float, "field 'tv_position_float'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_optimize_rate_float = Utils.findRequiredViewAsType(view, R.id.tv_optimize_rate_float, "field 'tv_optimize_rate_float'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_index_two = Utils.findRequiredViewAsType(view, R.id.tv_index_two, "field 'tv_index_two'", TextView.class);
        newPersonCenterPerformanceTrendView.ll_optimize = Utils.findRequiredViewAsType(view, R.id.ll_optimize, "field 'll_optimize'", LinearLayout.class);
        newPersonCenterPerformanceTrendView.tv_optimize_name = Utils.findRequiredViewAsType(view, R.id.tv_optimize_name, "field 'tv_optimize_name'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_optimize_name_float = Utils.findRequiredViewAsType(view, R.id.tv_optimize_name_float, "field 'tv_optimize_name_float'", TextView.class);
        newPersonCenterPerformanceTrendView.tv_optimize_rate = Utils.findRequiredViewAsType(view, R.id.tv_optimize_rate, "field 'tv_optimize_rate'", TextView.class);
        newPersonCenterPerformanceTrendView.mCtrlShouYiChartView = Utils.findRequiredViewAsType(view, R.id.ctrl_shou_yi_chart_view, "field 'mCtrlShouYiChartView'", CtrlShouYiChartView.class);
        newPersonCenterPerformanceTrendView.mCtrlDoubleLineChartArea = Utils.findRequiredViewAsType(view, R.id.ctrl_double_line_chart_area, "field 'mCtrlDoubleLineChartArea'", CtrlDoubleLineChartArea.class);
        newPersonCenterPerformanceTrendView.ll_no_data = Utils.findRequiredViewAsType(view, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        newPersonCenterPerformanceTrendView.ll_data = Utils.findRequiredViewAsType(view, R.id.ll_data, "field 'll_data'", LinearLayout.class);
        // These views are only given listeners, so they are looked up without a type;
        // DebouncingOnClickListener drops a click that arrives too soon after another one.
        this.viewAddComb = Utils.findRequiredView(view, R.id.ll_add_comb, "method 'onAddCombClick'");
        this.viewAddComb.setOnClickListener(new AddCombClickListener(newPersonCenterPerformanceTrendView));
        this.viewCombName = Utils.findRequiredView(view, R.id.cl_comb_name, "method 'onCombClick'");
        this.viewCombName.setOnClickListener(new CombClickListener(newPersonCenterPerformanceTrendView));
    }

    @Override
    public void unbind() {
    }
}
