package com.fenveto.module.belsavan.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds both fields and sends both click views to target.onClick. The two View fields keep those
 * views so unbind can detach their listeners.
 */
public class CustomBenchDialog_ViewBinding implements Unbinder {
    public View view2131297634;
    public View view2131298634;

    public CustomBenchDialog_ViewBinding(final CustomBenchDialog target, View source) {
        View view;
        target.list_bench = Utils.findRequiredViewAsType(source, R.id.list_bench, "field 'list_bench'", RecyclerView.class);
        target.tv_industry_name = Utils.findRequiredViewAsType(source, R.id.tv_industry_name, "field 'tv_industry_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        view2131297634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_go, "method 'onClick'");
        view2131298634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        view2131297634.setOnClickListener(null);
        view2131297634 = null;
        view2131298634.setOnClickListener(null);
        view2131298634 = null;
    }
}
