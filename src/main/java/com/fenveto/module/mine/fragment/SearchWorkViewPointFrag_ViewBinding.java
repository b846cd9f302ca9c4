package com.fenveto.module.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.c;

//
// 作品集：搜索添加附加作品-观点列表
//
public class SearchWorkViewPointFrag_ViewBinding implements Unbinder {
  /**
   * Each view is looked up by ID in source and cast to its field type. The IDs must exist in the
   * layout that initViews inflates and binds.
   */
  public SearchWorkViewPointFrag_ViewBinding(SearchWorkViewPointFrag target, View source) {

    target.refresh_layout = c.d(source, R.id.refresh_layout,
      "field 'refresh_layout'", SmartRefreshLayout.class);

    target.list = c.d(source, R.id.list,
      "field 'list'", RecyclerView.class);

    target.loading_view = c.d(source, R.id.loading_view,
      "field 'loading_view'", CustomDetailLoadingView.class);
  }

  @Override
  public void unbind() {
  }

}
