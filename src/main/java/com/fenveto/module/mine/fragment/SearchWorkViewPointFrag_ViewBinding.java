/*
 * Looks up the refresh layout, list and loading view in the given root view and assigns them to
 * the target fragment's fields. The lookup fails, naming the quoted field, when an id is missing
 * or has another view type. unbind clears none of these fields.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

//
// 作品集：搜索添加附加作品-观点列表
//
public class SearchWorkViewPointFrag_ViewBinding implements Unbinder {
  public SearchWorkViewPointFrag_ViewBinding(SearchWorkViewPointFrag target, View source) {

    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout,
      "field 'refresh_layout'", SmartRefreshLayout.class);

    target.list = Utils.findRequiredViewAsType(source, R.id.list,
      "field 'list'", RecyclerView.class);

    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view,
      "field 'loading_view'", CustomDetailLoadingView.class);
  }

  @Override
  public void unbind() {
  }

}
