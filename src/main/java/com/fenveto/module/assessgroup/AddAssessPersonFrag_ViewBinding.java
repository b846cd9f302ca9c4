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

/**
 * Fills the fragment's fields from the given layout and sends every click to target.onClick. Each
 * lookup is required, so a missing id or a view of the wrong type throws while this binding is
 * built.
 */
public class AddAssessPersonFrag_ViewBinding implements Unbinder {
    public View closeView;
    public View openOutsideView;
    public View nextView;
    public View showDetailView;
    public View bgView;
    public View backView;
    public View layoutView;
    public View iconView;

    /**
     * All click listeners below call the same target.onClick, so that method must tell the views
     * apart by view id.
     */
    public AddAssessPersonFrag_ViewBinding(final AddAssessPersonFrag target, View view) {
        target.refreshLayout = Utils.findRequiredViewAsType(view, 2131299604, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_person = Utils.findRequiredViewAsType(view, 2131298197, "field 'list_person'", RecyclerView.class);
        target.ll_loading = Utils.findRequiredViewAsType(view, 2131298661, "field 'll_loading'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", ImageView.class);
        target.edit_query = Utils.findRequiredViewAsType(view,com.fenveto.R.id.edit_query,"field 'edit_query'",EditText.class);
        // The view is looked up once and then cast, so the one instance fills the field, gets the
        // listener and is kept in closeView.
        View view1 = Utils.findRequiredView(view, 2131297632, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view1, 2131297632, "field 'iv_close'", ImageView.class);
        closeView = view1;
        // The debouncing listener drops a tap that follows too closely on one already handled, so
        // a double tap reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view2 = Utils.findRequiredView(view, 2131298728, "field 'll_open_outside' and method 'onClick'");
        target.ll_open_outside = Utils.castView(view2, 2131298728, "field 'll_open_outside'", LinearLayout.class);
        openOutsideView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_comb_num = Utils.findRequiredViewAsType(view, 2131300860, "field 'tv_comb_num'", TextView.class);
        View next = Utils.findRequiredView(view, 2131301465, "field 'tv_next' and method 'onClick'");
        target.tv_next = Utils.castView(next, 2131301465, "field 'tv_next'", TextView.class);
        nextView = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tv_unit = Utils.findRequiredViewAsType(view, 2131302132, "field 'tv_unit'", TextView.class);
        target.tv_show_detail = Utils.findRequiredViewAsType(view, 2131301874, "field 'tv_show_detail'", TextView.class);
        View ll_show = Utils.findRequiredView(view, 2131298855, "field 'll_show_detail' and method 'onClick'");
        target.ll_show_detail = Utils.castView(ll_show, 2131298855, "field 'll_show_detail'", LinearLayout.class);
        showDetailView = ll_show;
        ll_show.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.fl_select_person = Utils.findRequiredViewAsType(view, 2131297054, "field 'fl_select_person'", FrameLayout.class);
        View v_bg = Utils.findRequiredView(view, 2131302354, "field 'view_bg' and method 'onClick'");
        // view_bg is kept as a plain View, so no cast is needed.
        target.view_bg = v_bg;
        bgView = v_bg;
        v_bg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.ll_select_person = Utils.findRequiredViewAsType(view, 2131298831, "field 'll_select_person'", LinearLayout.class);
        target.list_select_person = Utils.findRequiredViewAsType(view, 2131298215, "field 'list_select_person'", RecyclerView.class);
        target.ll_root = Utils.findRequiredViewAsType(view, 2131298803, "field 'll_root'", LinearLayout.class);
        // The next three views have no field in the fragment. Only this binding holds them, and
        // they exist only to deliver clicks.
        backView = Utils.findRequiredView(view, 2131296472, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        layoutView = Utils.findRequiredView(view, 2131298618, "method 'onClick'");
        layoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        iconView = Utils.findRequiredView(view, 2131297634, "method 'onClick'");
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
