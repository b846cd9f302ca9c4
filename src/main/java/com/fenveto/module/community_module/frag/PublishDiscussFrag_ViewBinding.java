/*
 * Looks up the views of PublishDiscussFrag's inflated layout by id, stores them in the fragment's
 * fields, and connects its clickable views to the fragment's handler methods. The constructor does
 * all the work in one pass. Each id is resolved with a Butterknife Utils lookup that throws when
 * the id is missing or the view has the wrong type. Every clickable view gets a
 * DebouncingOnClickListener and is also kept in one of this object's fields. Several views share
 * one handler: five delete icons call clickDeleteItem(View), five function tabs call
 * clickFunction(View), and three add buttons call clickAddItem(View). Those handlers therefore
 * receive the clicked view and must tell the senders apart from it.
 */
package com.fenveto.module.community_module.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.community_module.view.PublishPointWebView;
import com.fenveto.module.community_module.view.REditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds each view that received a click listener; views that are only looked up are stored on the
 * target and nowhere else.
 */
public class PublishDiscussFrag_ViewBinding implements Unbinder {
  /**
   * The numbered groups follow the order of the listener assignments below. For example,
   * deleteItemView1 is the group delete icon and functionView1 is the stock function tab.
   */
  public View cancelView;
  public View publishDiscussView;
  public View deleteItemView1;
  public View deleteItemView2;
  public View deleteItemView3;
  public View deleteItemView4;
  public View deleteItemView5;
  public View functionView1;
  public View functionView2;
  public View functionView3;
  public View functionView4;
  public View functionView5;
  public View addItemView1;
  public View addItemView2;
  public View addItemView3;
  public View editPositionView;
  public View deletePositionView;

  /**
   * Assigns target's fields directly, so they must be visible from this package. source is the
   * root view that every id is searched under.
   */
  public PublishDiscussFrag_ViewBinding(final PublishDiscussFrag target, View source) {
    View view;
    // The description names both the field and the method because this one view serves both;
    // Butterknife puts the text into the exception thrown when the id is absent.
    view = Utils.findRequiredView(source,R.id.tv_cancel,"field 'tv_cancel' and method 'clickCancel'");
    // castView fails with an exception if the view found for tv_cancel is not a TextView, so a
    // layout change of view type breaks binding here.
    target.tv_cancel = Utils.castView(view,R.id.tv_cancel,"field 'tv_cancel'", TextView.class);
    cancelView = view;
    // The debouncing wrapper ignores a second click that arrives before the main thread resets its
    // flag, so a fast double tap runs clickCancel once.
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    target.ll_bottom_function = Utils.findRequiredViewAsType(source,R.id.ll_bottom_function,"field 'll_bottom_function'", LinearLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source,R.id.et_content,"field 'et_content'", REditText.class);
    target.ll_root = Utils.findRequiredViewAsType(source,R.id.ll_root,"field 'll_root'", LinearLayout.class);
    // The field name differs from the id (tv_publish_discuss becomes mTvPublishDiscuss); any
    // renaming must keep both strings consistent with the layout.
    view = Utils.findRequiredView(source,R.id.tv_publish_discuss,"field 'mTvPublishDiscuss' and method 'clickPublishDiscuss'");
    target.mTvPublishDiscuss = Utils.castView(view,R.id.tv_publish_discuss,"field 'mTvPublishDiscuss'", TextView.class);
    publishDiscussView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View p0) {
        target.clickPublishDiscuss();
      }
    });
    // From here down to view_publish_point, the views are only stored on the target and get no
    // listener.
    target.mLayoutShowGroup = Utils.findRequiredViewAsType(source,R.id.layout_group,"field 'mLayoutShowGroup'", RelativeLayout.class);
    target.mLayoutShowReport = Utils.findRequiredViewAsType(source,R.id.layout_report,"field 'mLayoutShowReport'", RelativeLayout.class);
    target.mLayoutShowMeeting = Utils.findRequiredViewAsType(source,R.id.layout_meeting,"field 'mLayoutShowMeeting'", RelativeLayout.class);
    target.mLayoutShowOrder = Utils.findRequiredViewAsType(source,R.id.layout_order,"field 'mLayoutShowOrder'", RelativeLayout.class);
    target.tv_meet_title = Utils.findRequiredViewAsType(source,R.id.tv_meet_title,"field 'tv_meet_title'", TextView.class);
    target.tv_report_title = Utils.findRequiredViewAsType(source,R.id.tv_report_title,"field 'tv_report_title'", TextView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source,R.id.tv_group_name,"field 'tv_group_name'", TextView.class);
    target.tv_industry_name = Utils.findRequiredViewAsType(source,R.id.tv_industry_name,"field 'tv_industry_name'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source,R.id.tv_rate,"field 'tv_rate'", TextView.class);
    target.tv_stock_name = Utils.findRequiredViewAsType(source,R.id.tv_stock_name,"field 'tv_stock_name'", TextView.class);
    target.tv_stock_code = Utils.findRequiredViewAsType(source,R.id.tv_stock_code,"field 'tv_stock_code'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source,R.id.tv_time,"field 'tv_time'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source,R.id.tv_type,"field 'tv_type'", TextView.class);
    target.tv_start_position = Utils.findRequiredViewAsType(source,R.id.tv_start_position,"field 'tv_start_position'", TextView.class);
    target.tv_end_position = Utils.findRequiredViewAsType(source,R.id.tv_end_position,"field 'tv_end_position'", TextView.class);
    target.iv_type = Utils.findRequiredViewAsType(source,R.id.iv_type,"field 'iv_type'", ImageView.class);
    // tv_add_stock is stored as a field here and gets a clickAddItem listener further down, so one
    // view has two bindings.
    target.tv_add_stock = Utils.findRequiredViewAsType(source,R.id.tv_add_stock,"field 'tv_add_stock'", TextView.class);
    target.ll_add_function = Utils.findRequiredViewAsType(source,R.id.ll_add_function,"field 'll_add_function'", LinearLayout.class);
    target.rl_position_photo = Utils.findRequiredViewAsType(source,R.id.rl_position_photo,"field 'rl_position_photo'", RelativeLayout.class);
    target.iv_position_photo = Utils.findRequiredViewAsType(source,R.id.iv_position_photo,"field 'iv_position_photo'", ImageView.class);
    target.mLayoutShowAlbum = Utils.findRequiredViewAsType(source,R.id.layout_album,"field 'mLayoutShowAlbum'", RelativeLayout.class);
    target.tv_album_title = Utils.findRequiredViewAsType(source,R.id.tv_album_title,"field 'tv_album_title'", TextView.class);
    target.view_publish_point = Utils.findRequiredViewAsType(source,R.id.view_publish_point,"field 'view_publish_point'", PublishPointWebView.class);
    // Passes the clicked view, which lets clickDeleteItem tell this icon apart from the other four
    // delete icons that share the handler, for example by its id.
    view = Utils.findRequiredView(source,R.id.iv_delete_group,"method 'clickDeleteItem'");
    deleteItemView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        // The lambda parameter shadows the outer local view, so the handler gets the view actually
        // clicked.
        target.clickDeleteItem(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_delete_report,"method 'clickDeleteItem'");
    deleteItemView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickDeleteItem(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_delete_meet,"method 'clickDeleteItem'");
    deleteItemView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickDeleteItem(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_delete_order,"method 'clickDeleteItem'");
    deleteItemView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickDeleteItem(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_delete_album,"method 'clickDeleteItem'");
    deleteItemView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickDeleteItem(view);
      }
    });
    // The five function tabs (stock, group, report, activity, album) all call clickFunction with
    // the clicked view.
    view = Utils.findRequiredView(source,R.id.tv_function_stock,"method 'clickFunction'");
    functionView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickFunction(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_function_group,"method 'clickFunction'");
    functionView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickFunction(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_function_report,"method 'clickFunction'");
    functionView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickFunction(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_function_activity,"method 'clickFunction'");
    functionView4 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickFunction(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_function_album,"method 'clickFunction'");
    functionView5 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickFunction(view);
      }
    });
    // The three add buttons (stock, group, position) share clickAddItem. tv_add_stock is looked up
    // a second time here by the same id.
    view = Utils.findRequiredView(source,R.id.tv_add_stock,"method 'clickAddItem'");
    addItemView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickAddItem(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_add_group,"method 'clickAddItem'");
    addItemView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickAddItem(view);
      }
    });
    view = Utils.findRequiredView(source,R.id.tv_add_position,"method 'clickAddItem'");
    addItemView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View view) {
        target.clickAddItem(view);
      }
    });
    // The edit and delete position icons call handlers that take no argument, since each handler
    // serves only one view.
    view = Utils.findRequiredView(source,R.id.iv_edit,"method 'clickEditPosition'");
    editPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View p0) {
        target.clickEditPosition();
      }
    });
    view = Utils.findRequiredView(source,R.id.iv_delete,"method 'clickDeletePosition'");
    deletePositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){

      @Override
      public void doClick(View p0) {
        target.clickDeletePosition();
      }
    });
  }
  @Override public void unbind() { }
}
