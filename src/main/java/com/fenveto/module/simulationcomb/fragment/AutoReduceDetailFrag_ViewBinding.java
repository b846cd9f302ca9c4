/*
 * Connects AutoReduceDetailFrag's views to its fields and click handling. The constructor finds
 * the list, refresh layout, button row and tv_keep_order by id and stores them on the target. It
 * gives tv_keep_order and three other views debounced listeners that all forward to
 * target.onClick. Each of those four views is also kept in a field here.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class AutoReduceDetailFrag_ViewBinding implements Unbinder {
    public AutoReduceDetailFrag_ViewBinding(AutoReduceDetailFrag target, View source) {
        target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ll_button = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
        // tv_keep_order is both a target field and a click source, so one lookup serves both.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_keep_order, "field 'tv_keep_order' and method 'onClick'");
        target.tv_keep_order = butterknife.internal.Utils.castView(view, R.id.tv_keep_order, "field 'tv_keep_order'", TextView.class);
        keepOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_other_order, tv_recover_position and iv_back_btn are found only to attach clicks and
        // are stored in backView, moreView and extraView in that order.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_other_order, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_recover_position, "method 'onClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onClick'");
        extraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    public View keepOrderView;
    public View backView;
    public View moreView;
    public View extraView;
    /**
     * unbind does nothing, leaving fields and listeners as they were.
     */
    @Override public void unbind() { }
}
