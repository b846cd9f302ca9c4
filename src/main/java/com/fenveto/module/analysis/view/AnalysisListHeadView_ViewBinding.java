package com.fenveto.module.analysis.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import i.b.c;

public class AnalysisListHeadView_ViewBinding implements Unbinder {
    public AnalysisListHeadView_ViewBinding(AnalysisListHeadView target, View source) {
        target.tv_desc_rank = c.d(source, R.id.tv_desc_rank, "field 'tv_desc_rank'", TextView.class);
    }
}
