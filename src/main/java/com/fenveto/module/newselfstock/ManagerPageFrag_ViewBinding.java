/*
 * Connects ManagerPageFrag's fields to views found by id in source; the Utils.findRequired helpers
 * fail at bind time if a view is missing or of the wrong type. Clicks on the select and delete
 * views both go to target.OnClick through DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind does nothing, so the fields and listeners stay in place.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ManagerPageFrag_ViewBinding implements Unbinder {

    /**
     * Keep the clicked views so their listeners stay reachable from this binding.
     */
    public View selectView, deleteView;

    public ManagerPageFrag_ViewBinding(final ManagerPageFrag target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'OnClick'");
        target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", TextView.class);
        selectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'OnClick'");
        target.tv_delete = Utils.castView(view2, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        deleteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.rl_btn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rl_btn'", RelativeLayout.class);
    }
    @Override public void unbind() { }
}
