/*
 * Binds InviteDetailFrag's list as a required RecyclerView. The other views are looked up in
 * initAfterCreate, and unbind does nothing.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class InviteDetailFrag_ViewBinding implements Unbinder {
    public InviteDetailFrag_ViewBinding(InviteDetailFrag target, View source) {
        target.list_invite_note = Utils.findRequiredViewAsType(source, R.id.list_invite_note, "field 'list_invite_note'", RecyclerView.class);
    }
    @Override public void unbind() { }
}
