package com.fenveto.module.calendar.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.mobile.auth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.b;

/**
 * Binds the layout's views to MeetingSearchFrag fields. The close, back and clear-history views
 * all send clicks to target.onClick, which branches on the view id.
 */
public class MeetingSearchFrag_ViewBinding implements Unbinder {
    public MeetingSearchFrag_ViewBinding(MeetingSearchFrag target, View source) {
        target.refreshLayout = i.b.c.d(source, 2131299604, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list = i.b.c.d(source, 2131298209, "field 'list'", RecyclerView.class);
        target.edit_query = i.b.c.d(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        // The close view is both a field and a click source, so it is looked up once and reused
        // for the typed field and the listener.
        View view = i.b.c.c(source, 2131297632, "field 'iv_close' and method 'onClick'");
        target.iv_close = i.b.c.a(view, 2131297632, "field 'iv_close'", ImageView.class);
        this.ivCloseView = view;
        view.setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        target.view_search_history = i.b.c.d(source, 2131302488, "field 'view_search_history'", NestedScrollView.class);
        target.flowlayoutTips = i.b.c.d(source, 2131297073, "field 'flowlayoutTips'", TagFlowLayout.class);
        target.ll_root = i.b.c.d(source, 2131298803, "field 'll_root'", LinearLayout.class);
        // The back and clear-history views have no field in the fragment; they are kept here only
        // as click sources.
        this.backButton = i.b.c.c(source, 2131296472, "method 'onClick'");
        this.backButton.setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
        this.clearHistoryButton = i.b.c.c(source, 2131300421, "method 'onClick'");
        this.clearHistoryButton.setOnClickListener(new b() {
            public void a(View v) {
                target.onClick(v);
            }
        });
    }

    public View ivCloseView;
    public View backButton;
    public View clearHistoryButton;
}
