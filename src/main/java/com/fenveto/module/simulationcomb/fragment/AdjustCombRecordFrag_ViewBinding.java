/*
 * Binds AdjustCombRecordFrag's views when ButterKnife.bind is called with the fragment's content
 * view. The constructor finds each required id in that root, casts it and assigns it to the
 * fragment's field. It sends taps on the two tabs, the back button and the search-close view to
 * the fragment's onClick through debouncing listeners. unbind detaches those four listeners and
 * drops the references to those views.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * These fields hold the four clickable views so that unbind can remove their listeners.
 */
public class AdjustCombRecordFrag_ViewBinding implements Unbinder {
    public View view2131301989;
    public View view2131301990;
    public View view2131296472;
    public View view2131296473;

    public AdjustCombRecordFrag_ViewBinding(final AdjustCombRecordFrag adjustCombRecordFrag, View view) {
        // findRequiredView throws if the id is missing from the layout; the message names the
        // field and method involved, to help diagnose the error.
        View recordView = Utils.findRequiredView(view, R.id.tv_tab_record, "field 'tv_tab_record' and method 'onClick'");
        adjustCombRecordFrag.tv_tab_record = Utils.castView(recordView, R.id.tv_tab_record, "field 'tv_tab_record'", TextView.class);
        this.view2131301989 = recordView;
        // The debouncing listener ignores a tap that arrives before the previous tap has been
        // handled, so a quick double tap triggers onClick only once.
        recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                adjustCombRecordFrag.onClick(view);
            }
        });
        View reduceView = Utils.findRequiredView(view, R.id.tv_tab_reduce, "field 'tv_tab_reduce' and method 'onClick'");
        adjustCombRecordFrag.tv_tab_reduce = Utils.castView(reduceView, R.id.tv_tab_reduce, "field 'tv_tab_reduce'", TextView.class);
        this.view2131301990 = reduceView;
        reduceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                adjustCombRecordFrag.onClick(view);
            }
        });
        adjustCombRecordFrag.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        adjustCombRecordFrag.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        adjustCombRecordFrag.edit_query = Utils.findRequiredViewAsType(view, R.id.edit_query, "field 'edit_query'", EditText.class);
        adjustCombRecordFrag.ll_search = Utils.findRequiredViewAsType(view, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        adjustCombRecordFrag.iv_close = Utils.findRequiredViewAsType(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        adjustCombRecordFrag.ll_loading = Utils.findRequiredViewAsType(view, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        adjustCombRecordFrag.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", ImageView.class);
        // The back button and search-close view are found only to receive clicks; the fragment
        // keeps no field for them.
        View backView = Utils.findRequiredView(view, R.id.btn_back, "method 'onClick'");
        this.view2131296472 = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                adjustCombRecordFrag.onClick(view);
            }
        });
        View searchCloseView = Utils.findRequiredView(view, R.id.search_close_view, "method 'onClick'");
        this.view2131296473 = searchCloseView;
        searchCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                adjustCombRecordFrag.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        view2131301989.setOnClickListener(null);
        view2131301989 = null;
        view2131301990.setOnClickListener(null);
        view2131301990 = null;
        view2131296472.setOnClickListener(null);
        view2131296472 = null;
        view2131296473.setOnClickListener(null);
        view2131296473 = null;
    }
}
