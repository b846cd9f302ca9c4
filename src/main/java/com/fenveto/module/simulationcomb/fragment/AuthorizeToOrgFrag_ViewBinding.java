/*
 * Binds AuthorizeToOrgFrag to a layout: the constructor looks up each required view by id and
 * stores it in the fragment's field. It also routes six clickable views through
 * DebouncingOnClickListener to the fragment's onClick. Those six views are also kept here so that
 * unbind can detach their listeners after clearing the fragment's fields.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

public class AuthorizeToOrgFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AuthorizeToOrgFrag target;

  /**
   * Click sources kept only so that unbind can remove their listeners.
   */
  public View viewAddOrg;

  public View viewClose;

  public View viewSearch;

  public View viewEmpty;

  public View viewSelect;

  public View viewBack;

  @UiThread
  public AuthorizeToOrgFrag_ViewBinding(final AuthorizeToOrgFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is missing from the
    // layout or has another type.
    target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.list_select = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_select, "field 'list_select'", RecyclerView.class);
    target.rl_no_data = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.list_org = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list_org, "field 'list_org'", RecyclerView.class);
    target.edit_query = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.edit_query, "field 'edit_query'", EditText.class);
    target.ll_search = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    // iv_add_org is both a fragment field and a click source, so it is looked up once and then
    // cast for the field.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_add_org, "field 'iv_add_org' and method 'onClick'");
    target.iv_add_org = butterknife.internal.Utils.castView(view, R.id.iv_add_org, "field 'iv_add_org'", ImageView.class);
    viewAddOrg = view;
    // DebouncingOnClickListener ignores a click that closely follows another one, and then hands
    // the view to onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = butterknife.internal.Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_loading = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    target.loading = butterknife.internal.Utils.findRequiredViewAsType(source, com.fenveto.R.id.loading, "field 'loading'", ImageView.class);
    // tv_search, tv_empty, btn_select and btn_back only get click handlers. The fragment has no
    // fields for them.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_empty, "method 'onClick'");
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_select, "method 'onClick'");
    viewSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizeToOrgFrag target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.list_select = null;
    target.rl_no_data = null;
    target.list_org = null;
    target.edit_query = null;
    target.ll_search = null;
    target.iv_add_org = null;
    target.iv_close = null;
    target.ll_loading = null;
    target.loading = null;

    // Removing each listener drops the reference it holds to the fragment. Its view field is
    // cleared too.
    viewAddOrg.setOnClickListener(null);
    viewAddOrg = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
