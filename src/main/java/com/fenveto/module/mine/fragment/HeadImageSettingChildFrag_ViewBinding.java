/*
 * Looks up the fragment's list and loading views in the inflated layout and assigns them to its
 * fields, failing when either id is missing; unbind does nothing, so the fields keep their views.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class HeadImageSettingChildFrag_ViewBinding implements Unbinder {
    public HeadImageSettingChildFrag_ViewBinding(HeadImageSettingChildFrag target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list_3, "field 'list'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }
    @Override public void unbind() { }
}
