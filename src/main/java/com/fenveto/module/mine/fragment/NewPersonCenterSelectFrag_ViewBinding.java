/*
 * Looks up the fragment's two required views by id and assigns them to its bound fields.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class NewPersonCenterSelectFrag_ViewBinding implements Unbinder {
    /**
     * Fails if either view is missing or has another type.
     */
    public NewPersonCenterSelectFrag_ViewBinding(NewPersonCenterSelectFrag target, View source) {
        target.custom_recycler_view = Utils.findRequiredViewAsType(source, R.id.custom_recycler_view_2, "field 'custom_recycler_view'", RecyclerView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    }

    /**
     * Clears nothing; the bound fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
