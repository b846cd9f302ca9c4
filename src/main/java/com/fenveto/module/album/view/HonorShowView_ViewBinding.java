/*
 * Assigns the honor RecyclerView from the inflated tree by id and type, failing if the id is
 * missing; unbind leaves the field set.
 */
package com.fenveto.module.album.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class HonorShowView_ViewBinding implements Unbinder {
    public HonorShowView_ViewBinding(HonorShowView target, View source) {
        target.list_honor = Utils.findRequiredViewAsType(source, R.id.list_honor, "field 'list_honor'", RecyclerView.class);
    }
    @Override public void unbind() { }
}
