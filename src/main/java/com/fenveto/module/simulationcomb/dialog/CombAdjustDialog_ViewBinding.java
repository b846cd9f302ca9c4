/*
 * Connects a CombAdjustDialog to its inflated views. It looks up tv_comb, tv_stock_name_2 and
 * tv_position_2 into the dialog's text fields and sends clicks on tv_comb, iv_close_dialog,
 * tv_duijia and tv_jianhang to the dialog's single onClick, which tells them apart by view id. The
 * clickable views are kept in fields so that unbind() can detach their listeners and drop every
 * reference; unbind() may run only once per binding.
 */
package com.fenveto.module.simulationcomb.dialog;

import com.fenveto.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CombAdjustDialog_ViewBinding implements Unbinder {
    private CombAdjustDialog target;

    /**
     * Held only so that unbind() can clear the listeners set in the constructor.
     */
    public View combView;
    public View closeView;
    public View actionView;
    public View secondActionView;

    public CombAdjustDialog_ViewBinding(CombAdjustDialog target, View source) {
        this.target = target;

        View view;
        // The lookup throws if source lacks the id, so a layout change shows up at bind time
        // rather than as a later null.
        view = Utils.findRequiredView(source, R.id.tv_comb, "field 'tv_comb' and method 'onClick'");
        target.tv_comb = Utils.castView(view, R.id.tv_comb, "field 'tv_comb'", TextView.class);
        combView = view;
        // Clicks go through ButterKnife's debouncing listener, which ignores a repeat click that
        // arrives before the previous one has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_stock_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_name_2, "field 'tv_stock_name'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position_2, "field 'tv_position'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_duijia, "method 'onClick'");
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jianhang, "method 'onClick'");
        secondActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CombAdjustDialog target = this.target;
        // A second unbind() throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_comb = null;
        target.tv_stock_name = null;
        target.tv_position = null;

        combView.setOnClickListener(null);
        combView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        actionView.setOnClickListener(null);
        actionView = null;
        secondActionView.setOnClickListener(null);
        secondActionView = null;
    }
}
