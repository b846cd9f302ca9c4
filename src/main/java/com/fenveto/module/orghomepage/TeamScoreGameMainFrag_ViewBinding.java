/*
 * Connects TeamScoreGameMainFrag to its inflated layout. Each required view is looked up in source
 * and cast to its field type, and the quoted description is used in the error when the view is
 * missing. The share and back icons get debounced click listeners that call onIVShareClicked with
 * the clicked view and onIVBackClicked. The clicked views are also kept in the two public fields.
 */
package com.fenveto.module.orghomepage;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TeamScoreGameMainFrag_ViewBinding
  implements Unbinder
{
  public TeamScoreGameMainFrag_ViewBinding(final TeamScoreGameMainFrag target, View source)
  {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View shareView = Utils.findRequiredView(
            source,
            R.id.iv_share,
            "field 'iv_share' and method 'onIVShareClicked'"
    );
    target.iv_share = Utils.castView(
            shareView,
            R.id.iv_share,
            "field 'iv_share'",
            ImageView.class
    );
    shareClickView = shareView;
    // The debouncing listener ignores a click that arrives before the previous one has finished
    // dispatching, so a quick double tap runs the share handler once.
    shareView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onIVShareClicked(view);
      }
    });
    View backView = Utils.findRequiredView(
            source,
            R.id.iv_back,
            "field 'iv_back' and method 'onIVBackClicked'"
    );
    target.iv_back = Utils.castView(
            backView,
            R.id.iv_back,
            "field 'iv_back'",
            ImageView.class
    );
    backClickView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onIVBackClicked();
      }
    });
    target.head_indicator = Utils.findRequiredViewAsType(source, R.id.head_indicator, "field 'head_indicator'", MagicIndicator.class);
  }

  public View shareClickView;
  public View backClickView;
  @Override public void unbind() { }
}
