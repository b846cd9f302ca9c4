/*
 * Looks up the list, title, gradient and arrow views of an UpTopTwoGroupView by id in the source
 * view and assigns them to its public fields. Each lookup fails with the quoted field name if the
 * view is missing or, where a type is given, is of another type.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class UpTopTwoGroupView_ViewBinding implements Unbinder {
    public UpTopTwoGroupView_ViewBinding(UpTopTwoGroupView target, View source) {
        target.recycler_view_custom = Utils.findRequiredViewAsType(source, R.id.recycler_view_custom, "field 'recycler_view_custom'", RecyclerView.class);
        target.tv_top_group_title = Utils.findRequiredViewAsType(source, R.id.tv_top_group_title, "field 'tv_top_group_title'", TextView.class);
        target.view_gradient = Utils.findRequiredView(source, R.id.view_gradient, "field 'view_gradient'");
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
    }
    /**
     * Unbinding does nothing, so the fields keep their views.
     */
    @Override public void unbind() { }
}
