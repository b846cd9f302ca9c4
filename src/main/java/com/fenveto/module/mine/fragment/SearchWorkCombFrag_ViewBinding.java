package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.c;

public class SearchWorkCombFrag_ViewBinding implements Unbinder {
    public SearchWorkCombFrag_ViewBinding(SearchWorkCombFrag target, View source) {
        target.refresh_layout = c.d(source, R.id.my_resume_refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list = c.d(source, R.id.my_resume_research_recycler_view, "field 'list'", RecyclerView.class);
        target.loading_view = c.d(source, R.id.my_resume_loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
    }

    @Override
    public void unbind() {
        // Bound views are not cleared.
    }
}
