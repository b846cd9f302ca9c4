package com.fenveto.module.belsavan.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Binds both fields and sends both click views to target.onClick. The two View fields keep those
 * views so unbind can detach their listeners.
 */
public class CombDetailDialog_ViewBinding implements Unbinder {
    public View view2131300792;
    public View view2131300663;

    public CombDetailDialog_ViewBinding(final CombDetailDialog target, View source) {
        View view;
        target.list_group = c.d(source, R.id.list_group, "field 'list_group'", RecyclerView.class);
        target.ll_dialog = c.d(source, R.id.ll_dialog, "field 'll_dialog'", LinearLayout.class);
        view = c.c(source, R.id.v_top, "method 'onClick'");
        view2131300792 = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
        view = c.c(source, R.id.tv_create_group, "method 'onClick'");
        view2131300663 = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        view2131300792.setOnClickListener(null);
        view2131300792 = null;
        view2131300663.setOnClickListener(null);
        view2131300663 = null;
    }
}
