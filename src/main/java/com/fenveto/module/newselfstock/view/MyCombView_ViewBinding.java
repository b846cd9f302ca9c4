package com.fenveto.module.newselfstock.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

/**
 * Binds list_comb and sends clicks on R.id.more to MyCombView.onMoreClick. unbind clears nothing,
 * so the click listener stays attached.
 */
public class MyCombView_ViewBinding implements Unbinder {

    public View moreButton;

    public MyCombView_ViewBinding(MyCombView target, View view) {
        target.list_comb = c.d(view, R.id.list_comb, "field 'list_comb'", RecyclerView.class);

        moreButton = c.c(view, R.id.more, "method 'onMoreClick'");
        moreButton.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onMoreClick(view);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
