/*
 * Binds the search page's four views into its fields and sends debounced clicks on the back view
 * to target.onClick. A missing or mistyped id throws from the constructor before the views after
 * it are bound.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;

public class GroupLicenseSearchFrag_ViewBinding implements Unbinder {
    /**
     * The back view, kept here because it is the one view given a listener; the target has no
     * field for it.
     */
    public View backView;

    public GroupLicenseSearchFrag_ViewBinding(GroupLicenseSearchFrag target, View source) {

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", StockEditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.list_search_result = Utils.findRequiredViewAsType(source, R.id.list_search_result, "field 'list_search_result'", RecyclerView.class);
        target.ll_search_content = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'll_search_content'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
    }

    /**
     * Leaves the target fields and the back listener in place.
     */
    public void unbind() {}

}
