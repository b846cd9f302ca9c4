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

    /**
     * Binds fields only; the fragment attaches its own listeners in initAfterCreate. The loading
     * view's id comes from the picture library's R class.
     */
    public AddActivityToDiscussFrag_ViewBinding(AddActivityToDiscussFrag target, View source) {
        target.mEtSearch = Utils.findRequiredViewAsType(source, 2131296917, "field 'mEtSearch'", ClearEditText.class);
        target.mRecyclerViewActivity = Utils.findRequiredViewAsType(source, 2131299522, "field 'mRecyclerViewActivity'", RecyclerView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, 2131298661, "field 'll_loading'", LinearLayout.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    }

    @Override public void unbind() { }
}
