/*
 * Binds SearchCompanyFrag's search box, clear icon, refresh layout, list and loading views from
 * the source view; no click handlers are wired here because the fragment sets its own listeners in
 * code. unbind sets each bound field to null and throws if the binding was already cleared, so it
 * runs once, and the fragment must not touch these views afterwards.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class SearchCompanyFrag_ViewBinding implements Unbinder {
    public SearchCompanyFrag target;

    public SearchCompanyFrag_ViewBinding(SearchCompanyFrag target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.edit_query = Utils.findRequiredViewAsType(source, R.id.edit_query,  "field 'edit_query'", EditText.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close,  "field 'iv_close'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5,  "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_company = Utils.findRequiredViewAsType(source, R.id.list_company,  "field 'list_company'", RecyclerView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading,  "field 'll_loading'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading,  "field 'loading'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchCompanyFrag target;
        target = this.target;
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.edit_query = null;
        target.iv_close = null;
        target.refreshLayout = null;
        target.list_company = null;
        target.ll_loading = null;
        target.loading = null;
    }
}
