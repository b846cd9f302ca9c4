/*
 * Wires MeetingSearchFrag to its inflated layout with ButterKnife: it looks up the views and
 * stores them in the fragment's fields. It also sends clicks on the close, back and clear-history
 * views to the fragment's onClick through debouncing listeners. The required-view lookups throw if
 * a view is absent or of the wrong type, so the layout must contain every ID looked up here.
 */
package com.fenveto.module.calendar.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class MeetingSearchFrag_ViewBinding implements Unbinder {
    public MeetingSearchFrag_ViewBinding(MeetingSearchFrag target, View source) {
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_report_2, "field 'list'", RecyclerView.class);
        target.edit_query = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        // The close icon is both a field and a click source, so it is found once, cast, stored and
        // given a listener; the description string names both for lookup error messages.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.ivCloseView = view;
        // The debouncing listener filters out rapid repeat clicks before forwarding to
        // target.onClick, which dispatches by view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.view_search_history = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_search_history_2, "field 'view_search_history'", NestedScrollView.class);
        target.flowlayoutTips = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.flowlayoutTips, "field 'flowlayoutTips'", TagFlowLayout.class);
        target.ll_root = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        // The back view is bound only for its click and is kept here, not in the fragment.
        this.backButton = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        this.clearHistoryButton = butterknife.internal.Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onClick'");
        this.clearHistoryButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Keeps the three clickable views that carry the click listeners set above.
     */
    public View ivCloseView;
    public View backButton;
    public View clearHistoryButton;
    @Override public void unbind() { }
}
