package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.c;

/**
 * Binds only the list. The refresh layout and the total views are looked up in initAfterCreate.
 */
public class InviteDetailFrag_ViewBinding implements Unbinder {
    public InviteDetailFrag_ViewBinding(InviteDetailFrag target, View source) {
        target.list_invite_note = c.d(source, R.id.list_invite_note, "field 'list_invite_note'", RecyclerView.class);
    }
}
