/*
 * Binds LiveChatFrag's chat RecyclerView by id. findRequiredViewAsType throws if the layout lacks
 * that view or it has another type. unbind does nothing, so the field keeps its reference.
 */
package com.fenveto.module.calendar.live.classroom.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class LiveChatFrag_ViewBinding implements Unbinder {
    public LiveChatFrag_ViewBinding(LiveChatFrag target, View source) {
        target.chat_msg_list = Utils.findRequiredViewAsType(source, R.id.chat_msg_list, "field 'chat_msg_list'", RecyclerView.class);
    }
    @Override public void unbind() { }
}
