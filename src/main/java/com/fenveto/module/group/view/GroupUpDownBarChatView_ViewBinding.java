package com.fenveto.module.group.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class GroupUpDownBarChatView_ViewBinding implements Unbinder
{
  public GroupUpDownBarChatView_ViewBinding(GroupUpDownBarChatView gpbc,
      View source)
  {
    // Looks up the RecyclerView by id inside source; unbind leaves this field set.
    gpbc.recyclerView_bar_chat = Utils.findRequiredViewAsType(source, 2131299494, "field 'recyclerView_bar_chat'", RecyclerView.class);
  }

  public void unbind()
  {
  }
}
