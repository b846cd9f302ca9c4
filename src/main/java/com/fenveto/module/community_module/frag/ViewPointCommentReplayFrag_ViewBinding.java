/*
 * Binds the fragment's view fields to views found under a layout root and sends clicks to the
 * fragment's onClick. The constructor looks up each required view by id and casts it to the
 * field's type. For each clickable view it also keeps a reference here and attaches a
 * DebouncingOnClickListener that forwards the tap to target.onClick. Some clickable views, such as
 * the back and like areas, have no field on the fragment and are held only by this class.
 */
package com.fenveto.module.community_module.frag;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Each field keeps a view that has a click listener attached.
 */
public class ViewPointCommentReplayFrag_ViewBinding implements Unbinder {
    public View editClickView;
    public View userCircleClickView;
    public View nameClickView;
    public View deleteClickView;
    public View backClickView;
    public View replyClickView;
    public View favClickView;

    public ViewPointCommentReplayFrag_ViewBinding(ViewPointCommentReplayFrag target, View source) {
        // The description string goes into the exception ButterKnife's Utils throws when the view
        // is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
        target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        this.editClickView = view;
        // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous
        // click has been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The list is looked up under R.id.list_repay_2 and gets no click listener.
        target.list_repay = Utils.findRequiredViewAsType(source, R.id.list_repay_2, "field 'list_repay'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.user_circle_view, "field 'user_circle_view' and method 'onClick'");
        target.user_circle_view = Utils.castView(view, R.id.user_circle_view, "field 'user_circle_view'", CircleImageView.class);
        this.userCircleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
        target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        this.nameClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These views only get assigned to fields, each cast to its declared type, with no
        // listeners.
        target.tv_is_user = Utils.findRequiredViewAsType(source, R.id.tv_is_user_2, "field 'tv_is_user'", TextView.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company_3, "field 'tv_company'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position_2, "field 'tv_position'", TextView.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line'");
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tv_content'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tv_time'", TextView.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count_2, "field 'tv_comment_count'", TextView.class);
        target.tv_good = Utils.findRequiredViewAsType(source, R.id.tv_good_2, "field 'tv_good'", TextView.class);
        target.iv_good = Utils.findRequiredViewAsType(source, R.id.iv_good_2, "field 'iv_good'", ImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_5, "field 'refreshLayout'", RefreshLayout.class);
        target.tv_replay_count = Utils.findRequiredViewAsType(source, R.id.tv_replay_count_2, "field 'tv_replay_count'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        this.deleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete_2, "field 'rl_delete'", RelativeLayout.class);
        target.ll_reply_bar = Utils.findRequiredViewAsType(source, R.id.ll_reply_bar, "field 'll_reply_bar'", LinearLayout.class);
        // The back, reply-bar and like views are kept only here, because the fragment declares no
        // field for them.
        this.backClickView = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        this.backClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        this.replyClickView = Utils.findRequiredView(source, R.id.iv_reply_bar, "method 'onClick'");
        this.replyClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        this.favClickView = Utils.findRequiredView(source, R.id.fav_click_view, "method 'onClick'");
        this.favClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Leaves the fragment's fields and the attached listeners as they are.
     */
    @CallSuper
    public void unbind() {
    }
}
