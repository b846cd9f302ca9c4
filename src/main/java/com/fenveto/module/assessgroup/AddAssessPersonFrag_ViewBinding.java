/*
 * Looks up each view of AddAssessPersonFrag's layout inside the given root view, casts it to its
 * declared widget type and writes it into the fragment's fields. It then attaches click listeners.
 * Each of the eight clickable views gets a debounced listener that passes the tapped view to
 * target.onClick, so the fragment tells them apart by view id. Each clickable view is also kept in
 * one of this object's public fields. All lookups run once in the constructor, and the root passed
 * in must already contain every id listed, or construction stops with an exception.
 */
package com.fenveto.module.assessgroup;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AddAssessPersonFrag_ViewBinding implements Unbinder {
    public View closeView;
    public View openOutsideView;
    public View nextView;
    public View showDetailView;
    public View bgView;
    public View backView;
    public View layoutView;
    public View iconView;

    public AddAssessPersonFrag_ViewBinding(final AddAssessPersonFrag target, View view) {
        // findRequiredViewAsType throws an exception naming the quoted field if the id is absent
        // or the view is not of the given class. A layout change that drops or retypes one of
        // these views therefore fails here rather than as a later null.
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_person = Utils.findRequiredViewAsType(view, R.id.list_person_2, "field 'list_person'", RecyclerView.class);
        target.ll_loading = Utils.findRequiredViewAsType(view, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", ImageView.class);
        target.edit_query = Utils.findRequiredViewAsType(view,com.fenveto.R.id.edit_query,"field 'edit_query'",EditText.class);
        // A view that needs both a field and a click handler is first fetched untyped, so the same
        // View object can be cast for the field and also receive the listener.
        View view1 = Utils.findRequiredView(view, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view1, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view1;
        // ButterKnife's DebouncingOnClickListener ignores further taps that arrive before its
        // re-enable post runs on the main thread, so a double tap on any of these views calls
        // onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.ll_open_outside, "field 'll_open_outside' and method 'onClick'");
        target.ll_open_outside = Utils.castView(view2, R.id.ll_open_outside, "field 'll_open_outside'", LinearLayout.class);
        openOutsideView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_comb_num = Utils.findRequiredViewAsType(view, R.id.tv_comb_num_2, "field 'tv_comb_num'", TextView.class);
        View next = Utils.findRequiredView(view, R.id.tv_next, "field 'tv_next' and method 'onClick'");
        target.tv_next = Utils.castView(next, R.id.tv_next, "field 'tv_next'", TextView.class);
        nextView = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_unit = Utils.findRequiredViewAsType(view, R.id.tv_unit_2, "field 'tv_unit'", TextView.class);
        target.tv_show_detail = Utils.findRequiredViewAsType(view, R.id.tv_show_detail_2, "field 'tv_show_detail'", TextView.class);
        View ll_show = Utils.findRequiredView(view, R.id.ll_show_detail, "field 'll_show_detail' and method 'onClick'");
        target.ll_show_detail = Utils.castView(ll_show, R.id.ll_show_detail, "field 'll_show_detail'", LinearLayout.class);
        showDetailView = ll_show;
        ll_show.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.fl_select_person = Utils.findRequiredViewAsType(view, R.id.fl_select_person, "field 'fl_select_person'", FrameLayout.class);
        View v_bg = Utils.findRequiredView(view, R.id.view_bg, "field 'view_bg' and method 'onClick'");
        // view_bg is stored as a plain View, so no cast is done and any widget type is accepted
        // for that id.
        target.view_bg = v_bg;
        bgView = v_bg;
        v_bg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.ll_select_person = Utils.findRequiredViewAsType(view, R.id.ll_select_person, "field 'll_select_person'", LinearLayout.class);
        target.list_select_person = Utils.findRequiredViewAsType(view, R.id.list_select_person_2, "field 'list_select_person'", RecyclerView.class);
        target.ll_root = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        // These three ids are needed only for clicks: the fragment gets no field for them, and the
        // description string names just the method.
        backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        layoutView = Utils.findRequiredView(view, R.id.ll_invite, "method 'onClick'");
        layoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        iconView = Utils.findRequiredView(view, R.id.iv_close_dialog, "method 'onClick'");
        iconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
