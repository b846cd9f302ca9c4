/*
 * All binding happens once, in the constructor, in source order. Typed lookups fill target fields.
 * Each clickable view is looked up, cast into a target field where one exists, copied into this
 * binding and given a debounced listener. The lookups stop at the first id that is missing or of
 * the wrong class, which leaves the target partly bound and later listeners never attached. Every
 * listener captures target and forwards the clicked view, so the fragment's one onClick(View) must
 * tell all nineteen clickable ids apart by the view it receives.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;

/**
 * Binds GroupBatchTunePositionFrag's views to its fields and sends every listed click to
 * target.onClick. Each view that has a listener, except the title bar and reason panel views, is
 * also kept in a field of this binding.
 */
public class GroupBatchTunePositionFrag_ViewBinding implements Unbinder {
    /**
     * Raw views that received a click listener, one per clickable id outside the final loop; each
     * is set once in the constructor and read nowhere else in this class.
     */
    public View rlHasStockAddView;
    public View viewBgView;
    public View tvSaveView;
    public View btnCloseView;
    public View llOptionalView;
    public View tvPositionView;
    public View tvReasonView;
    public View tvReportView;
    public View rlAttentionView;
    public View tvTrustView;
    /**
     * Holds the view with id tv_buys, whatever the field name suggests; the target gets no field
     * for that view, only its clicks.
     */
    public View otherClickView;

    /**
     * Needs source to contain every id named below. ButterKnife's Utils throws
     * IllegalStateException, carrying the quoted description, when a view is absent or, for typed
     * lookups, of another class.
     */
    public GroupBatchTunePositionFrag_ViewBinding(GroupBatchTunePositionFrag target, View source) {

        target.fl_root = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'fl_root'", FrameLayout.class);
        target.list_stock = Utils.findRequiredViewAsType(source, R.id.list_stock, "field 'list_stock'", RecyclerView.class);
        target.tv_freeze_cash = Utils.findRequiredViewAsType(source, R.id.tv_freeze_cash, "field 'tv_freeze_cash'", TextView.class);
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.tv_capital = Utils.findRequiredViewAsType(source, R.id.tv_capital, "field 'tv_capital'", TextView.class);
        target.tv_total_position = Utils.findRequiredViewAsType(source, R.id.tv_total_position, "field 'tv_total_position'", TextView.class);
        target.ll_popup = Utils.findRequiredViewAsType(source, R.id.ll_popup, "field 'll_popup'", LinearLayout.class);
        target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        target.fl_reason = Utils.findRequiredViewAsType(source, R.id.fl_reason, "field 'fl_reason'", FrameLayout.class);
        // Looked up untyped first so that the same View object can be both narrowed into the
        // target's RelativeLayout field and kept here as the listener's host; castView only checks
        // and narrows the type.
        View view = Utils.findRequiredView(source, R.id.rl_has_stock_add, "field 'rl_has_stock_add' and method 'onClick'");
        target.rl_has_stock_add = Utils.castView(view, R.id.rl_has_stock_add, "field 'rl_has_stock_add'", RelativeLayout.class);
        rlHasStockAddView = view;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances, so a
        // second tap on any bound view is dropped until a runnable posted on the first clicked
        // view has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        target.ed_reason = Utils.findRequiredViewAsType(source, R.id.ed_reason, "field 'ed_reason'", EditText.class);
        target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", LinearLayout.class);
        target.ll_report = Utils.findRequiredViewAsType(source, R.id.ll_report, "field 'll_report'", LinearLayout.class);
        // view_bg is stored as a plain View with no cast, so the target field it is assigned to
        // has to be declared as View or a supertype.
        View view1 = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg' and method 'onClick'");
        target.view_bg = view1;
        viewBgView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        target.tv_reason_title = Utils.findRequiredViewAsType(source, R.id.tv_reason_title, "field 'tv_reason_title'", TextView.class);
        target.tv_report_title = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'tv_report_title'", TextView.class);
        target.tv_reason_input_count = Utils.findRequiredViewAsType(source, R.id.tv_reason_input_count, "field 'tv_reason_input_count'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view2, R.id.tv_save, "field 'tv_save'", TextView.class);
        tvSaveView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        target.ll_no_stock = Utils.findRequiredViewAsType(source, R.id.ll_no_stock, "field 'll_no_stock'", LinearLayout.class);
        target.tv_direction = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tv_direction'", TextView.class);
        // From here on the views are bound only for clicks, so the target gets no field for them;
        // view3 is reused for each lookup, and the per-view fields of this binding keep the
        // references.
        View view3 = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        btnCloseView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        view3 = Utils.findRequiredView(source, R.id.ll_optional, "method 'onClick'");
        llOptionalView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        view3 = Utils.findRequiredView(source, R.id.tv_position, "method 'onClick'");
        tvPositionView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        view3 = Utils.findRequiredView(source, R.id.tv_reason, "method 'onClick'");
        tvReasonView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        view3 = Utils.findRequiredView(source, R.id.tv_report, "method 'onClick'");
        tvReportView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        view3 = Utils.findRequiredView(source, R.id.rl_attention, "method 'onClick'");
        rlAttentionView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        view3 = Utils.findRequiredView(source, R.id.tv_trust, "method 'onClick'");
        tvTrustView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        view3 = Utils.findRequiredView(source, R.id.tv_buys, "method 'onClick'");
        otherClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
        // The title bar and reason panel views that the page's onClick handles.
        for (int id : new int[]{R.id.iv_title_back, R.id.tv_rg_know_delete, R.id.iv_rg_delete, R.id.tv_rg_reason_save,
                R.id.ll_rg_add_relation, R.id.ll_rg_guide, R.id.tv_no_stock_tips, R.id.iv_title_help1}) {
            // Views with these ids are stored neither in the target nor in this binding; only
            // their listeners hold on to them, and a missing id still throws when its turn in the
            // loop comes.
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    /**
     * Does nothing: the target fields, the views stored in this binding and every listener set
     * above all remain in place after this returns.
     */
    public void unbind() {}

}
