package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.module.simulationcomb.view.TopTenScrollView;
import com.mobile.auth.R;

import i.b.b;
import i.b.c;

/**
 * Looks up the views by id and sends clicks on iv_close and on the back view to target.onClick.
 * Its switch tests the same ids, 2131297632 and 2131296472, so the two sets of ids must match.
 */
public class NewGroupStockSearchFrag_ViewBinding implements Unbinder {
    public View viewIvClose;
    public View viewImgBack;

    public NewGroupStockSearchFrag_ViewBinding(final NewGroupStockSearchFrag target, View source) {
        target.edit_query = c.d(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        // The clickable view is found once and used both as the iv_close field and for the
        // listener, which is kept in viewIvClose.
        View view = c.c(source, 2131297632, "field 'iv_close' and method 'onClick'");
        target.iv_close = c.a(view, 2131297632, "field 'iv_close'", ImageView.class);
        this.viewIvClose = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.onClick(clicked);
            }
        });
        target.list_stock = c.d(source, 2131298219, "field 'list_stock'", RecyclerView.class);
        target.ll_loading = c.d(source, 2131298661, "field 'll_loading'", LinearLayout.class);
        target.loading = c.d(source, com.luck.picture.lib.R.id.loading, "field 'loading'", ImageView.class);
        target.top_ten_scroll_view = c.d(source, 2131300357, "field 'top_ten_scroll_view'", TopTenScrollView.class);
        target.ll_root = c.d(source, 2131298803, "field 'll_root'", LinearLayout.class);
        View backView = c.c(source, 2131296472, "method 'onClick'");
        this.viewImgBack = backView;
        backView.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.onClick(clicked);
            }
        });
    }
}
