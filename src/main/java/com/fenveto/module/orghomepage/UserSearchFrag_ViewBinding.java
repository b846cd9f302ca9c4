/*
 * Binds the indicator view from the inflated layout to indicator_user, failing with the quoted
 * field name when it is absent. unbind does nothing.
 */
package com.fenveto.module.orghomepage;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserSearchFrag_ViewBinding
  implements Unbinder
{
  public UserSearchFrag_ViewBinding(UserSearchFrag target, View source)
  {
    target.indicator_user = Utils.findRequiredViewAsType(source, R.id.indicator_user, "field 'indicator_user'", MagicIndicator.class);
  }
  @Override public void unbind() { }
}
