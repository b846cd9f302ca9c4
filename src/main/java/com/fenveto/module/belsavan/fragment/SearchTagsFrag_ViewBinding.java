/*
 * Binds SearchTagsFrag's search box and tag list from the inflated source view by id, throwing
 * with the field name if either is missing; it sets no click handlers and unbind does nothing.
 */
package com.fenveto.module.belsavan.fragment;

import com.fenveto.R;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.common.ctrl.ClearEditText;

import butterknife.internal.Utils;

public class SearchTagsFrag_ViewBinding implements Unbinder {
  public SearchTagsFrag_ViewBinding(SearchTagsFrag target, View source) {
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'mEtSearch'", ClearEditText.class);
    target.mRecyclerviewSearchTags = Utils.findRequiredViewAsType(source, R.id.m_recyclerview_search_tags, "field 'mRecyclerviewSearchTags'", RecyclerView.class);
  }
  @Override public void unbind() { }
}
