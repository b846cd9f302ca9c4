/*
 * Connects the holder's horizontal scroll view field to a view found in the item view, and later
 * clears it. unbind may run only once: a second call finds target null and throws.
 */
package com.fenveto.module.assessgroup.adapter;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;

import com.fenveto.module.assessgroup.view.CustomHorizontalScrollView;

import butterknife.internal.Utils;

public class ManageGroupListAdapter$ManageViewHolder_ViewBinding implements Unbinder {
    private ManageGroupListAdapter.ManageViewHolder target;

    public ManageGroupListAdapter$ManageViewHolder_ViewBinding(ManageGroupListAdapter.ManageViewHolder target,
                                                               View source) {
        this.target = target;
        // Looks the view up by id under source and casts it. ButterKnife throws if the view is
        // absent or has another type.
        target.horItemScrollview = Utils.findRequiredViewAsType(source, R.id.hor_item_scrollview, "field 'horItemScrollview'", CustomHorizontalScrollView.class);
    }

    public void unbind() {
        ManageGroupListAdapter.ManageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;
            target.horItemScrollview = null;
        }
    }
}
