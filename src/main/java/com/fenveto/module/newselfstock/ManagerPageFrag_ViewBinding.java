package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Binds the fragment's views by id. Both tv_select and tv_delete send their clicks to the single
 * OnClick method, which tells them apart by view id.
 */
public class ManagerPageFrag_ViewBinding implements Unbinder {

    public View selectView, deleteView;

    public ManagerPageFrag_ViewBinding(final ManagerPageFrag target, View source) {
        target.list = c.d(source, R.id.list, "field 'list'", RecyclerView.class);
        View view = c.c(source, R.id.tv_select, "field 'tv_select' and method 'OnClick'");
        target.tv_select = c.a(view, R.id.tv_select, "field 'tv_select'", TextView.class);
        selectView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.OnClick(p0);
            }
        });
        View view2 = c.c(source, R.id.tv_delete, "field 'tv_delete' and method 'OnClick'");
        target.tv_delete = c.a(view2, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        deleteView = view2;
        view2.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.OnClick(p0);
            }
        });
        target.view_line = c.c(source, R.id.view_line, "field 'view_line'");
        target.rl_btn = c.d(source, R.id.rl_btn, "field 'rl_btn'", RelativeLayout.class);
    }
}
