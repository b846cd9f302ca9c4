/*
 * Fills the ten view fields of the constituent stock fragment by finding each id in the supplied
 * root view and casting it to the field's declared type. The quoted field names only label the
 * error raised when an id is absent or of the wrong type. unbind leaves every field as it is.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.MyHorizontalScrollView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.Utils;

public class MsConstituentStockFrag_ViewBinding implements Unbinder {
  /**
   * Each lookup stands alone, so their order carries no meaning; a failing lookup stops the
   * constructor before the later fields are assigned.
   */
  public MsConstituentStockFrag_ViewBinding(MsConstituentStockFrag target, View view) {
    target.mLlContent = Utils.findRequiredViewAsType(view, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(view, R.id.card_view, "field 'mCardView'", CardView.class);
    target.nested_scroll_view_ms = Utils.findRequiredViewAsType(view, R.id.nested_scroll_view_ms, "field 'nested_scroll_view_ms'", NestedScrollView.class);
    target.mLeftContainerRecyclerview = Utils.findRequiredViewAsType(view, R.id.left_container_recyclerview, "field 'mLeftContainerRecyclerview'", RecyclerView.class);
    target.mContentScrollview = Utils.findRequiredViewAsType(view, R.id.content_scrollview, "field 'mContentScrollview'", MyHorizontalScrollView.class);
    target.mRightContainerRecyclerview = Utils.findRequiredViewAsType(view, R.id.right_container_recyclerview, "field 'mRightContainerRecyclerview'", RecyclerView.class);
    target.load_more = Utils.findRequiredViewAsType(view, R.id.load_more, "field 'load_more'", RelativeLayout.class);
    target.no_more_data = Utils.findRequiredViewAsType(view, R.id.no_more_data, "field 'no_more_data'", RelativeLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loading_view'", CustomListLoadingView.class);
    target.ll_empty_data = Utils.findRequiredViewAsType(view, R.id.ll_empty_data, "field 'll_empty_data'", LinearLayout.class);
  }
  @Override public void unbind() { }
}
