/*
 * Sets recyclerView_bar_chat on the given view from R.id.recycler_view_bar_chat in source,
 * throwing if it is missing or of the wrong type. unbind leaves the field set.
 */
package com.fenveto.module.group.view;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class GroupUpDownBarChatView_ViewBinding implements Unbinder
{
  public GroupUpDownBarChatView_ViewBinding(GroupUpDownBarChatView gpbc,
      View source)
  {
    gpbc.recyclerView_bar_chat = Utils.findRequiredViewAsType(source, R.id.recycler_view_bar_chat, "field 'recyclerView_bar_chat'", RecyclerView.class);
  }

  public void unbind()
  {
  }
}
