/*
 * Ties NewMeetView's four annotated fields, including the no-permission panel, to views found by
 * id in the given source view, and releases them on unbind. A missing id, or a wrong type on a
 * typed field, makes the lookup throw, so the layout must contain all four.
 */
package com.fenveto.module.shenwan.components;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.widget.IndicatorTitleView;

public class NewMeetView_ViewBinding implements Unbinder {
    private NewMeetView target;

    public NewMeetView_ViewBinding(NewMeetView target, View source) {
        this.target = target;

        target.recycler_view_recommend = Utils.findRequiredViewAsType(source,
                R.id.recycler_view_recommend, "field 'recycler_view_recommend'", RecyclerView.class);

        target.indicator_title = Utils.findRequiredViewAsType(source,
                R.id.indicator_title_2, "field 'indicator_title'", IndicatorTitleView.class);

        target.view_divider = Utils.findRequiredView(source, R.id.view_divider_2, "field 'view_divider'");

        target.rl_sw_no_permission = Utils.findRequiredViewAsType(source, R.id.rl_sw_no_permission_2, "field 'rl_sw_no_permission'", RelativeLayout.class);
    }
    @Override
    public void unbind() {
        // target is nulled before the fields, so a repeated unbind throws IllegalStateException
        // rather than clearing twice. After unbind the bound fields are null, so methods that use
        // them will fail.
        NewMeetView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recycler_view_recommend = null;
        target.indicator_title = null;
        target.view_divider = null;
        target.rl_sw_no_permission = null;
    }
}
