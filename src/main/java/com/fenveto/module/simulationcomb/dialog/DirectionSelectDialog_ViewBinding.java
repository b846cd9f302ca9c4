/*
 * Wires a DirectionSelectDialog to its layout. It fills rl_more, iv_more, rl_empty and iv_empty
 * from the matching _2 ids and forwards clicks on the two rows and on iv_close_dialog to the
 * dialog's onClick. The three clickable views are kept so that unbind() can remove their
 * listeners; unbind() also sets the dialog's fields to null and may run only once.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DirectionSelectDialog_ViewBinding implements Unbinder {
    private DirectionSelectDialog target;

    /**
     * Kept only so that unbind() can detach listeners.
     */
    public View moreView;
    public View emptyView;
    public View closeView;

    public DirectionSelectDialog_ViewBinding(DirectionSelectDialog target, View source) {
        this.target = target;

        View view;
        // The row view is looked up once and used both as the field value and as the click source;
        // a missing id throws here.
        view = Utils.findRequiredView(source, R.id.rl_more_2, "field 'rl_more' and method 'onClick'");
        target.rl_more = Utils.castView(view, R.id.rl_more_2, "field 'rl_more'", RelativeLayout.class);
        moreView = view;
        // Debounced, so a fast double tap on a row reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more_2, "field 'iv_more'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_empty_2, "field 'rl_empty' and method 'onClick'");
        target.rl_empty = Utils.castView(view, R.id.rl_empty_2, "field 'rl_empty'", RelativeLayout.class);
        emptyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty_2, "field 'iv_empty'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DirectionSelectDialog target = this.target;
        // Throws on a repeated call, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_more = null;
        target.iv_more = null;
        target.rl_empty = null;
        target.iv_empty = null;

        moreView.setOnClickListener(null);
        moreView = null;
        emptyView.setOnClickListener(null);
        emptyView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
