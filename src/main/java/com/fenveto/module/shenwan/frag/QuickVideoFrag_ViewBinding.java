package com.fenveto.module.shenwan.frag;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.c;

public class QuickVideoFrag_ViewBinding implements Unbinder {

    public QuickVideoFrag_ViewBinding(QuickVideoFrag target , View source) {
        // Both ids must stay equal to the @BindView values on QuickVideoFrag's fields.
        target.recycler_view = c.d ( source , 2131299520 , "field 'recycler_view'" , RecyclerView.class );
        target.refresh_layout = c.d ( source , 2131299604 , "field 'refresh_layout'" , SmartRefreshLayout.class );
    }
}
