package com.fenveto.module.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.c;

public class CompetitionActivityFrag_ViewBinding implements Unbinder {
    public CompetitionActivityFrag_ViewBinding(CompetitionActivityFrag target, View source) {
        target.refreshLayout = c.d(source, 2131299604, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.loading_view = c.d(source, 2131299012, "field 'loading_view'", CustomDetailLoadingView.class);
        target.list_activity = c.d(source, 2131298138, "field 'list_activity'", RecyclerView.class);
    }
}
