/*
 * Sets the fragment's top_ten_list field from the view with that id under source;
 * findRequiredViewAsType throws if it is missing or of the wrong type.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class TopTenListFrag_ViewBinding implements Unbinder {
    public TopTenListFrag_ViewBinding(TopTenListFrag target, View source) {
        target.top_ten_list = Utils.findRequiredViewAsType(source, R.id.top_ten_list, "field 'top_ten_list'", RecyclerView.class);
    }
    /**
     * Clears nothing, so the field keeps its view.
     */
    @Override public void unbind() { }
}
