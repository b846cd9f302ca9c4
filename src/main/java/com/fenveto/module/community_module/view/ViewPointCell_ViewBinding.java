/*
 * Connects a ViewPointCell to the child views of its inflated layout and routes taps on several of
 * them to the cell's click methods. The constructor looks up each id in the root view, casts it to
 * the field type and assigns it to the cell. Seven views also get a debouncing click listener that
 * calls the matching cell method: the user head, the group, report, meeting and album blocks, and
 * the comment and praise areas. Each of those seven views is also kept in a field of this binding.
 * The cell and its inflated layout must exist before this constructor runs, and clicks reach the
 * cell only after the listeners are set.
 */
package com.fenveto.module.community_module.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.R;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.IconWithTextView;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.component.FollowButton;

/**
 * Fields here hold the seven views that received listeners; all other views are written only into
 * the cell.
 */
public class ViewPointCell_ViewBinding implements Unbinder {
    /**
     * Each field is assigned once in the constructor, to the same view that carries the
     * corresponding listener.
     */
    public View commentView;
    public View albumLayoutView;
    public View groupLayoutView;
    public View meetingLayoutView;
    public View praiseView;
    public View reportLayoutView;
    public View userHeadView;

    /**
     * The cell parameter is final because the anonymous listeners capture it and call back into it
     * on every click. A missing id or a view of the wrong class throws IllegalStateException at
     * that lookup and stops binding. Listeners set before that point stay attached, and later
     * fields are left unassigned.
     */
    public ViewPointCell_ViewBinding(final ViewPointCell viewPointCell, View view) {
        // The view is looked up untyped first so the same instance can be cast into the field and
        // also receive the listener. The description names both the field and the method, so a
        // missing id reports both.
        View userHead = Utils.findRequiredView(view, R.id.iv_user_head, "field 'iv_user_head' and method 'clickUserHead'");
        viewPointCell.iv_user_head = Utils.castView(userHead, R.id.iv_user_head, "field 'iv_user_head'", MeixUserHeadView.class);
        this.userHeadView = userHead;
        // DebouncingOnClickListener ignores further clicks, on this or any other debouncing
        // listener, until the main thread runs its queued re-enable. A fast double tap therefore
        // calls clickUserHead once.
        userHead.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewPointCell.clickUserHead();
            }
        });
        viewPointCell.tv_user_name = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        viewPointCell.tv_org_position = Utils.findRequiredViewAsType(view, R.id.tv_org_position, "field 'tv_org_position'", TextView.class);
        viewPointCell.label_view = Utils.findRequiredViewAsType(view, R.id.label_view, "field 'label_view'", GroupLabelView.class);
        viewPointCell.tv_publish_date = Utils.findRequiredViewAsType(view, R.id.tv_publish_date, "field 'tv_publish_date'", TextView.class);
        viewPointCell.tv_comment_count = Utils.findRequiredViewAsType(view, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        viewPointCell.tv_praise_count = Utils.findRequiredViewAsType(view, R.id.tv_praise_count, "field 'tv_praise_count'", TextView.class);
        // The like image is bound to the field iv_praise although its id is like_img, so renaming
        // either side must keep this pairing.
        viewPointCell.iv_praise = Utils.findRequiredViewAsType(view, R.id.like_img, "field 'iv_praise'", ImageView.class);
        viewPointCell.rl_bottom_function = Utils.findRequiredViewAsType(view, R.id.rl_bottom_function, "field 'rl_bottom_function'", RelativeLayout.class);
        viewPointCell.iv_group_arrow = Utils.findRequiredViewAsType(view, R.id.iv_group_arrow, "field 'iv_group_arrow'", ImageView.class);
        viewPointCell.iv_order_arrow = Utils.findRequiredViewAsType(view, R.id.iv_order_arrow, "field 'iv_order_arrow'", ImageView.class);
        // The view at R.id.tv_function is cast to FollowButton and must be declared as that class
        // in the layout.
        viewPointCell.tv_function = Utils.findRequiredViewAsType(view, R.id.tv_function, "field 'tv_function'", FollowButton.class);
        // The group, report, meeting and album blocks repeat the user-head pattern: one lookup, a
        // cast into the cell field, a stored reference here, and a debounced listener calling
        // clickGroup, clickReport, clickMeet or clickAlbum.
        View groupLayout = Utils.findRequiredView(view, R.id.layout_show_group, "field 'mLayoutShowGroup' and method 'clickGroup'");
        viewPointCell.mLayoutShowGroup = Utils.castView(groupLayout, R.id.layout_show_group, "field 'mLayoutShowGroup'", RelativeLayout.class);
        this.groupLayoutView = groupLayout;
        groupLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewPointCell.clickGroup();
            }
        });
        View reportLayout = Utils.findRequiredView(view, R.id.layout_show_report, "field 'mLayoutShowReport' and method 'clickReport'");
        viewPointCell.mLayoutShowReport = Utils.castView(reportLayout, R.id.layout_show_report, "field 'mLayoutShowReport'", RelativeLayout.class);
        this.reportLayoutView = reportLayout;
        reportLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewPointCell.clickReport();
            }
        });
        View meetingLayout = Utils.findRequiredView(view, R.id.layout_show_meeting, "field 'mLayoutShowMeeting' and method 'clickMeet'");
        viewPointCell.mLayoutShowMeeting = Utils.castView(meetingLayout, R.id.layout_show_meeting, "field 'mLayoutShowMeeting'", RelativeLayout.class);
        this.meetingLayoutView = meetingLayout;
        meetingLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewPointCell.clickMeet();
            }
        });
        viewPointCell.tv_meet_title = Utils.findRequiredViewAsType(view, R.id.tv_meet_title, "field 'tv_meet_title'", TextView.class);
        View albumLayout = Utils.findRequiredView(view, R.id.layout_show_album, "field 'mLayoutShowAlbum' and method 'clickAlbum'");
        viewPointCell.mLayoutShowAlbum = Utils.castView(albumLayout, R.id.layout_show_album, "field 'mLayoutShowAlbum'", RelativeLayout.class);
        this.albumLayoutView = albumLayout;
        albumLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewPointCell.clickAlbum();
            }
        });
        viewPointCell.tv_album_title = Utils.findRequiredViewAsType(view, R.id.tv_album_title, "field 'tv_album_title'", TextView.class);
        viewPointCell.tv_report_title = Utils.findRequiredViewAsType(view, R.id.tv_report_title, "field 'tv_report_title'", TextView.class);
        viewPointCell.tv_group_name = Utils.findRequiredViewAsType(view, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
        viewPointCell.tv_industry_name = Utils.findRequiredViewAsType(view, R.id.tv_industry_name, "field 'tv_industry_name'", TextView.class);
        viewPointCell.tv_rate = Utils.findRequiredViewAsType(view, R.id.tv_rate, "field 'tv_rate'", TextView.class);
        viewPointCell.tv_rate_txt = Utils.findRequiredViewAsType(view, R.id.tv_rate_txt, "field 'tv_rate_txt'", TextView.class);
        viewPointCell.rl_position_photo = Utils.findRequiredViewAsType(view, R.id.rl_position_photo, "field 'rl_position_photo'", RelativeLayout.class);
        viewPointCell.iv_position_photo = Utils.findRequiredViewAsType(view, R.id.iv_position_photo, "field 'iv_position_photo'", ImageView.class);
        viewPointCell.tv_stock_name = Utils.findRequiredViewAsType(view, R.id.tv_stock_name, "field 'tv_stock_name'", TextView.class);
        viewPointCell.tv_stock_code = Utils.findRequiredViewAsType(view, R.id.tv_stock_code, "field 'tv_stock_code'", TextView.class);
        viewPointCell.tv_time = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tv_time'", TextView.class);
        viewPointCell.tv_type = Utils.findRequiredViewAsType(view, R.id.tv_type, "field 'tv_type'", TextView.class);
        viewPointCell.tv_start_position = Utils.findRequiredViewAsType(view, R.id.tv_start_position, "field 'tv_start_position'", TextView.class);
        viewPointCell.tv_end_position = Utils.findRequiredViewAsType(view, R.id.tv_end_position, "field 'tv_end_position'", TextView.class);
        viewPointCell.iv_type = Utils.findRequiredViewAsType(view, R.id.iv_type, "field 'iv_type'", ImageView.class);
        // The order block is bound as a plain field with no listener, so this binding routes no
        // taps on it to the cell.
        viewPointCell.mLayoutShowOrder = Utils.findRequiredViewAsType(view, R.id.layout_show_order, "field 'mLayoutShowOrder'", RelativeLayout.class);
        viewPointCell.tv_check_position = Utils.findRequiredViewAsType(view, R.id.tv_check_position, "field 'tv_check_position'", TextView.class);
        viewPointCell.t_content = Utils.findRequiredViewAsType(view, R.id.t_content, "field 't_content'", PointContentTextView.class);
        viewPointCell.point_content_webview = Utils.findRequiredViewAsType(view, R.id.point_content_webview, "field 'point_content_webview'", PointContentWebView.class);
        viewPointCell.tv_first_date = Utils.findRequiredViewAsType(view, R.id.tv_first_date, "field 'tv_first_date'", TextView.class);
        viewPointCell.deep_cell = Utils.findRequiredViewAsType(view, R.id.deep_cell, "field 'deep_cell'", DeepPointChildCell.class);
        viewPointCell.point_status = Utils.findRequiredViewAsType(view, R.id.point_status, "field 'point_status'", IconWithTextView.class);
        viewPointCell.mLayoutShowBestStock = Utils.findRequiredViewAsType(view, R.id.layout_show_best_stock, "field 'mLayoutShowBestStock'", LinearLayout.class);
        viewPointCell.tv_best_stock_name = Utils.findRequiredViewAsType(view, R.id.tv_best_stock_name, "field 'tv_best_stock_name'", TextView.class);
        viewPointCell.tv_best_stock_income = Utils.findRequiredViewAsType(view, R.id.tv_best_stock_income, "field 'tv_best_stock_income'", TextView.class);
        // LoadingButtonView is matched by class, so the layout must declare it or a subclass at
        // view_add_self.
        viewPointCell.view_add_self = Utils.findRequiredViewAsType(view, R.id.view_add_self, "field 'view_add_self'", LoadingButtonView.class);
        viewPointCell.iv_star_level = Utils.findRequiredViewAsType(view, R.id.iv_star_level, "field 'iv_star_level'", ImageView.class);
        // The comment area has no cell field and is looked up only to receive a listener, which is
        // why its description names only the method.
        View comment = Utils.findRequiredView(view, R.id.rl_comment, "method 'clickComment'");
        this.commentView = comment;
        comment.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewPointCell.clickComment();
            }
        });
        // The praise area is bound the same way as the comment area, but its listener passes the
        // clicked view on to the cell.
        View praise = Utils.findRequiredView(view, R.id.rl_praise, "method 'clickPraise'");
        this.praiseView = praise;
        praise.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The argument is the rl_praise container that was tapped, not the like image held
                // in iv_praise.
                viewPointCell.clickPraise(view);
            }
        });
    }

    /**
     * Nothing is detached here: the listeners stay on their views, and the fields of both the cell
     * and this binding keep their references.
     */
    public void unbind() {
    }
}
