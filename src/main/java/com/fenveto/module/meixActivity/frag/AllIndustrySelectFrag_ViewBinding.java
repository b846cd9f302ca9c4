package com.fenveto.module.meixActivity.frag;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.c;

public class AllIndustrySelectFrag_ViewBinding implements Unbinder {
    public AllIndustrySelectFrag_ViewBinding(AllIndustrySelectFrag target, View source) {
        target.tv_title = c.d(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.list_industry = c.d(source, R.id.list_industry, "field 'list_industry'", RecyclerView.class);
        target.tv_select_count = c.d(source, R.id.tv_select_count, "field 'tv_select_count'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
