/*
 * Connects CombDetailDialog's bound fields and click handler to views in its inflated layout. The
 * constructor looks up list_group and ll_dialog and fails if either is missing or has the wrong
 * type. It routes clicks on v_top and tv_create_group to target.onClick through ButterKnife's
 * debouncing listeners, which drop rapid repeat taps. unbind detaches both listeners and clears
 * the held views.
 */
package com.fenveto.module.belsavan.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CombDetailDialog_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can detach the listener it set.
     */
    public View view2131300792;
    public View view2131300663;

    public CombDetailDialog_ViewBinding(final CombDetailDialog target, View source) {
        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not the given class, so
        // a layout change surfaces here.
        target.list_group = Utils.findRequiredViewAsType(source, R.id.list_group, "field 'list_group'", RecyclerView.class);
        target.ll_dialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.v_top, "method 'onClick'");
        view2131300792 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_create_group, "method 'onClick'");
        view2131300663 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Listeners are removed before the references are cleared, so the views no longer call
        // back into the dialog.
        view2131300792.setOnClickListener(null);
        view2131300792 = null;
        view2131300663.setOnClickListener(null);
        view2131300663 = null;
    }
}
