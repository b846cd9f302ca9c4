package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.b;
import i.b.c;

public class MyDocListFrag_ViewBinding implements Unbinder {
    public View closeView;
    public View guideView;

    /**
     * This binds both views by id and wires the close and guide buttons to closeDialog and
     * clickGuide on the target.
     */
    public MyDocListFrag_ViewBinding(final MyDocListFrag target, View source) {
        target.recycler_view_doc_list = c.d(source, R.id.recycler_view_doc_list, "field 'recycler_view_doc_list'", RecyclerView.class);
        target.iv_data_empty = c.d(source, R.id.iv_data_empty, "field 'iv_data_empty'", ImageView.class);
        // The clickable views are kept in fields, so their listeners can later be cleared on
        // unbind.
        closeView = c.c(source, R.id.close, "method 'closeDialog'");
        closeView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.closeDialog();
            }
        });
        guideView = c.c(source, R.id.tv_guide, "method 'clickGuide'");
        guideView.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.clickGuide();
            }
        });
    }
}
