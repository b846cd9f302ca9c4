/*
 * Looks up the search box, result list, loading container and loading image in the fragment's
 * inflated content view and assigns them to its fields. Each lookup throws if its id is missing or
 * the view has another type.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.common.ctrl.ClearEditText;

import butterknife.internal.Utils;

public class AddActivityToDiscussFrag_ViewBinding implements Unbinder {

    public AddActivityToDiscussFrag_ViewBinding(AddActivityToDiscussFrag target, View source) {
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        target.mRecyclerViewActivity = Utils.findRequiredViewAsType(source, R.id.m_recycler_view_activity, "field 'mRecyclerViewActivity'", RecyclerView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    }

    /**
     * Empty, so the fields keep their views after unbind.
     */
    @Override public void unbind() { }
}
