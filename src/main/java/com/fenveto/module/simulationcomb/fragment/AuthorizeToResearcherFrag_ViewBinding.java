/*
 * Connects the views of the authorize screen to AuthorizeToResearcherFrag. The constructor finds
 * each required view by id and stores it in the fragment's field, and the message strings name
 * that field or method if lookup fails. Six views also get debounced click listeners that pass the
 * click to the fragment's single onClick, which picks the action by view id. Those views are kept
 * in this object's fields.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class AuthorizeToResearcherFrag_ViewBinding implements Unbinder {
    /**
     * Runs once per bind and assigns all fields before any click can reach target.onClick.
     */
    public AuthorizeToResearcherFrag_ViewBinding(AuthorizeToResearcherFrag target, View source) {
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_select = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_select, "field 'list_select'", RecyclerView.class);
        target.rl_no_data = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        target.list_research = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_research, "field 'list_research'", RecyclerView.class);
        target.edit_query = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'edit_query'", EditText.class);
        target.ll_search = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
        // iv_add_researcher is both a field and a click source, so the view is found once, cast
        // for the field, and then given its listener.
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_add_researcher, "field 'iv_add_researcher' and method 'onClick'");
        target.iv_add_researcher = butterknife.internal.Utils.castView(view, R.id.iv_add_researcher, "field 'iv_add_researcher'", ImageView.class);
        addResearcherView = view;
        // DebouncingOnClickListener drops a second click that arrives right after the first, so
        // one tap cannot trigger onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_close is bound the same way; in the fragment its click clears the query text.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_loading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.loading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
        target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // rl_title_search, tv_confirm, tv_done and iv_back are found only to attach clicks; the
        // fragment has no field for them.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_title_search, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_done, "method 'onClick'");
        doneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Each field holds the view that received a click listener, as stored in the constructor.
     */
    public View addResearcherView;
    public View closeView;
    public View searchView;
    public View confirmView;
    public View doneView;
    public View backView;
    /**
     * unbind is empty, so target fields and listeners stay set after it is called.
     */
    @Override public void unbind() { }
}
