/*
 * Binds UpdateCombView's two text views and routes clicks on tv_update to its onClick, keeping
 * that view so unbind can detach the listener. unbind clears the fields and the listener, and a
 * second call throws because the target is already null.
 */
package com.fenveto.module.simulationcomb.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

public class UpdateCombView_ViewBinding implements Unbinder {
    private UpdateCombView target;
    public View updateView;

    public UpdateCombView_ViewBinding(UpdateCombView target, View source) {
        this.target = target;
        // A missing id or a wrong view type fails here, with a message naming the field.
        target.tv_update_time = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tv_update_time'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onClick'");
        target.tv_update = Utils.castView(view2, R.id.tv_update, "field 'tv_update'", TextView.class);
        updateView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UpdateCombView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tv_update_time = null;
            target.tv_update = null;
            if (this.updateView != null) {
                this.updateView.setOnClickListener(null);
                this.updateView = null;
            }
        }
    }
}
