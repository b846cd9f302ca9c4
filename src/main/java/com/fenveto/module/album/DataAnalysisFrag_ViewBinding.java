/*
 * Binds a DataAnalysisFrag's views when constructed: six views are looked up by resource id and
 * stored in the fragment's fields, and the back button is wired to onBackClick through a
 * debouncing click listener. unbind undoes this by clearing those fields and removing the back
 * button's listener, and it can run only once per binding.
 */
package com.fenveto.module.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DataAnalysisFrag_ViewBinding implements Unbinder {
  private DataAnalysisFrag target;

  /**
   * Holds the back button so unbind can remove the listener set in the constructor.
   */
  public View backView;

  public DataAnalysisFrag_ViewBinding(final DataAnalysisFrag target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType fails if the id is missing or the view has another
    // type, and its message uses the quoted field description.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.list_user = Utils.findRequiredViewAsType(source, R.id.list_user, "field 'list_user'", RecyclerView.class);
    target.tv_visit_count = Utils.findRequiredViewAsType(source, R.id.tv_visit_count, "field 'tv_visit_count'", TextView.class);
    target.tv_visit_person = Utils.findRequiredViewAsType(source, R.id.tv_visit_person, "field 'tv_visit_person'", TextView.class);
    target.ll_data_head = Utils.findRequiredViewAsType(source, R.id.ll_data_head, "field 'll_data_head'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.base_activity_iv_back, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener drops taps that come too close together, so onBackClick is not run
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    DataAnalysisFrag target = this.target;
    // Once the first unbind has nulled target, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.tv_title = null;
    target.list_user = null;
    target.tv_visit_count = null;
    target.tv_visit_person = null;
    target.ll_data_head = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
