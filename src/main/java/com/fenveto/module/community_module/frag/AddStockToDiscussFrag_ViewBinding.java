/*
 * Binds AddStockToDiscussFrag's search box, stock list, loading container and loading image by id
 * from the given root view, each cast to the field's type by ButterKnife's findRequiredViewAsType,
 * which throws when a view is missing or of another type. unbind is empty and clears nothing.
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

public class AddStockToDiscussFrag_ViewBinding implements Unbinder {
    public AddStockToDiscussFrag_ViewBinding(AddStockToDiscussFrag target, View source) {
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        target.mRecyclerViewStock = Utils.findRequiredViewAsType(source, R.id.rlv_stock, "field 'mRecyclerViewStock'", RecyclerView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
