package com.fenveto.widget.loadingview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.c;

public class ChildLoadingView_ViewBinding implements Unbinder {
    public ChildLoadingView_ViewBinding(ChildLoadingView target, View source) {
        target.iv_loading = c.d(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
        target.tv_load_fail = c.d(source, R.id.tv_load_fail, "field 'tv_load_fail'", TextView.class);
    }
}
