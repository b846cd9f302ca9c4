/*
 * Generated ButterKnife binding that fills the four annotated view fields of
 * InviteUserCreateGroupFrag from the inflated content view.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class InviteUserCreateGroupFrag_ViewBinding implements Unbinder {
    public InviteUserCreateGroupFrag_ViewBinding(InviteUserCreateGroupFrag target, View source) {
        // The lookup fails with an exception naming the quoted field if the id is missing from the
        // layout or the view has the wrong type.
        target.ll_placeholder = Utils.findRequiredViewAsType(source, R.id.ll_placeholder, "field 'll_placeholder'", LinearLayout.class);
        target.tv_total_user = Utils.findRequiredViewAsType(source, R.id.tv_total_user, "field 'tv_total_user'", TextView.class);
        target.list_invite_user = Utils.findRequiredViewAsType(source, R.id.list_invite_user, "field 'list_invite_user'", RecyclerView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    }
    /**
     * No listeners are attached here, so unbinding has nothing to release.
     */
    @Override public void unbind() { }
}
