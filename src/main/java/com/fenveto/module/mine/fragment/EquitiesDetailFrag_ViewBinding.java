/*
 * Binds the equity detail layout to EquitiesDetailFrag, filling its view fields by id and
 * attaching debounced click listeners on six views. Both record views call onRecordClick, and the
 * other four call onClick, each with the tapped view. The listened views are kept in fields here
 * so unbind can clear their listeners once.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;

public class EquitiesDetailFrag_ViewBinding implements Unbinder {
    /**
     * Kept only for unbind. Two of these views call onRecordClick and four call onClick.
     */
    public View defaultRecordView;
    public View recordView;
    public View viewDataView;
    public View privilegeView;
    public View clickViewOne;
    public View clickViewTwo;

    public EquitiesDetailFrag_ViewBinding(EquitiesDetailFrag target, View source) {
        View view;
        // The id is loading_layout while the field is loadingLayout. The description string names
        // the field, so a missing view is reported under that name.
        target.loadingLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", LoadingLayout.class);
        // tv_default_record and tv_record share onRecordClick, which receives the tapped view to
        // tell them apart.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_default_record, "field 'tv_default_record' and method 'onRecordClick'");
        target.tv_default_record = butterknife.internal.Utils.castView(view, R.id.tv_default_record, "field 'tv_default_record'", TextView.class);
        defaultRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecordClick(p0);
            }
        });
        target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'onRecordClick'");
        target.tv_record = butterknife.internal.Utils.castView(view, R.id.tv_record, "field 'tv_record'", TextView.class);
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecordClick(p0);
            }
        });
        // Views with no listener need only a typed lookup.
        target.rl_default_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_default_title, "field 'rl_default_title'", RelativeLayout.class);
        target.nested_scroll_view = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
        target.rl_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.tv_price = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_introduction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
        target.iv_privilege = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_privilege, "field 'iv_privilege'", ImageView.class);
        target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.fl_other = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fl_other, "field 'fl_other'", FrameLayout.class);
        target.iv_image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        // tv_view_data and tv_privilege are both fields and click sources; btn_back and
        // iv_back_default_2 are click sources only.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_view_data, "field 'tv_view_data' and method 'onClick'");
        target.tv_view_data = butterknife.internal.Utils.castView(view, R.id.tv_view_data, "field 'tv_view_data'", TextView.class);
        viewDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_privilege, "field 'tv_privilege' and method 'onClick'");
        target.tv_privilege = butterknife.internal.Utils.castView(view, R.id.tv_privilege, "field 'tv_privilege'", TextView.class);
        privilegeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll_button = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
        target.rl_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
        // Bound as a plain View without a cast, since no target field holds it.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        clickViewOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back_default_2, "method 'onClick'");
        clickViewTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Each listener is cleared before its reference is dropped, so calling unbind again would
        // throw on the null fields.
        defaultRecordView.setOnClickListener(null);
        defaultRecordView = null;
        recordView.setOnClickListener(null);
        recordView = null;
        viewDataView.setOnClickListener(null);
        viewDataView = null;
        privilegeView.setOnClickListener(null);
        privilegeView = null;
        clickViewOne.setOnClickListener(null);
        clickViewOne = null;
        clickViewTwo.setOnClickListener(null);
        clickViewTwo = null;
    }
}
