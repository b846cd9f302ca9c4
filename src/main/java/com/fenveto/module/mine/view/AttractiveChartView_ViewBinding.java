/*
 * Resolves the seven child views of AttractiveChartView into the target's fields and attaches no
 * listeners, since the chart view registers its own in initView.
 */
package com.fenveto.module.mine.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.widget.ChatLoadView;

public class AttractiveChartView_ViewBinding implements Unbinder {

    public AttractiveChartView_ViewBinding(AttractiveChartView target, View source) {

        target.view_line_chart = Utils.findRequiredViewAsType(source, R.id.view_line_char, "field 'view_line_chart'", AttractiveLineChartView.class);
        target.loading_view_chat = Utils.findRequiredViewAsType(source, R.id.loading_view_chat, "field 'loading_view_chat'", ChatLoadView.class);
        target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
        target.tv_gm = Utils.findRequiredViewAsType(source, R.id.tv_gm, "field 'tv_gm'", TextView.class);
        target.tv_sm = Utils.findRequiredViewAsType(source, R.id.tv_sm, "field 'tv_sm'", TextView.class);
        target.tv_other_buy = Utils.findRequiredViewAsType(source, R.id.tv_other_buy, "field 'tv_other_buy'", TextView.class);
        target.tv_sell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tv_sell'", TextView.class);
    }

    /**
     * Nothing to undo, because no listeners were attached here. The target's fields keep their
     * references.
     */
    @Override
    public void unbind() {
    }
}
