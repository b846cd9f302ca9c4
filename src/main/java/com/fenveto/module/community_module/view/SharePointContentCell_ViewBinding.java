/*
 * Connects a SharePointContentCell to the child views of its already inflated layout. The
 * constructor looks up each id in the given root view. It casts each result to the field's
 * declared type and writes it straight into the cell's fields, so the cell can fill them once
 * construction returns. No click listeners are attached, and the binding keeps no view references
 * of its own.
 */
package com.fenveto.module.community_module.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.module.group.view.GroupLabelView;

/**
 * Implements Unbinder so it can be held like any other binding; all the work happens in the
 * constructor.
 */
public class SharePointContentCell_ViewBinding implements Unbinder {
    /**
     * The view passed in must already contain every id below. Each lookup throws
     * IllegalStateException naming the field if an id is absent or the found view is not the
     * requested class. Lookups run in source order, so binding stops at the first missing id and
     * only the fields before it are set.
     */
    public SharePointContentCell_ViewBinding(SharePointContentCell sharePointContentCell, View view) {
        sharePointContentCell.iv_user_head = Utils.findRequiredViewAsType(view, R.id.iv_user_head, "field 'iv_user_head'", CircleImageView.class);
        sharePointContentCell.tv_user_name = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        sharePointContentCell.tv_org_position = Utils.findRequiredViewAsType(view, R.id.tv_org_position, "field 'tv_org_position'", TextView.class);
        sharePointContentCell.tv_publish_date = Utils.findRequiredViewAsType(view, R.id.tv_publish_date, "field 'tv_publish_date'", TextView.class);
        sharePointContentCell.label_view = Utils.findRequiredViewAsType(view, R.id.label_view, "field 'label_view'", GroupLabelView.class);
        // The group, report, meeting, order and album blocks are each cast to RelativeLayout, so
        // changing their layout tag to another ViewGroup type breaks binding here.
        sharePointContentCell.mLayoutShowGroup = Utils.findRequiredViewAsType(view, R.id.layout_show_group, "field 'mLayoutShowGroup'", RelativeLayout.class);
        sharePointContentCell.mLayoutShowReport = Utils.findRequiredViewAsType(view, R.id.layout_show_report, "field 'mLayoutShowReport'", RelativeLayout.class);
        sharePointContentCell.mLayoutShowMeeting = Utils.findRequiredViewAsType(view, R.id.layout_show_meeting, "field 'mLayoutShowMeeting'", RelativeLayout.class);
        sharePointContentCell.tv_meet_title = Utils.findRequiredViewAsType(view, R.id.tv_meet_title, "field 'tv_meet_title'", TextView.class);
        sharePointContentCell.tv_report_title = Utils.findRequiredViewAsType(view, R.id.tv_report_title, "field 'tv_report_title'", TextView.class);
        sharePointContentCell.tv_group_name = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        sharePointContentCell.tv_industry_name = Utils.findRequiredViewAsType(view, R.id.tv_industry_name, "field 'tv_industry_name'", TextView.class);
        sharePointContentCell.tv_rate = Utils.findRequiredViewAsType(view, R.id.tv_rate, "field 'tv_rate'", TextView.class);
        sharePointContentCell.tv_rate_txt = Utils.findRequiredViewAsType(view, R.id.tv_rate_txt, "field 'tv_rate_txt'", TextView.class);
        sharePointContentCell.rl_position_photo = Utils.findRequiredViewAsType(view, R.id.rl_position_photo, "field 'rl_position_photo'", RelativeLayout.class);
        sharePointContentCell.iv_position_photo = Utils.findRequiredViewAsType(view, R.id.iv_position_photo, "field 'iv_position_photo'", ImageView.class);
        sharePointContentCell.tv_stock_name = Utils.findRequiredViewAsType(view, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
        sharePointContentCell.tv_stock_code = Utils.findRequiredViewAsType(view, R.id.tv_stock_code, "field 'tv_stock_code'", TextView.class);
        sharePointContentCell.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        sharePointContentCell.tv_type = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        sharePointContentCell.tv_start_position = Utils.findRequiredViewAsType(view, R.id.tv_start_position, "field 'tv_start_position'", TextView.class);
        sharePointContentCell.tv_end_position = Utils.findRequiredViewAsType(view, R.id.tv_end_position, "field 'tv_end_position'", TextView.class);
        sharePointContentCell.iv_type = Utils.findRequiredViewAsType(view, R.id.iv_type, "field 'iv_type'", ImageView.class);
        sharePointContentCell.mLayoutShowOrder = Utils.findRequiredViewAsType(view, R.id.layout_show_order, "field 'mLayoutShowOrder'", RelativeLayout.class);
        // Project view types such as PointContentWebView and DeepPointChildCell are matched by
        // class, so the layout must declare those classes or subclasses at these ids.
        sharePointContentCell.point_content_webview = Utils.findRequiredViewAsType(view, R.id.point_content_webview, "field 'point_content_webview'", PointContentWebView.class);
        sharePointContentCell.deep_cell = Utils.findRequiredViewAsType(view, R.id.deep_cell, "field 'deep_cell'", DeepPointChildCell.class);
        sharePointContentCell.mLayoutShowAlbum = Utils.findRequiredViewAsType(view, R.id.layout_show_album, "field 'mLayoutShowAlbum'", RelativeLayout.class);
        sharePointContentCell.tv_album_title = Utils.findRequiredViewAsType(view, R.id.tv_album_title, "field 'tv_album_title'", TextView.class);
        // Unlike the other blocks, the best-stock container is cast to LinearLayout and must stay
        // one in the layout.
        sharePointContentCell.mLayoutShowBestStock = Utils.findRequiredViewAsType(view, R.id.layout_show_best_stock, "field 'mLayoutShowBestStock'", LinearLayout.class);
        sharePointContentCell.tv_best_stock_name = Utils.findRequiredViewAsType(view, R.id.tv_best_stock_name, "field 'tv_best_stock_name'", TextView.class);
        sharePointContentCell.tv_best_stock_income = Utils.findRequiredViewAsType(view, R.id.tv_best_stock_income, "field 'tv_best_stock_income'", TextView.class);
    }

    /**
     * Leaves every field of the cell assigned; calling it clears no view reference.
     */
    public void unbind() {
    }
}
