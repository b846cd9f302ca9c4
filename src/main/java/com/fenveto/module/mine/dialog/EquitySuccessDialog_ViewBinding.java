/*
 * Binds the deadline, tip, pendant and divider views onto EquitySuccessDialog and routes taps on
 * the cancel and confirm views to its onClick, which branches on the tapped view's id. Every
 * lookup is required, so a layout without one of these ids fails binding with an exception instead
 * of leaving a null field.
 */
package com.fenveto.module.mine.dialog;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EquitySuccessDialog_ViewBinding implements Unbinder {
    public View tvCancelView;
    public View sureView;

    public EquitySuccessDialog_ViewBinding(final EquitySuccessDialog target, View source) {
        target.tv_deadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tv_deadline'", TextView.class);

        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'tv_tip'", TextView.class);

        target.iv_pendant = Utils.findRequiredViewAsType(source, R.id.iv_pendant_2, "field 'iv_pendant'", ImageView.class);

        // view_line is declared as a plain View, so it needs no cast.
        target.view_line = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line'");

        View view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'tv_cancel' and method 'onClick'");
        // The iv_cancel view is cast to TextView to fit the tv_cancel field. Its tap goes to the
        // same onClick as the confirm view, and the dialog tells them apart by id.
        target.tv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'tv_cancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_sure_2, "field 'sure' and method 'onClick'");
        target.sure = Utils.castView(view, R.id.tv_sure_2, "field 'sure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick(source);
            }
        });
    }
    @Override public void unbind() { }
}
