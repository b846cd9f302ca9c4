/*
 * Binds the fragment's loading view and root layout to its fields by id. Each lookup is required
 * and typed, so a missing view or a view of the wrong class fails at bind time. unbind() does
 * nothing, so both fields stay set after unbinding.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import butterknife.internal.Utils;

public class GroupDetailFrag_ViewBinding implements Unbinder {

    public GroupDetailFrag_ViewBinding(GroupDetailFrag groupDetailFrag, View view) {
        groupDetailFrag.loading_layout = Utils.findRequiredViewAsType(view, R.id.loading_layout, "field 'loading_layout'", CustomDetailLoadingView.class);
        groupDetailFrag.ll_root = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    }
    @Override public void unbind() { }
}
