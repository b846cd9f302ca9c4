/*
 * Wires the VIP detail fragment's views and six click handlers through ButterKnife's Unbinder
 * pattern. The constructor looks up each required view by id, stores it on the fragment, and keeps
 * the clickable ones here. The back button and the three more views are kept only for their
 * listeners and get no fragment field. unbind clears the fragment fields and detaches every
 * listener, and may run only once.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.MeixUserHeadView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResearchVipDetailFrag_ViewBinding implements Unbinder {

    /**
     * The fragment being bound; it is set to null by unbind, which marks the binding as cleared.
     */
    private ResearchVipDetailFrag target;

    /**
     * Views holding this binding's listeners, kept so unbind can detach them. unbind uses them
     * without a null check, so they must keep the constructor's values.
     */
    public View clickView;
    public View moreView1;
    public View moreView2;
    public View moreView3;
    public View openView;
    public View openView2;

    /**
     * Each findRequiredView call throws an IllegalStateException quoting its description when the
     * id is missing from source, so a layout without any one of these ids fails at bind time.
     */
    public ResearchVipDetailFrag_ViewBinding(final ResearchVipDetailFrag target, View source) {
        this.target = target;
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rl_title'", RelativeLayout.class);
        target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
        target.ll_vip_info = Utils.findRequiredViewAsType(source, R.id.ll_vip_info, "field 'll_vip_info'", LinearLayout.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", MeixUserHeadView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
        // Fetched untyped so the same reference can be cast into tv_open and kept for unbind;
        // clicks are debounced and forwarded to onOpenClick.
        View view = Utils.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'onOpenClick'");
        target.tv_open = Utils.castView(view, R.id.tv_open, "field 'tv_open'", TextView.class);
        this.openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onOpenClick(v);
            }
        });
        target.ll_open_bottom = Utils.findRequiredViewAsType(source, R.id.ll_open_bottom, "field 'll_open_bottom'", LinearLayout.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.fl_image = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'fl_image'", FrameLayout.class);
        // The back button gets no field, only a listener that routes to onClick, which checks its
        // id.
        View view1 = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        this.clickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This and the next two views all forward to onMoreClick, so the three areas behave
        // identically.
        View view2 = Utils.findRequiredView(source, R.id.more_click, "method 'onMoreClick'");
        this.moreView1 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onMoreClick(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.more_click_3, "method 'onMoreClick'");
        this.moreView2 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onMoreClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.more_click_2, "method 'onMoreClick'");
        this.moreView3 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onMoreClick(v);
            }
        });
        // A second open view with no field of its own; it triggers the same application as
        // tv_open.
        View view5 = Utils.findRequiredView(source, R.id.tv_open2, "method 'onOpenClick'");
        this.openView2 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onOpenClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ResearchVipDetailFrag target = this.target;
        // A second call finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nested_scroll_view = null;
        target.rl_title = null;
        target.ll_info = null;
        target.ll_vip_info = null;
        target.iv_head = null;
        target.tv_name = null;
        target.tv_company_name = null;
        target.tv_time = null;
        target.list = null;
        target.iv_image = null;
        target.tv_open = null;
        target.ll_open_bottom = null;
        target.iv_vip = null;
        target.fl_image = null;

        // Listeners are removed because the anonymous listeners capture the fragment; the view
        // references are dropped after.
        openView.setOnClickListener(null);
        openView = null;
        clickView.setOnClickListener(null);
        clickView = null;
        moreView1.setOnClickListener(null);
        moreView1 = null;
        moreView2.setOnClickListener(null);
        moreView2 = null;
        moreView3.setOnClickListener(null);
        moreView3 = null;
        openView2.setOnClickListener(null);
        openView2 = null;
    }
}
