/*
 * Connects NewMessageMainFrag's annotated fields and its onClick handler to views in the inflated
 * layout. ButterKnife.bind locates this class by name and runs its constructor. Four views, the
 * contacts icon, the back area and the two tab rows, get listeners that all forward to
 * target.onClick, and that method tells them apart by view id.
 */
package com.fenveto.module.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * NewMessageMainFrag 视图绑定类
 *
 * 使用 ButterKnife 绑定 NewMessageMainFrag 的视图元素及点击事件
 *
 */
public class NewMessageMainFrag_ViewBinding implements Unbinder {
    public NewMessageMainFrag_ViewBinding(final NewMessageMainFrag target, View source) {
        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so layout changes surface at bind time rather than as null fields later.
        target.tv_tab_message = Utils.findRequiredViewAsType(source, R.id.tv_tab_message, "field 'tv_tab_message'", TextView.class);
        target.iv_message_new = Utils.findRequiredViewAsType(source, R.id.iv_message_new, "field 'iv_message_new'", ImageView.class);
        target.tv_tab_new = Utils.findRequiredViewAsType(source, R.id.tv_tab_new, "field 'tv_tab_new'", TextView.class);
        target.iv_new_new = Utils.findRequiredViewAsType(source, R.id.iv_new_new, "field 'iv_new_new'", ImageView.class);
        View view;
        // The contacts icon is looked up once as a plain View so it can be both the typed field
        // and the click target. castView then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.iv_address, "field 'iv_address' and method 'onClick'");
        target.iv_address = Utils.castView(view, R.id.iv_address, "field 'iv_address'", ImageView.class);
        addressClickView = view;
        // DebouncingOnClickListener filters rapid repeated clicks across all of these views before
        // doClick forwards the view to the fragment's switch on id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab_message, "method 'onClick'");
        tabMessageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tab_new, "method 'onClick'");
        tabNewClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }

    /**
     * These four fields keep the views that received listeners, one per click target.
     */
    public View addressClickView;

    public View backClickView;

    public View tabMessageClickView;

    public View tabNewClickView;
}
