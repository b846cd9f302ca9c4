/*
 * Binds MyDocListFrag's views from its inflated layout. It fills the recycler and empty-image
 * fields, and wires the close and guide views to closeDialog and clickGuide through debouncing
 * listeners. A missing id makes the required lookups fail.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyDocListFrag_ViewBinding implements Unbinder {
    public View closeView;
    public View guideView;

    public MyDocListFrag_ViewBinding(final MyDocListFrag target, View source) {
        target.recycler_view_doc_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_doc_list, "field 'recycler_view_doc_list'", RecyclerView.class);
        target.iv_data_empty = Utils.findRequiredViewAsType(source, R.id.iv_data_empty, "field 'iv_data_empty'", ImageView.class);
        closeView = Utils.findRequiredView(source, R.id.close, "method 'closeDialog'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
        guideView = Utils.findRequiredView(source, R.id.tv_guide, "method 'clickGuide'");
        guideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickGuide();
            }
        });
    }
    /**
     * Does nothing, so the fields and click listeners stay set after unbinding.
     */
    @Override public void unbind() { }
}
